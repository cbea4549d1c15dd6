// Stand-in for an internal of Media3's MediaSourceEventListener.EventDispatcher (no registry serves Media3): the event
// lambda that AsyncJob's inlined library case hands on; it dispatches to nobody here.
package t0;

public class D_2 {
    public void m(int windowIndex, z_2 mediaPeriodId, s0.g_2 mediaLoadData) {}
}

// Stand-in for an internal of Media3's event dispatcher (ListenerAndHandler): holds the window index it dispatches for.
package E4;

public class i {
    public int q;
}

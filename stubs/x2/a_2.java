// Stand-in for an internal of Google DataTransport's scheduling lambda: a Runnable that does nothing here.
package x2;

public class a_2 implements Runnable {
    public a_2(b_2 scheduler, s2.i request, Object worker, int kind) {}

    @Override public void run() {}
}

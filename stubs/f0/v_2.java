// Stand-in for an internal of Google DataTransport's merged lambda (retry an upload later): does nothing here.
package f0;

public class v_2 implements Runnable {
    public v_2(Object worker, Object request, int attempt) {}

    @Override public void run() {}
}

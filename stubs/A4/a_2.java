// Stand-in for an internal of Google DataTransport's merged lambda (case 29, clean up the event store): does nothing here.
package A4;

public class a_2 implements Runnable {
    public a_2(Object store, int kind) {}

    @Override public void run() {}
}

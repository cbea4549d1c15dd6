// Stand-in for an internal of Google DataTransport's SQLiteEventStore, used as the SynchronizationGuard: runs the
// critical section at once.
package z2;

public class j_2 implements A2.c_2 {
    public Object D(Runnable criticalSection) {
        criticalSection.run();
        return null;
    }
}

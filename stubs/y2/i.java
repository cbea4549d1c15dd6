// Stand-in for an internal of Google DataTransport's Uploader: context, event store, work scheduler and guard.
package y2;

import android.content.Context;

public class i {
    public Context a;
    public z2.d_2 c;
    public Scheduler d = new Scheduler();
    public A2.c_2 f;

    public void a(s2.i request, int attempt) {}

    public static class Scheduler {
        public void a(s2.i request, int attempt, boolean force) {}
    }
}

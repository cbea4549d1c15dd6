// Stand-in for the empty lambda that BackgroundTask's inlined media3-ui code names
// video.SyncCallback: the callback run when the surface joins the sync group.
package video;

public final class SyncCallback implements Runnable {
    public SyncCallback(int kind) {
    }

    @Override
    public void run() {
    }
}

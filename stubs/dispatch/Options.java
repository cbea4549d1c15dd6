// Stand-in for the helper that BackgroundTask's inlined media3 code names dispatch.Options:
// create() is a new platform SurfaceControl.Transaction.
package dispatch;

import android.view.SurfaceControl;

public final class Options {
    public static SurfaceControl.Transaction create() {
        return new SurfaceControl.Transaction();
    }
}

// Stand-in for the API-level helper that BackgroundTask's inlined media3-ui code names
// video.SurfaceApi: applyOnDraw is the platform AttachedSurfaceControl.applyTransactionOnDraw.
package video;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class SurfaceApi {
    public static void applyOnDraw(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
        control.applyTransactionOnDraw(transaction);
    }
}

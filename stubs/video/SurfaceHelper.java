// Stand-in for the helper that BackgroundTask's inlined media3-ui code names video.SurfaceHelper:
// newSyncGroup() is a new platform SurfaceSyncGroup (API 34) under media3's name for it.
package video;

import android.window.SurfaceSyncGroup;

public final class SurfaceHelper {
    public static SurfaceSyncGroup newSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}

// Stand-in for media3-ui's PlayerView.SurfaceSyncGroupCompatV34 as BackgroundTask's inlined code
// names it (video.SurfaceSync): the platform sync group that it holds.
package video;

import android.window.SurfaceSyncGroup;

public final class SurfaceSync {
    public SurfaceSyncGroup syncGroup;
}

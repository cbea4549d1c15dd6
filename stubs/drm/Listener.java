// Stand-in for media3's DrmSessionEventListener as BackgroundTask's inlined media3 code names it
// (drm.Listener): onSessionError is onDrmSessionManagerError.
package drm;

import source.Format;

public interface Listener {
    void onSessionError(int windowIndex, Format mediaPeriodId, Exception error);
}

// Stand-in for Media3's TrackSelector: holds the track selection parameters and tells the player when
// they change (the stand-in player applies them itself).
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackSelectionParameters;

public abstract class TrackSelector {
    public interface InvalidationListener {
        void onTrackSelectionsInvalidated();
    }

    private InvalidationListener listener;

    public void init(InvalidationListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public abstract TrackSelectionParameters getParameters();

    public abstract void setParameters(TrackSelectionParameters parameters);

    protected final void invalidate() {
        if (listener != null) listener.onTrackSelectionsInvalidated();
    }
}

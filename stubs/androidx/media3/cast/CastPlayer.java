// Stand-in for Media3's CastPlayer. The stand-in Cast framework finds no devices, so no Cast session
// ever becomes available: like the real player without a session, it stays idle, ignores media items
// and play requests, and never calls its listeners or its SessionAvailabilityListener.
package androidx.media3.cast;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import com.google.android.gms.cast.framework.CastContext;

import java.util.List;

public final class CastPlayer extends BasePlayer {
    /**
     * The context is ignored; Media3's CastPlayer registers with its session manager here to learn
     * when Cast sessions start and end.
     */
    public CastPlayer(CastContext castContext) {}

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {}

    public boolean isCastSessionAvailable() {
        return false;
    }

    @Override public void addListener(Listener listener) {}
    @Override public void removeListener(Listener listener) {}
    @Override public void setMediaItems(List<MediaItem> mediaItems) {}
    @Override public int getCurrentMediaItemIndex() { return 0; }
    @Override public Timeline getCurrentTimeline() { return Timeline.EMPTY; }
    @Override public void prepare() {}
    @Override public void setPlayWhenReady(boolean playWhenReady) {}
    @Override public boolean getPlayWhenReady() { return false; }
    @Override public int getPlaybackState() { return STATE_IDLE; }
    @Override public PlaybackException getPlayerError() { return null; }
    @Override public void seekTo(int mediaItemIndex, long positionMs) {}
    @Override public long getCurrentPosition() { return 0; }
    @Override public long getDuration() { return C.TIME_UNSET; }
    @Override public Tracks getCurrentTracks() { return Tracks.EMPTY; }
    @Override public TrackSelectionParameters getTrackSelectionParameters() { return TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT; }
    @Override public void setTrackSelectionParameters(TrackSelectionParameters parameters) {}
    @Override public VideoSize getVideoSize() { return VideoSize.UNKNOWN; }
    @Override public PlaybackParameters getPlaybackParameters() { return PlaybackParameters.DEFAULT; }
    @Override public void setPlaybackParameters(PlaybackParameters playbackParameters) {}
    @Override public void release() {}
}

// Stand-in for Media3's Player interface: the members the app and the stand-in PlayerView call.
package androidx.media3.common;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * Only these five callbacks exist here, whereas Media3's Listener also has onTracksChanged and
     * onEvents, so listeners here never learn of track changes.
     */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onPlayerError(PlaybackException error) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
        default void onRenderedFirstFrame() {}
    }

    void addListener(Listener listener);
    void removeListener(Listener listener);

    void setMediaItems(List<MediaItem> mediaItems);
    int getCurrentMediaItemIndex();
    Timeline getCurrentTimeline();
    Object getCurrentManifest();

    void prepare();
    void play();
    void pause();
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    boolean isPlaying();
    int getPlaybackState();
    PlaybackException getPlayerError();
    void release();

    void seekTo(long positionMs);
    void seekTo(int mediaItemIndex, long positionMs);
    long getCurrentPosition();
    long getDuration();
    void seekToPrevious();
    void seekToNext();
    boolean isCurrentMediaItemLive();
    boolean isCurrentMediaItemSeekable();

    Tracks getCurrentTracks();
    TrackSelectionParameters getTrackSelectionParameters();
    void setTrackSelectionParameters(TrackSelectionParameters parameters);
    VideoSize getVideoSize();

    PlaybackParameters getPlaybackParameters();
    void setPlaybackParameters(PlaybackParameters playbackParameters);
}

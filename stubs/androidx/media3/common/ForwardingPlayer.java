// Stand-in for Media3's ForwardingPlayer: passes every Player call to the wrapped player, so that a
// subclass can change some of them.
package androidx.media3.common;

import java.util.List;

public class ForwardingPlayer implements Player {
    private final Player player;

    public ForwardingPlayer(Player player) {
        this.player = player;
    }

    /**
     * The listener goes to the wrapped player as it is; Media3 wraps it first, so that its
     * callbacks report this ForwardingPlayer rather than the wrapped player.
     */
    @Override public void addListener(Listener listener) { player.addListener(listener); }
    @Override public void removeListener(Listener listener) { player.removeListener(listener); }
    @Override public void setMediaItems(List<MediaItem> mediaItems) { player.setMediaItems(mediaItems); }
    @Override public int getCurrentMediaItemIndex() { return player.getCurrentMediaItemIndex(); }
    @Override public Timeline getCurrentTimeline() { return player.getCurrentTimeline(); }
    @Override public Object getCurrentManifest() { return player.getCurrentManifest(); }
    @Override public void prepare() { player.prepare(); }
    @Override public void play() { player.play(); }
    @Override public void pause() { player.pause(); }
    @Override public void setPlayWhenReady(boolean playWhenReady) { player.setPlayWhenReady(playWhenReady); }
    @Override public boolean getPlayWhenReady() { return player.getPlayWhenReady(); }
    @Override public boolean isPlaying() { return player.isPlaying(); }
    @Override public int getPlaybackState() { return player.getPlaybackState(); }
    @Override public PlaybackException getPlayerError() { return player.getPlayerError(); }
    @Override public void release() { player.release(); }
    @Override public void seekTo(long positionMs) { player.seekTo(positionMs); }
    @Override public void seekTo(int mediaItemIndex, long positionMs) { player.seekTo(mediaItemIndex, positionMs); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public void seekToPrevious() { player.seekToPrevious(); }
    @Override public void seekToNext() { player.seekToNext(); }
    @Override public boolean isCurrentMediaItemLive() { return player.isCurrentMediaItemLive(); }
    @Override public boolean isCurrentMediaItemSeekable() { return player.isCurrentMediaItemSeekable(); }
    @Override public Tracks getCurrentTracks() { return player.getCurrentTracks(); }
    @Override public TrackSelectionParameters getTrackSelectionParameters() { return player.getTrackSelectionParameters(); }
    @Override public void setTrackSelectionParameters(TrackSelectionParameters parameters) { player.setTrackSelectionParameters(parameters); }
    @Override public VideoSize getVideoSize() { return player.getVideoSize(); }
    @Override public PlaybackParameters getPlaybackParameters() { return player.getPlaybackParameters(); }
    @Override public void setPlaybackParameters(PlaybackParameters playbackParameters) { player.setPlaybackParameters(playbackParameters); }
}

// Stand-in for Media3's BasePlayer: the Player members that follow from the others.
package androidx.media3.common;

public abstract class BasePlayer implements Player {
    private final Timeline.Window window = new Timeline.Window();

    @Override
    public final Object getCurrentManifest() {
        return currentWindow() == null ? null : window.manifest;
    }

    @Override
    public final void play() {
        setPlayWhenReady(true);
    }

    @Override
    public final void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return getPlaybackState() == STATE_READY && getPlayWhenReady();
    }

    @Override
    public final void seekTo(long positionMs) {
        seekTo(getCurrentMediaItemIndex(), positionMs);
    }

    /** Like Media3: the previous item within the first 3 s of this one, else the start of this one. */
    @Override
    public final void seekToPrevious() {
        int index = getCurrentMediaItemIndex();
        if (index > 0 && getCurrentPosition() <= 3000) seekTo(index - 1, C.TIME_UNSET);
        else if (isCurrentMediaItemSeekable()) seekTo(0);
    }

    /** Like Media3: the next item, else the live edge of a live item. */
    @Override
    public final void seekToNext() {
        int index = getCurrentMediaItemIndex();
        if (index + 1 < getCurrentTimeline().getWindowCount()) seekTo(index + 1, C.TIME_UNSET);
        else if (isCurrentMediaItemLive() && isCurrentMediaItemSeekable()) seekTo(index, C.TIME_UNSET);
    }

    @Override
    public final boolean isCurrentMediaItemLive() {
        return currentWindow() != null && window.isLive();
    }

    @Override
    public final boolean isCurrentMediaItemSeekable() {
        return currentWindow() != null && window.isSeekable;
    }

    private Timeline.Window currentWindow() {
        Timeline timeline = getCurrentTimeline();
        return timeline.isEmpty() ? null : timeline.getWindow(getCurrentMediaItemIndex(), window);
    }
}

// Stand-in for Media3's ExoPlayerImpl, which no registry here serves: prepare() opens the item's URI
// on a background thread (through the media source factory) and reports STATE_READY, the size of the
// selected video track and the first frame, or a PlaybackException, to the listeners on the thread
// that built the player; getCurrentTracks() then holds the tracks the item declares. No decoding: the
// position advances with SystemClock at the playback speed while playing, and the item ends only when
// its duration is known.
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners only ever receive onPlaybackStateChanged, onIsPlayingChanged, onVideoSizeChanged,
 * onRenderedFirstFrame and onPlayerError. Media3's player also reports timeline, track,
 * play-when-ready, position-discontinuity and player-error-changed events, and this stub never
 * sends them.
 */
final class ExoPlayerImpl extends BasePlayer implements ExoPlayer, TrackSelector.InvalidationListener {
    private final Handler handler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final MediaSource.Factory mediaSourceFactory;
    private final TrackSelector trackSelector;
    private final Runnable endCheck = this::checkEnded;
    private List<MediaItem> mediaItems = ImmutableList.of();
    private int mediaItemIndex;
    private Timeline.Window loaded;
    private List<TrackGroup> trackGroups = ImmutableList.of();
    private Tracks tracks = Tracks.EMPTY;
    private VideoSize videoSize = VideoSize.UNKNOWN;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackException playerError;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    /** C.TIME_UNSET: the window's default position, once the item is loaded. */
    private long positionMs = C.TIME_UNSET;
    private long positionUpdatedAtMs;
    private int loadGeneration;
    private boolean released;

    ExoPlayerImpl(Builder builder) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // Media3's builder falls back to a default media source factory and a default track
        // selector when none is set. This stub takes the builder's fields as they are, so a
        // builder without a track selector fails at init here.
        mediaSourceFactory = builder.mediaSourceFactory;
        trackSelector = builder.trackSelector;
        trackSelector.init(this);
    }

    @Override public void addListener(Listener listener) { if (!released) listeners.add(listener); }
    @Override public void removeListener(Listener listener) { listeners.remove(listener); }
    @Override public int getCurrentMediaItemIndex() { return mediaItemIndex; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public int getPlaybackState() { return playbackState; }
    @Override public PlaybackException getPlayerError() { return playerError; }
    @Override public Tracks getCurrentTracks() { return tracks; }
    @Override public VideoSize getVideoSize() { return videoSize; }
    @Override public PlaybackParameters getPlaybackParameters() { return playbackParameters; }
    @Override public TrackSelectionParameters getTrackSelectionParameters() { return trackSelector.getParameters(); }
    @Override public void setTrackSelectionParameters(TrackSelectionParameters parameters) { trackSelector.setParameters(parameters); }
    @Override public long getDuration() { return loaded == null ? C.TIME_UNSET : loaded.getDurationMs(); }

    @Override
    public void setMediaItems(List<MediaItem> items) {
        mediaItems = ImmutableList.copyOf(items);
        mediaItemIndex = 0;
        positionMs = C.TIME_UNSET;
        resetItem();
        if (playbackState == STATE_IDLE) return;
        if (mediaItems.isEmpty()) {
            setPlaybackState(STATE_ENDED);
        } else {
            setPlaybackState(STATE_BUFFERING);
            load();
        }
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) return;
        playerError = null;
        if (mediaItems.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        load();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        fixPosition();
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        notifyIsPlaying(wasPlaying);
        scheduleEnd();
    }

    @Override
    public void release() {
        if (released) return;
        fixPosition();
        released = true;
        loadGeneration++;
        handler.removeCallbacks(endCheck);
        playbackState = STATE_IDLE;
        listeners.clear();
        trackSelector.release();
    }

    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        if (mediaItemIndex < 0 || mediaItemIndex >= Math.max(1, mediaItems.size())) return;
        if (mediaItemIndex != this.mediaItemIndex) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
            resetItem();
            if (playbackState != STATE_IDLE) {
                setPlaybackState(STATE_BUFFERING);
                load();
            }
            return;
        }
        long duration = getDuration();
        if (positionMs == C.TIME_UNSET) {
            this.positionMs = loaded == null ? C.TIME_UNSET : loaded.getDefaultPositionMs();
        } else {
            this.positionMs = duration == C.TIME_UNSET ? Math.max(0, positionMs) : Math.min(Math.max(0, positionMs), duration);
        }
        positionUpdatedAtMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_ENDED && (duration == C.TIME_UNSET || this.positionMs < duration)) {
            setPlaybackState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs == C.TIME_UNSET ? 0 : positionMs;
        if (isPlaying()) position += (long) ((SystemClock.elapsedRealtime() - positionUpdatedAtMs) * playbackParameters.speed);
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        fixPosition();
        this.playbackParameters = playbackParameters;
        scheduleEnd();
    }

    @Override
    public Timeline getCurrentTimeline() {
        if (mediaItems.isEmpty()) return Timeline.EMPTY;
        List<MediaItem> items = mediaItems;
        int currentIndex = mediaItemIndex;
        Timeline.Window current = loaded;
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return items.size();
            }

            @Override
            public Window getWindow(int windowIndex, Window window) {
                if (windowIndex == currentIndex && current != null) {
                    return window.set(current.manifest, current.isSeekable, current.isDynamic,
                        current.liveConfiguration, current.defaultPositionUs, current.durationUs);
                }
                return window.set(null, false, true, null, 0, C.TIME_UNSET);
            }
        };
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(this::onTrackSelectionsInvalidated);
        } else if (!released && loaded != null) {
            setVideoSize(updateTracks());
        }
    }

    private void load() {
        int generation = ++loadGeneration;
        MediaSource source = mediaSourceFactory.createMediaSource(mediaItems.get(mediaItemIndex));
        Thread thread = new Thread(() -> {
            Timeline.Window window = new Timeline.Window();
            try {
                List<TrackGroup> groups = source.load(window);
                handler.post(() -> { if (generation == loadGeneration) onLoaded(window, groups); });
            } catch (Exception e) {
                handler.post(() -> { if (generation == loadGeneration) onLoadError(e); });
            }
        }, "ExoPlayer:Loader");
        thread.setDaemon(true);
        thread.start();
    }

    private void onLoaded(Timeline.Window window, List<TrackGroup> groups) {
        loaded = window;
        trackGroups = groups;
        long duration = window.getDurationMs();
        if (positionMs == C.TIME_UNSET) positionMs = window.getDefaultPositionMs();
        else if (duration != C.TIME_UNSET) positionMs = Math.min(positionMs, duration);
        positionUpdatedAtMs = SystemClock.elapsedRealtime();
        VideoSize size = updateTracks();
        setPlaybackState(STATE_READY);
        setVideoSize(size);
        // Sent as soon as the item loads, whether or not it has a video track or any output
        // surface. Media3 reports the first frame only after one has actually been rendered.
        for (Listener listener : listeners) listener.onRenderedFirstFrame();
    }

    private void onLoadError(Exception e) {
        playerError = new PlaybackException(e.getMessage(), e);
        for (Listener listener : listeners) listener.onPlayerError(playerError);
        setPlaybackState(STATE_IDLE);
    }

    /** Drops what was loaded for the current item (a new item or index). */
    private void resetItem() {
        loadGeneration++;
        loaded = null;
        trackGroups = ImmutableList.of();
        tracks = Tracks.EMPTY;
        handler.removeCallbacks(endCheck);
        setVideoSize(VideoSize.UNKNOWN);
    }

    /**
     * Rebuilds the tracks (all supported) and selects the video track: the one an override names, else
     * the highest within the size limits, else the smallest. Returns its size (unknown when video is
     * disabled or the item declares no video track).
     */
    private VideoSize updateTracks() {
        TrackSelectionParameters p = trackSelector.getParameters();
        List<Tracks.Group> groups = new ArrayList<>();
        VideoSize size = VideoSize.UNKNOWN;
        boolean videoSelected = p.disabledTrackTypes.contains(C.TRACK_TYPE_VIDEO);
        for (TrackGroup group : trackGroups) {
            if (group.type == C.TRACK_TYPE_VIDEO && !videoSelected) {
                videoSelected = true;
                Format format = group.getFormat(selectVideoTrack(group, p));
                if (format.width > 0 && format.height > 0) size = new VideoSize(format.width, format.height);
            }
            groups.add(new Tracks.Group(group));
        }
        tracks = new Tracks(groups);
        return size;
    }

    private static int selectVideoTrack(TrackGroup group, TrackSelectionParameters p) {
        TrackSelectionOverride override = p.overrides.get(group);
        if (override != null && !override.trackIndices.isEmpty()) return override.trackIndices.get(0);
        int best = -1;
        int smallest = 0;
        for (int i = 0; i < group.length; i++) {
            Format f = group.getFormat(i);
            if (f.height < group.getFormat(smallest).height) smallest = i;
            boolean fits = (f.width == Format.NO_VALUE || (f.width <= p.maxVideoWidth && f.width >= p.minVideoWidth))
                && (f.height == Format.NO_VALUE || (f.height <= p.maxVideoHeight && f.height >= p.minVideoHeight));
            if (fits && (best < 0 || f.height > group.getFormat(best).height
                    || (f.height == group.getFormat(best).height && f.bitrate > group.getFormat(best).bitrate))) {
                best = i;
            }
        }
        return best >= 0 ? best : smallest;
    }

    private void setVideoSize(VideoSize size) {
        if (size.equals(videoSize)) return;
        videoSize = size;
        for (Listener listener : listeners) listener.onVideoSizeChanged(size);
    }

    private void setPlaybackState(int state) {
        fixPosition();
        boolean wasPlaying = isPlaying();
        boolean changed = playbackState != state;
        playbackState = state;
        if (changed) {
            for (Listener listener : listeners) listener.onPlaybackStateChanged(state);
        }
        notifyIsPlaying(wasPlaying);
        scheduleEnd();
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing == wasPlaying) return;
        for (Listener listener : listeners) listener.onIsPlayingChanged(playing);
    }

    /** Makes positionMs the current position, counted from now. */
    private void fixPosition() {
        if (positionMs != C.TIME_UNSET) positionMs = getCurrentPosition();
        positionUpdatedAtMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        long duration = getDuration();
        if (!isPlaying() || duration == C.TIME_UNSET || loaded.isDynamic) return;
        long remaining = Math.max(0, duration - getCurrentPosition());
        handler.postDelayed(endCheck, (long) Math.ceil(remaining / playbackParameters.speed));
    }

    private void checkEnded() {
        if (!isPlaying() || getCurrentPosition() < getDuration()) {
            scheduleEnd();
        } else if (mediaItemIndex + 1 < mediaItems.size()) {
            seekTo(mediaItemIndex + 1, C.TIME_UNSET);
        } else {
            setPlaybackState(STATE_ENDED);
        }
    }
}

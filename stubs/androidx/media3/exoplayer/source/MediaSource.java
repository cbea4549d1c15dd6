// Stand-in for Media3's MediaSource: the source of one media item. Instead of Media3's loading
// pipeline it has load(), which the stand-in player calls off the main thread.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;

import java.io.IOException;
import java.util.List;

public interface MediaSource {
    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    /**
     * Stand-in only: opens the item, fills window (manifest, duration, live, seekable, default
     * position) and returns the track groups the item declares. Throws when it can't be opened.
     */
    List<TrackGroup> load(Timeline.Window window) throws IOException;
}

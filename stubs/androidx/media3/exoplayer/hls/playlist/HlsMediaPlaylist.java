// Stand-in for Media3's HlsMediaPlaylist: media sequence, target duration, end tag and the segments
// with their start times relative to the playlist start.
package androidx.media3.exoplayer.hls.playlist;

import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {
    public final long mediaSequence;
    public final long targetDurationUs;
    public final boolean hasEndTag;
    public final List<Segment> segments;
    public final long durationUs;

    public HlsMediaPlaylist(long mediaSequence, long targetDurationUs, boolean hasEndTag, List<Segment> segments) {
        this.mediaSequence = mediaSequence;
        this.targetDurationUs = targetDurationUs;
        this.hasEndTag = hasEndTag;
        // The list is stored as passed, so later changes to it show here, whereas Media3 copies
        // segments into an ImmutableList.
        this.segments = segments;
        Segment last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        this.durationUs = last == null ? 0 : last.relativeStartTimeUs + last.durationUs;
    }

    public static final class Segment {
        public final long durationUs;
        public final long relativeStartTimeUs;

        public Segment(long durationUs, long relativeStartTimeUs) {
            this.durationUs = durationUs;
            this.relativeStartTimeUs = relativeStartTimeUs;
        }
    }
}

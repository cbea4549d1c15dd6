// Stand-in for Media3's Tracks: the track groups of the current item and which tracks are supported
// (all of them: the stand-in player decodes nothing, so it refuses nothing).
package androidx.media3.common;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(ImmutableList.of());

    private final ImmutableList<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = ImmutableList.copyOf(groups);
    }

    public ImmutableList<Group> getGroups() {
        return groups;
    }

    public static final class Group {
        public final int length;
        public final TrackGroup mediaTrackGroup;

        public Group(TrackGroup mediaTrackGroup) {
            this.mediaTrackGroup = mediaTrackGroup;
            this.length = mediaTrackGroup.length;
        }

        public TrackGroup getMediaTrackGroup() { return mediaTrackGroup; }
        public Format getTrackFormat(int trackIndex) { return mediaTrackGroup.getFormat(trackIndex); }
        public int getType() { return mediaTrackGroup.type; }
        public boolean isTrackSupported(int trackIndex) { return true; }
    }
}

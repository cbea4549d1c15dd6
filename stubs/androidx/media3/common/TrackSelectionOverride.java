// Stand-in for Media3's TrackSelectionOverride: forces the given track of one group.
package androidx.media3.common;

import com.google.common.collect.ImmutableList;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final ImmutableList<Integer> trackIndices;

    public TrackSelectionOverride(TrackGroup mediaTrackGroup, int trackIndex) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = ImmutableList.of(trackIndex);
    }

    public int getType() {
        return mediaTrackGroup.type;
    }
}

// Stand-in for Media3's TrackSelectionParameters: the constraints tracks are selected by. The
// stand-in player applies them to the video track (size limits, an override, video disabled). It
// plays no audio or text and lays out no video, so language preferences and the viewport are not kept.
package androidx.media3.common;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.HashSet;

/**
 * No equals here, so two parameter sets compare only by identity; Media3 compares them by value.
 */
public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT_WITHOUT_CONTEXT = new Builder().build();

    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;
    public final ImmutableSet<Integer> disabledTrackTypes;

    protected TrackSelectionParameters(Builder b) {
        maxVideoWidth = b.maxVideoWidth;
        maxVideoHeight = b.maxVideoHeight;
        minVideoWidth = b.minVideoWidth;
        minVideoHeight = b.minVideoHeight;
        overrides = ImmutableMap.copyOf(b.overrides);
        disabledTrackTypes = ImmutableSet.copyOf(b.disabledTrackTypes);
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static class Builder {
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;
        private int minVideoWidth;
        private int minVideoHeight;
        /**
         * The stub TrackGroup has no equals, so override keys match only the same TrackGroup
         * object; Media3's TrackGroup compares its id and formats.
         */
        private final HashMap<TrackGroup, TrackSelectionOverride> overrides = new HashMap<>();
        private final HashSet<Integer> disabledTrackTypes = new HashSet<>();

        @Deprecated
        public Builder() {}

        /**
         * The context is ignored; Media3 uses it to set the viewport to the display size and the
         * text preferences from the system captioning settings.
         */
        public Builder(Context context) {}

        protected Builder(TrackSelectionParameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            minVideoWidth = p.minVideoWidth;
            minVideoHeight = p.minVideoHeight;
            overrides.putAll(p.overrides);
            disabledTrackTypes.addAll(p.disabledTrackTypes);
        }

        public Builder clearVideoSizeConstraints() {
            return setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        public Builder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        public Builder setMinVideoSize(int minVideoWidth, int minVideoHeight) {
            this.minVideoWidth = minVideoWidth;
            this.minVideoHeight = minVideoHeight;
            return this;
        }

        public Builder setViewportSizeToPhysicalDisplaySize(Context context, boolean viewportOrientationMayChange) {
            return this;
        }

        public Builder setPreferredAudioLanguages(String... preferredAudioLanguages) {
            return this;
        }

        public Builder setPreferredTextLanguages(String... preferredTextLanguages) {
            return this;
        }

        /** Replaces any override of the same track type. */
        public Builder setOverrideForType(TrackSelectionOverride override) {
            overrides.values().removeIf(o -> o.getType() == override.getType());
            overrides.put(override.mediaTrackGroup, override);
            return this;
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) disabledTrackTypes.add(trackType);
            else disabledTrackTypes.remove(trackType);
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(this);
        }
    }
}

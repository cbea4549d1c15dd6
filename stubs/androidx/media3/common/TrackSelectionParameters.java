// Stand-in for Media3's TrackSelectionParameters: the constraints and preferences tracks are selected
// by. The stand-in player applies them to the video track (size limits, an override, video disabled);
// the rest is kept as given.
package androidx.media3.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.HashSet;

public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT_WITHOUT_CONTEXT = new Builder().build();

    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;
    public final ImmutableList<String> preferredAudioLanguages;
    public final ImmutableList<String> preferredTextLanguages;
    public final ImmutableMap<TrackGroup, TrackSelectionOverride> overrides;
    public final ImmutableSet<Integer> disabledTrackTypes;

    protected TrackSelectionParameters(Builder b) {
        maxVideoWidth = b.maxVideoWidth;
        maxVideoHeight = b.maxVideoHeight;
        minVideoWidth = b.minVideoWidth;
        minVideoHeight = b.minVideoHeight;
        viewportWidth = b.viewportWidth;
        viewportHeight = b.viewportHeight;
        viewportOrientationMayChange = b.viewportOrientationMayChange;
        preferredAudioLanguages = b.preferredAudioLanguages;
        preferredTextLanguages = b.preferredTextLanguages;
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
        private int viewportWidth = Integer.MAX_VALUE;
        private int viewportHeight = Integer.MAX_VALUE;
        private boolean viewportOrientationMayChange = true;
        private ImmutableList<String> preferredAudioLanguages = ImmutableList.of();
        private ImmutableList<String> preferredTextLanguages = ImmutableList.of();
        private final HashMap<TrackGroup, TrackSelectionOverride> overrides = new HashMap<>();
        private final HashSet<Integer> disabledTrackTypes = new HashSet<>();

        @Deprecated
        public Builder() {}

        public Builder(Context context) {
            setViewportSizeToPhysicalDisplaySize(context, true);
        }

        protected Builder(TrackSelectionParameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            minVideoWidth = p.minVideoWidth;
            minVideoHeight = p.minVideoHeight;
            viewportWidth = p.viewportWidth;
            viewportHeight = p.viewportHeight;
            viewportOrientationMayChange = p.viewportOrientationMayChange;
            preferredAudioLanguages = p.preferredAudioLanguages;
            preferredTextLanguages = p.preferredTextLanguages;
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
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            viewportWidth = metrics.widthPixels;
            viewportHeight = metrics.heightPixels;
            this.viewportOrientationMayChange = viewportOrientationMayChange;
            return this;
        }

        public Builder setPreferredAudioLanguages(String... preferredAudioLanguages) {
            this.preferredAudioLanguages = ImmutableList.copyOf(preferredAudioLanguages);
            return this;
        }

        public Builder setPreferredTextLanguages(String... preferredTextLanguages) {
            this.preferredTextLanguages = ImmutableList.copyOf(preferredTextLanguages);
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

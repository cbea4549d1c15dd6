// Stand-in for Media3's AdaptiveTrackSelection: only its Factory, which DefaultTrackSelector takes.
// The stand-in player doesn't adapt (it plays the highest video track the parameters allow), so the
// factory's settings have no use.
package androidx.media3.exoplayer.trackselection;

public final class AdaptiveTrackSelection implements ExoTrackSelection {
    private AdaptiveTrackSelection() {}

    public static class Factory implements ExoTrackSelection.Factory {
        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs, float bandwidthFraction) {}
    }
}

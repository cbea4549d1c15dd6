// Stand-in for Media3's DefaultBandwidthMeter: the stand-in player decodes nothing and so measures no
// transfers; the estimate stays the initial estimate it was built with.
package androidx.media3.exoplayer.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public static final class Builder {
        private long initialBitrateEstimate = 1_000_000;

        public Builder(Context context) {}

        public Builder setInitialBitrateEstimate(long initialBitrateEstimate) {
            this.initialBitrateEstimate = initialBitrateEstimate;
            return this;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(initialBitrateEstimate);
        }
    }

    private final long bitrateEstimate;

    private DefaultBandwidthMeter(long bitrateEstimate) {
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public long getBitrateEstimate() {
        return bitrateEstimate;
    }
}

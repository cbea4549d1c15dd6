// Stand-in for Media3's BandwidthMeter: the player's bitrate estimate.
package androidx.media3.exoplayer.upstream;

public interface BandwidthMeter {
    /** The estimated bitrate in bits per second. */
    long getBitrateEstimate();
}

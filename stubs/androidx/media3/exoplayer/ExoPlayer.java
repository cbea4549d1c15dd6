// Stand-in for Media3's ExoPlayer and its Builder. The player it builds opens the item's URI through
// the given media source factory and reports ready or an error; it decodes nothing (see ExoPlayerImpl).
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public interface ExoPlayer extends Player {
    final class Builder {
        MediaSource.Factory mediaSourceFactory;
        TrackSelector trackSelector;

        public Builder(Context context) {}

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        /** The stand-in player transfers no media, so the meter has nothing to measure. */
        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl(this);
        }
    }
}

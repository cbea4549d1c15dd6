// Stand-in for Media3's ExoPlayer and its Builder. The player it builds opens the item's URI and
// reports ready or an error; it decodes nothing (see ExoPlayerImpl).
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public interface ExoPlayer extends Player {
    final class Builder {
        final Context context;
        MediaSource.Factory mediaSourceFactory;
        TrackSelector trackSelector;
        BandwidthMeter bandwidthMeter;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            checkNotBuilt();
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            checkNotBuilt();
            this.trackSelector = trackSelector;
            return this;
        }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            checkNotBuilt();
            this.bandwidthMeter = bandwidthMeter;
            return this;
        }

        public ExoPlayer build() {
            checkNotBuilt();
            buildCalled = true;
            if (mediaSourceFactory == null) mediaSourceFactory = new DefaultMediaSourceFactory(context);
            if (trackSelector == null) trackSelector = new DefaultTrackSelector(context);
            if (bandwidthMeter == null) bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
            return new ExoPlayerImpl(this);
        }

        private void checkNotBuilt() {
            if (buildCalled) throw new IllegalStateException("build() was already called");
        }
    }
}

// Stand-in for Media3's MediaItem: URI, side-loaded subtitles and the live target offset. The MIME
// type and metadata go only to the Cast player, which has no session, so they are not kept; nor are
// the live minimum and maximum offsets, which the stand-in player doesn't steer by.
package androidx.media3.common;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Neither this class nor LiveConfiguration overrides equals, so two items match only when they are
 * the same object; Media3 compares both by value.
 */
public final class MediaItem {
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;

    private MediaItem(Builder b) {
        localConfiguration = b.uri == null ? null : new LocalConfiguration(b.uri, b.subtitleConfigurations);
        liveConfiguration = b.liveConfiguration;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(Uri.parse(uri)).build();
    }

    public static final class Builder {
        private Uri uri;
        private ImmutableList<SubtitleConfiguration> subtitleConfigurations = ImmutableList.of();
        private LiveConfiguration liveConfiguration = LiveConfiguration.UNSET;

        public Builder setUri(Uri uri) { this.uri = uri; return this; }
        public Builder setMimeType(String mimeType) { return this; }
        public Builder setLiveConfiguration(LiveConfiguration liveConfiguration) { this.liveConfiguration = liveConfiguration; return this; }
        public Builder setMediaMetadata(MediaMetadata mediaMetadata) { return this; }

        public Builder setSubtitleConfigurations(List<SubtitleConfiguration> subtitleConfigurations) {
            this.subtitleConfigurations = ImmutableList.copyOf(subtitleConfigurations);
            return this;
        }

        public MediaItem build() { return new MediaItem(this); }
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final ImmutableList<SubtitleConfiguration> subtitleConfigurations;

        private LocalConfiguration(Uri uri, ImmutableList<SubtitleConfiguration> subtitleConfigurations) {
            this.uri = uri;
            this.subtitleConfigurations = subtitleConfigurations;
        }
    }

    public static final class LiveConfiguration {
        public static final LiveConfiguration UNSET = new Builder().build();

        public final long targetOffsetMs;

        private LiveConfiguration(long targetOffsetMs) {
            this.targetOffsetMs = targetOffsetMs;
        }

        public static final class Builder {
            private long targetOffsetMs = C.TIME_UNSET;

            public Builder setTargetOffsetMs(long targetOffsetMs) { this.targetOffsetMs = targetOffsetMs; return this; }
            public Builder setMinOffsetMs(long minOffsetMs) { return this; }
            public Builder setMaxOffsetMs(long maxOffsetMs) { return this; }

            public LiveConfiguration build() { return new LiveConfiguration(targetOffsetMs); }
        }
    }

    /** A side-loaded subtitle track; the stand-in player reads no cues, so its URI is not kept. */
    public static final class SubtitleConfiguration {
        public final String mimeType;
        public final String language;
        public final String label;

        private SubtitleConfiguration(Builder b) {
            mimeType = b.mimeType;
            language = b.language;
            label = b.label;
        }

        public static final class Builder {
            private String mimeType;
            private String language;
            private String label;

            public Builder(Uri uri) {}

            public Builder setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
            public Builder setLanguage(String language) { this.language = language; return this; }
            public Builder setLabel(String label) { this.label = label; return this; }

            public SubtitleConfiguration build() { return new SubtitleConfiguration(this); }
        }
    }
}

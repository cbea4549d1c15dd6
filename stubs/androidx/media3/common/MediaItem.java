// Stand-in for Media3's MediaItem: URI, MIME type, side-loaded subtitles, live offsets and metadata.
package androidx.media3.common;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class MediaItem {
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;

    private MediaItem(Builder b) {
        localConfiguration = b.uri == null ? null : new LocalConfiguration(b.uri, b.mimeType, b.subtitleConfigurations);
        liveConfiguration = b.liveConfiguration;
        mediaMetadata = b.mediaMetadata;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(Uri.parse(uri)).build();
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;
        private ImmutableList<SubtitleConfiguration> subtitleConfigurations = ImmutableList.of();
        private LiveConfiguration liveConfiguration = LiveConfiguration.UNSET;
        private MediaMetadata mediaMetadata = MediaMetadata.EMPTY;

        public Builder setUri(Uri uri) { this.uri = uri; return this; }
        public Builder setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
        public Builder setLiveConfiguration(LiveConfiguration liveConfiguration) { this.liveConfiguration = liveConfiguration; return this; }
        public Builder setMediaMetadata(MediaMetadata mediaMetadata) { this.mediaMetadata = mediaMetadata; return this; }

        public Builder setSubtitleConfigurations(List<SubtitleConfiguration> subtitleConfigurations) {
            this.subtitleConfigurations = ImmutableList.copyOf(subtitleConfigurations);
            return this;
        }

        public MediaItem build() { return new MediaItem(this); }
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final ImmutableList<SubtitleConfiguration> subtitleConfigurations;

        private LocalConfiguration(Uri uri, String mimeType, ImmutableList<SubtitleConfiguration> subtitleConfigurations) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.subtitleConfigurations = subtitleConfigurations;
        }
    }

    public static final class LiveConfiguration {
        public static final LiveConfiguration UNSET = new Builder().build();

        public final long targetOffsetMs;
        public final long minOffsetMs;
        public final long maxOffsetMs;

        private LiveConfiguration(Builder b) {
            targetOffsetMs = b.targetOffsetMs;
            minOffsetMs = b.minOffsetMs;
            maxOffsetMs = b.maxOffsetMs;
        }

        public static final class Builder {
            private long targetOffsetMs = C.TIME_UNSET;
            private long minOffsetMs = C.TIME_UNSET;
            private long maxOffsetMs = C.TIME_UNSET;

            public Builder setTargetOffsetMs(long targetOffsetMs) { this.targetOffsetMs = targetOffsetMs; return this; }
            public Builder setMinOffsetMs(long minOffsetMs) { this.minOffsetMs = minOffsetMs; return this; }
            public Builder setMaxOffsetMs(long maxOffsetMs) { this.maxOffsetMs = maxOffsetMs; return this; }

            public LiveConfiguration build() { return new LiveConfiguration(this); }
        }
    }

    public static final class SubtitleConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final String label;

        private SubtitleConfiguration(Builder b) {
            uri = b.uri;
            mimeType = b.mimeType;
            language = b.language;
            label = b.label;
        }

        public static final class Builder {
            private final Uri uri;
            private String mimeType;
            private String language;
            private String label;

            public Builder(Uri uri) { this.uri = uri; }

            public Builder setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
            public Builder setLanguage(String language) { this.language = language; return this; }
            public Builder setLabel(String label) { this.label = label; return this; }

            public SubtitleConfiguration build() { return new SubtitleConfiguration(this); }
        }
    }
}

// Stand-in for Media3's Format: what a track is described by (no codec details).
package androidx.media3.common;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String label;
    public final String language;
    public final int bitrate;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int width;
    public final int height;

    private Format(Builder b) {
        label = b.label;
        // The language is kept exactly as given, whereas Media3 normalizes the language code in
        // this constructor, so a differently cased code stays as passed here.
        language = b.language;
        bitrate = b.peakBitrate != NO_VALUE ? b.peakBitrate : b.averageBitrate;
        containerMimeType = b.containerMimeType;
        sampleMimeType = b.sampleMimeType;
        width = b.width;
        height = b.height;
    }

    public static final class Builder {
        private String label;
        private String language;
        private int averageBitrate = NO_VALUE;
        private int peakBitrate = NO_VALUE;
        private String containerMimeType;
        private String sampleMimeType;
        private int width = NO_VALUE;
        private int height = NO_VALUE;

        public Builder setLabel(String label) { this.label = label; return this; }
        public Builder setLanguage(String language) { this.language = language; return this; }
        public Builder setAverageBitrate(int averageBitrate) { this.averageBitrate = averageBitrate; return this; }
        public Builder setPeakBitrate(int peakBitrate) { this.peakBitrate = peakBitrate; return this; }
        public Builder setContainerMimeType(String containerMimeType) { this.containerMimeType = containerMimeType; return this; }
        public Builder setSampleMimeType(String sampleMimeType) { this.sampleMimeType = sampleMimeType; return this; }
        public Builder setWidth(int width) { this.width = width; return this; }
        public Builder setHeight(int height) { this.height = height; return this; }

        public Format build() { return new Format(this); }
    }
}

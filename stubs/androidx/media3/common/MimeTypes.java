// Stand-in for Media3's MimeTypes: the MIME constants the stand-ins use and the track-type lookup.
package androidx.media3.common;

public final class MimeTypes {
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String TEXT_VTT = "text/vtt";
    public static final String VIDEO_H264 = "video/avc";
    public static final String VIDEO_H265 = "video/hevc";
    public static final String VIDEO_AV1 = "video/av01";
    public static final String AUDIO_AAC = "audio/mp4a-latm";

    private MimeTypes() {}

    /** The track type of a MIME type: video/, audio/, text/ and the SubRip and TTML subtitle types. */
    public static int getTrackType(String mimeType) {
        if (mimeType == null) return C.TRACK_TYPE_UNKNOWN;
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        if (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip") || mimeType.equals("application/ttml+xml")) {
            return C.TRACK_TYPE_TEXT;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }
}

// Stand-in for Media3's TrackGroup: formats of one kind that the player may switch between.
package androidx.media3.common;

public final class TrackGroup {
    public final int length;
    public final int type;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
        int trackType = MimeTypes.getTrackType(formats[0].sampleMimeType);
        this.type = trackType != C.TRACK_TYPE_UNKNOWN ? trackType : MimeTypes.getTrackType(formats[0].containerMimeType);
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}

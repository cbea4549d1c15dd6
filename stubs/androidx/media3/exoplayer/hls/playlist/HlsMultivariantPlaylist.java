// Stand-in for Media3's HlsMultivariantPlaylist: the variants (#EXT-X-STREAM-INF) and the audio and
// subtitle renditions (#EXT-X-MEDIA) of a master playlist.
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;

import androidx.media3.common.Format;

import java.util.List;

public final class HlsMultivariantPlaylist extends HlsPlaylist {
    public final List<Variant> variants;
    public final List<Rendition> audios;
    public final List<Rendition> subtitles;

    public HlsMultivariantPlaylist(List<Variant> variants, List<Rendition> audios, List<Rendition> subtitles) {
        // The lists are stored as passed and stay changeable, whereas Media3 wraps each in an
        // unmodifiable list.
        this.variants = variants;
        this.audios = audios;
        this.subtitles = subtitles;
    }

    public static final class Variant {
        public final Uri url;
        public final Format format;

        public Variant(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }

    public static final class Rendition {
        public final Uri url;
        public final Format format;

        public Rendition(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }
}

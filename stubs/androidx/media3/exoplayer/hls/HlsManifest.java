// Stand-in for Media3's HlsManifest: what the player's getCurrentManifest() returns for an HLS item,
// the media playlist being played (its callers read no master playlist, so none is kept).
package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

public final class HlsManifest {
    public final HlsMediaPlaylist mediaPlaylist;

    public HlsManifest(HlsMediaPlaylist mediaPlaylist) {
        this.mediaPlaylist = mediaPlaylist;
    }
}

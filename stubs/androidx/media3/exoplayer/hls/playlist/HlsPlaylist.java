// Stand-in for Media3's HlsPlaylist: the base of multivariant and media playlists.
package androidx.media3.exoplayer.hls.playlist;

public abstract class HlsPlaylist {
}

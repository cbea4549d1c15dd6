// Stand-in for Media3's ExoTrackSelection: only its Factory type, which DefaultTrackSelector takes.
package androidx.media3.exoplayer.trackselection;

public interface ExoTrackSelection {
    interface Factory {
    }
}

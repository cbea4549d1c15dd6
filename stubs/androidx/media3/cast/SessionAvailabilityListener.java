// Stand-in for Media3's SessionAvailabilityListener: told when a Cast session comes and goes.
package androidx.media3.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}

// Stand-in for a Mobile Ads SDK internal (obfuscated kI), from the ExoPlayer copy bundled in the
// Ads SDK: PlaceholderTimeline for a media item. No player drives it here, so it stays an empty timeline.
package com.google.android.gms.internal.ads;

public final class kI extends Ga {
    public kI(C3_2 item) {
    }
}

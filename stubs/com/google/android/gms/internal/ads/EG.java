// Stand-in for a Mobile Ads SDK internal (obfuscated EG), from the ExoPlayer copy bundled in the
// Ads SDK: TimelineWithUpdatedMediaItem. No player drives it here, so it stays an empty timeline.
package com.google.android.gms.internal.ads;

public final class EG extends Ga {
    public EG(Ga timeline, C3_2 item) {
    }
}

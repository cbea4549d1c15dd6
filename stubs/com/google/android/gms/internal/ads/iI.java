// Stand-in for a Mobile Ads SDK internal (obfuscated iI), from the ExoPlayer copy bundled in the
// Ads SDK: MaskingTimeline over timeline b, with the replaced window and period uids c and d and the
// placeholder period uid e. No player drives it here, so it stays an empty timeline.
package com.google.android.gms.internal.ads;

public final class iI extends Ga {
    public static final Object e = new Object();
    public final Ga b;
    public final Object c;
    public final Object d;

    public iI(Ga timeline, Object replacedWindowUid, Object replacedPeriodUid) {
        this.b = timeline;
        this.c = replacedWindowUid;
        this.d = replacedPeriodUid;
    }
}

// Stand-in for a Mobile Ads SDK internal (obfuscated pI), from the ExoPlayer copy bundled in the
// Ads SDK: MediaPeriodId; a is the period uid, a(uid) the same id for another period uid.
package com.google.android.gms.internal.ads;

public final class pI {
    public final Object a;

    public pI(Object uid) {
        this.a = uid;
    }

    public pI a(Object uid) {
        return uid.equals(a) ? this : new pI(uid);
    }
}

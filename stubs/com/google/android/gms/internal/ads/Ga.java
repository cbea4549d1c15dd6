// Stand-in for a Mobile Ads SDK internal (obfuscated Ga), from the ExoPlayer copy bundled in the
// Ads SDK: Timeline. This one is empty: it has no window and no period.
package com.google.android.gms.internal.ads;

public class Ga {
    /** isEmpty. */
    public boolean o() {
        return true;
    }

    /** getWindow. */
    public qa e(int windowIndex, qa window, long defaultPositionProjectionUs) {
        return window;
    }

    /** getPeriod. */
    public ha d(int periodIndex, ha period, boolean setIds) {
        return period;
    }

    /** getIndexOfPeriod: -1 when the uid is unknown. */
    public int a(Object uid) {
        return -1;
    }

    /** getPeriodByUid. */
    public ha n(Object uid, ha period) {
        return d(a(uid), period, true);
    }

    /** getPeriodPositionUs: the period uid and the position in it. */
    public android.util.Pair l(qa window, ha period, int windowIndex, long windowPositionUs) {
        e(windowIndex, window, 0L);
        return android.util.Pair.create(window.a, windowPositionUs);
    }
}

// Stand-in for a Mobile Ads SDK internal (obfuscated iI), from the ExoPlayer copy bundled in the
// Ads SDK: MaskingTimeline: timeline b, whose first window and period uids c and d are replaced by the
// placeholder uids (qa.m and e).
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

    @Override
    public boolean o() {
        return b.o();
    }

    @Override
    public qa e(int windowIndex, qa window, long defaultPositionProjectionUs) {
        b.e(windowIndex, window, defaultPositionProjectionUs);
        if (window.a != null && window.a.equals(c)) {
            window.a = qa.m;
        }
        return window;
    }

    @Override
    public ha d(int periodIndex, ha period, boolean setIds) {
        return b.d(periodIndex, period, setIds);
    }

    @Override
    public int a(Object uid) {
        return b.a(e.equals(uid) && d != null ? d : uid);
    }

    @Override
    public android.util.Pair l(qa window, ha period, int windowIndex, long windowPositionUs) {
        return b.l(window, period, windowIndex, windowPositionUs);
    }
}

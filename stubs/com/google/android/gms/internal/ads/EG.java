// Stand-in for a Mobile Ads SDK internal (obfuscated EG), from the ExoPlayer copy bundled in the
// Ads SDK: TimelineWithUpdatedMediaItem: timeline b with another media item.
package com.google.android.gms.internal.ads;

public final class EG extends Ga {
    public final Ga b;
    public final C3_2 item;

    public EG(Ga timeline, C3_2 item) {
        this.b = timeline;
        this.item = item;
    }

    @Override
    public boolean o() {
        return b.o();
    }

    @Override
    public qa e(int windowIndex, qa window, long defaultPositionProjectionUs) {
        return b.e(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public ha d(int periodIndex, ha period, boolean setIds) {
        return b.d(periodIndex, period, setIds);
    }

    @Override
    public int a(Object uid) {
        return b.a(uid);
    }

    @Override
    public android.util.Pair l(qa window, ha period, int windowIndex, long windowPositionUs) {
        return b.l(window, period, windowIndex, windowPositionUs);
    }
}

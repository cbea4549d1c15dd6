// Stand-in for a Mobile Ads SDK internal (obfuscated kI), from the ExoPlayer copy bundled in the
// Ads SDK: PlaceholderTimeline: one window and one period of unknown duration for a media item.
package com.google.android.gms.internal.ads;

public final class kI extends Ga {
    public final C3_2 item;

    public kI(C3_2 item) {
        this.item = item;
    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public qa e(int windowIndex, qa window, long defaultPositionProjectionUs) {
        window.a = qa.m;
        return window;
    }

    @Override
    public int a(Object uid) {
        return iI.e.equals(uid) ? 0 : -1;
    }

    @Override
    public android.util.Pair l(qa window, ha period, int windowIndex, long windowPositionUs) {
        return android.util.Pair.create(iI.e, windowPositionUs);
    }
}

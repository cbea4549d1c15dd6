// Stand-in for a Mobile Ads SDK internal (obfuscated bI), from the ExoPlayer copy bundled in the
// Ads SDK: CompositeMediaSource: i is its handler, j its transfer listener; t(id, source) prepares a
// child source, k(timeline) publishes a new timeline, m() releases the source. No player drives it
// here, so nothing listens and nothing is prepared.
package com.google.android.gms.internal.ads;

public abstract class bI implements VH {
    public android.os.Handler i;
    public KD j;

    public final void t(Integer id, VH source) {
    }

    public final void k(Ga timeline) {
    }

    public void m() {
    }

    public abstract void j(KD listener);

    public abstract void r();

    public abstract void s(Integer id, VH source, Ga timeline);

    public abstract void u(Object id);

    public abstract void v(long position, Object id);

    public abstract pI w(Object id, pI periodId);
}

// Stand-in for a Mobile Ads SDK internal (obfuscated bI), from the ExoPlayer copy bundled in the
// Ads SDK: CompositeMediaSource: i is its handler, j its transfer listener; t(id, source) prepares a
// child source (no player drives it here), k(timeline) publishes a new timeline, m() releases the source.
package com.google.android.gms.internal.ads;

public abstract class bI implements VH {
    public android.os.Handler i;
    public KD j;
    public Ga timeline;

    public final void t(Integer id, VH source) {
        // No player drives the child here, so it never reports a timeline through s().
    }

    public final void k(Ga timeline) {
        this.timeline = timeline;
    }

    public void m() {
        this.timeline = null;
    }

    public abstract void j(KD listener);

    public abstract void r();

    public abstract void s(Integer id, VH source, Ga timeline);

    public abstract void u(Object id);

    public abstract void v(long position, Object id);

    public abstract pI w(Object id, pI periodId);
}

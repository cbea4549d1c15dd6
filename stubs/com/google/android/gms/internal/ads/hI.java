// Stand-in for a Mobile Ads SDK internal (obfuscated hI), from the ExoPlayer copy bundled in the
// Ads SDK: MaskingMediaPeriod: p id, q preparation position, r source, s wrapped period, t callback, u position override, v allocator.
package com.google.android.gms.internal.ads;

public final class hI implements oI {
    public final pI p;
    public final long q;
    public VH r;
    public oI s;
    public Object t;
    public long u = -9223372036854775807L;
    public final qJ v;

    public hI(pI id, qJ allocator, long preparePositionUs) {
        this.p = id;
        this.v = allocator;
        this.q = preparePositionUs;
    }

    @Override
    public void g(Object callback, long positionUs) {
        this.t = callback;
        if (s != null) {
            s.g(this, u != -9223372036854775807L ? u : q);
        }
    }
}

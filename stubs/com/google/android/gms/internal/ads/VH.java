// Stand-in for a Mobile Ads SDK internal (obfuscated VH), from the ExoPlayer copy bundled in the
// Ads SDK: MediaSource.
package com.google.android.gms.internal.ads;

public interface VH {
    void a(oI period);

    oI b(pI id, qJ allocator, long startPositionUs);

    C3_2 c();

    void d();

    void p(C3_2 item);

    void q();
}

// Stand-in for a Mobile Ads SDK internal (obfuscated oI), from the ExoPlayer copy bundled in the
// Ads SDK: MediaPeriod; g(callback, positionUs) prepares it.
package com.google.android.gms.internal.ads;

public interface oI {
    void g(Object callback, long positionUs);
}

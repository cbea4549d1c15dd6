// Stand-in for a Mobile Ads SDK internal (obfuscated KD), from the ExoPlayer copy bundled in the
// Ads SDK: TransferListener.
package com.google.android.gms.internal.ads;

public interface KD {
}

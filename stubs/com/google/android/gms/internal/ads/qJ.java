// Stand-in for a Mobile Ads SDK internal (obfuscated qJ), from the ExoPlayer copy bundled in the
// Ads SDK: Allocator.
package com.google.android.gms.internal.ads;

public interface qJ {
}

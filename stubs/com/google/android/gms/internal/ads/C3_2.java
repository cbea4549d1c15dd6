// Stand-in for a Mobile Ads SDK internal (obfuscated C3_2), from the ExoPlayer copy bundled in the
// Ads SDK: MediaItem.
package com.google.android.gms.internal.ads;

public final class C3_2 {
}

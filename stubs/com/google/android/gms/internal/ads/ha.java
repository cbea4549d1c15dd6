// Stand-in for a Mobile Ads SDK internal (obfuscated ha), from the ExoPlayer copy bundled in the
// Ads SDK: Timeline.Period; d is the duration in microseconds (C.TIME_UNSET when unknown).
package com.google.android.gms.internal.ads;

public final class ha {
    public long d = -9223372036854775807L;
}

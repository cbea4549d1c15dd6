// Stand-in for a Mobile Ads SDK internal (obfuscated qa), from the ExoPlayer copy bundled in the
// Ads SDK: Timeline.Window; a is the window uid, k the default start position in microseconds, m the uid of a
// single window.
package com.google.android.gms.internal.ads;

public final class qa {
    public static final Object m = new Object();
    public Object a;
    public long k;
}

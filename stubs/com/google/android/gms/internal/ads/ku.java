// Stand-in for a Mobile Ads SDK internal (obfuscated ku), from the ExoPlayer copy bundled in the
// Ads SDK: Assertions.
package com.google.android.gms.internal.ads;

public final class ku {
    public static Object F(Object reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    public static void a0(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

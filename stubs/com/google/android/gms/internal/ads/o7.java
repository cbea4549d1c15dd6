// Stand-in for a Mobile Ads SDK internal (obfuscated o7): the table of flags; P5 is off by default.
package com.google.android.gms.internal.ads;

public final class o7 {
    public static final j7 P5 = new j7(Boolean.FALSE);
}

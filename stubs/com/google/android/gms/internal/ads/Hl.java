// Stand-in for a Mobile Ads SDK internal (obfuscated Hl): the codes reported for one stage: a at its start, b at its end, c on failure.
package com.google.android.gms.internal.ads;

public final class Hl {
    public final int a;
    public final int b;
    public final int c;

    public Hl(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

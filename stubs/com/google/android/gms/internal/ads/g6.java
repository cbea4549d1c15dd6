// Stand-in for a Mobile Ads SDK internal (obfuscated g6): the sink that stage codes are reported to; it keeps the last code.
package com.google.android.gms.internal.ads;

public class g6 {
    public int last;

    public void b(int code) {
        last = code;
    }
}

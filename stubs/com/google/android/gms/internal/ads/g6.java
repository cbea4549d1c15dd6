// Stand-in for a Mobile Ads SDK internal (obfuscated g6): the sink that stage codes are reported to.
// No ad service receives them here.
package com.google.android.gms.internal.ads;

public class g6 {
    public void b(int code) {
    }
}

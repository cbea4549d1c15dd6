// Stand-in for a Mobile Ads SDK internal (obfuscated Hv): the secondary ad storage, cleared by h().
// No ad storage exists here, so clearing does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Hv {
    public static Hv g(Context context) {
        return new Hv();
    }

    public void h() {
    }
}

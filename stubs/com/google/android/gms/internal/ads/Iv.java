// Stand-in for a Mobile Ads SDK internal (obfuscated Iv): the third ad storage, cleared by J().
// No ad storage exists here, so clearing does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Iv {
    public static Iv C(Context context) {
        return new Iv();
    }

    public void J() {
    }
}

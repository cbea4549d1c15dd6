// Stand-in for a Mobile Ads SDK internal (obfuscated Gv): the entry point to its primary ad
// storage. No ad storage exists here, so there is nothing to clear.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Gv {
    public static Fv f(Context context) {
        return new Fv();
    }
}

// Stand-in for a Mobile Ads SDK internal (obfuscated Fv): the primary ad storage, cleared by d().
// No ad storage exists here, so clearing does nothing.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public final class Fv {
    public void d(boolean all) throws IOException {
    }
}

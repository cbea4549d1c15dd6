// Stand-in for a Mobile Ads SDK internal (obfuscated j7): a flag with its default value a.
package com.google.android.gms.internal.ads;

public final class j7 {
    public final Object a;

    public j7(Object defaultValue) {
        this.a = defaultValue;
    }
}

// Stand-in for a Mobile Ads SDK internal (obfuscated ut): the listener of an ad request's stages.
package com.google.android.gms.internal.ads;

public interface ut {
    void B(String s);

    void k(rt stage, String s);

    void p(rt stage, String s);

    void u(rt stage, String s, Throwable e);
}

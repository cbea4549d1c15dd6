// Stand-in for a Mobile Ads SDK internal (obfuscated ep): the Ads ExoPlayer's media source list, whose x is its event listener.
package com.google.android.gms.internal.ads;

public class ep {
    public Object x;
}

// Stand-in for a Mobile Ads SDK internal (obfuscated rt): the stages of an ad request.
package com.google.android.gms.internal.ads;

public enum rt {
    RENDERER,
    PRELOADED_LOADER,
    SERVER_TRANSACTION
}

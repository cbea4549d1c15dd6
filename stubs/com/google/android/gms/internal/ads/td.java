// Stand-in for a Mobile Ads SDK internal (obfuscated td): a listener that runs its reports on the executor b.
package com.google.android.gms.internal.ads;

public class td {
    public Object b;
}

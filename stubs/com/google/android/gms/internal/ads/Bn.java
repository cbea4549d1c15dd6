// Stand-in for a Mobile Ads SDK internal (obfuscated Bn): the listener that stage timings are posted to.
package com.google.android.gms.internal.ads;

public class Bn extends td {
}

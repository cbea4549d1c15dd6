// Stand-in for a Mobile Ads SDK internal (obfuscated An): the store of stage timings (elapsed-realtime milliseconds), one lock per timing.
package com.google.android.gms.internal.ads;

public class An {
    public long a;
    public long d;
    public long e;
    public final Object f = new Object();
    public final Object i = new Object();
    public final Object j = new Object();

    public long a() {
        synchronized (i) {
            return d;
        }
    }

    public long b() {
        synchronized (f) {
            return a;
        }
    }
}

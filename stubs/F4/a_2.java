// Stand-in for a Mobile Ads SDK internal (obfuscated F4.a_2): the task that hands a stage timing
// (value) to a listener; kind 7 is the timing report. No ad service receives it here.
package F4;

import com.google.android.gms.internal.ads.td;

public final class a_2 implements Runnable {
    public a_2(td listener, long value, int kind) {
    }

    @Override
    public void run() {
    }
}

// Stand-in for a Mobile Ads SDK internal (obfuscated I2.p_2): the SDK's shared singleton B, with
// its exception reporter g and its clock j. No ad service is rebuilt; the reporter only logs.
package I2;

import android.util.Log;

public final class p_2 {
    public static final p_2 B = new p_2();
    public final Reporter g = new Reporter();
    public final Clock j = new Clock();

    public static final class Reporter {
        public void h(String tag, Throwable error) {
            Log.w("Ads", tag, error);
        }
    }

    public static final class Clock {
    }
}

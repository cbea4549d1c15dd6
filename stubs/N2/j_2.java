// Stand-in for a Mobile Ads SDK internal (obfuscated N2.j_2): its error log.
package N2;

import android.util.Log;

public final class j_2 {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

/*
 * Runnable that either logs out or recreates the given activity, depending on mode. Mode 0 sends a
 * "cikis" request with an empty JSON body and then clears the "hesap" preferences. Any other mode
 * recreates the activity unless it is finishing. On API 28 and above a plain recreate is used.
 * Below that, reflected members held in t.d_2 drive a longer path that registers t.c_2 callbacks
 * and posts Us tasks around the recreate, and it falls back to a plain recreate when those members
 * are missing or a call throws.
 */
package app.tv.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.internal.ads.Us;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class AccountAction implements Runnable {
    /**
     * 0 selects the logout branch; every other value selects the recreate branch.
     */
    public final int mode;
    public final Activity activity;

    public AccountAction(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                // The response is discarded, so the local preferences below are cleared whether or
                // not the request succeeded.
                ApiClient.request(activity, "cikis", new JSONObject());
                String str = "hesap";
                // Removes every key in the "hesap" preferences file; apply writes the change
                // asynchronously.
                activity.getSharedPreferences(str, 0).edit().clear().apply();
                Context context = AppState.app;
                return;
            default:
                // A finishing activity is left alone, so no recreate is started while it is
                // closing.
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        Class activityThreadClass = t.d_2.a;
                        activity.recreate();
                    } else {
                        Class activityThreadClass = t.d_2.a;
                        boolean isApi26Or27 = sdk == 26 || sdk == 27;
                        Method performStopActivity = t.d_2.f;
                        // On API 26 and 27 the Method in t.d_2.f is required; on the other older
                        // levels either t.d_2.e or t.d_2.d being non-null is enough. If the
                        // condition fails, control goes straight to the plain recreate below.
                        if ((!isApi26Or27 || performStopActivity != null) && (t.d_2.e != null || t.d_2.d != null)) {
                            try {
                                // If either reflected read yields null, the nested ifs are skipped
                                // and the plain recreate below runs.
                                Object token = t.d_2.c.get(activity);
                                if (token != null) {
                                    Object activityThread = t.d_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        t.c_2 callbacks = new t.c_2(activity);
                                        // The callbacks are registered and the first task is
                                        // posted before the recreate or invoke, so they are in
                                        // place when it starts.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = t.d_2.g;
                                        handler.post(new Us(callbacks, 18, token));
                                        try {
                                            if (isApi26Or27) {
                                                Integer zero = 0;
                                                Boolean no = Boolean.FALSE;
                                                // On API 26 and 27 the reflected method is invoked
                                                // with the token and fixed arguments instead of
                                                // calling recreate().
                                                performStopActivity.invoke(activityThread, token, null, null, zero, no, null, null, no, no);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // This runs even if invoke throws. The exception then
                                            // reaches the outer catch, and execution continues to
                                            // the plain recreate.
                                            handler.post(new Us(application, 19, callbacks));
                                        }
                                        // The return after a successful path skips the fallback
                                        // recreate.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
        }
    }
}

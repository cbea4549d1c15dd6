/*
 * Background job that sends email and password to the "kayit" endpoint when isSignUp is set, and
 * to "giris" otherwise. It stores the session on success and then posts a LoginResultRunnable to
 * the UI thread with the response.
 */
package app.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

public final class LoginTask implements Runnable {
    public final boolean isSignUp;
    public final Activity activity;
    public final String email;
    public final String password;
    public final Button button;
    public final AlertDialog dialog;
    public final Function0 callback;

    public LoginTask(boolean isSignUp, Activity activity, String email, String password,
              Button button, AlertDialog dialog, Function0 callback) {
        this.isSignUp = isSignUp;
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.button = button;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Activity activity = this.activity;
            String email = this.email;
            String password = this.password;
            Function0 callback = this.callback;
            // Both requests send the same body with keys "eposta" and "sifre"; only the endpoint
            // name differs.
            ApiResponse response = isSignUp
                    ? ApiClient.request(activity, "kayit", new JSONObject().put("eposta", email).put("sifre", password))
                    : ApiClient.request(activity, "giris", new JSONObject().put("eposta", email).put("sifre", password));
            // The session is saved on this worker thread before the UI runnable is posted, so the
            // save call has returned by the time that runnable runs.
            if (response.ok) ApiClient.saveSession(activity, response.json);
            // Posted via runOnUiThread because Android views such as the button and dialog must be
            // touched on the UI thread.
            activity.runOnUiThread(new LoginResultRunnable(button, response, activity, dialog, callback, 3));
        } catch (Throwable e) {
            // Any failure, including a JSONException from put, is rethrown on this thread, and no
            // result runnable is posted in that case.
            throw sneakyThrow(e);
        }
    }

    // Checked exceptions (JSONException) are rethrown unchanged without being declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}

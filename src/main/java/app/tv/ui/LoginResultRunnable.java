package app.tv.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

/**
 * UI-thread end of a sign-in or sign-up request (LoginTask): a failure shows the server's message
 * and enables the button again; a success closes the dialog and runs the follow-up action.
 */
public final class LoginResultRunnable implements Runnable {
    public final Button button;
    public final ApiResponse response;
    public final Activity activity;
    public final AlertDialog dialog;
    public final Function0 callback;

    // kind is 3, the login result, the only one LoginTask posts.
    public LoginResultRunnable(Button button, ApiResponse response, Activity activity, AlertDialog dialog, Function0 callback, int kind) {
        this.button = button;
        this.response = response;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!response.ok) {
            Toast.makeText(activity, response.error, Toast.LENGTH_LONG).show();
            button.setEnabled(true);
            return;
        }
        dialog.dismiss();
        callback.invoke();
    }
}

package tasks;

import android.app.Activity;
import android.widget.Toast;

import app.tv.ui.ApiResponse;

/**
 * UI-thread end of the account deletion (ActivityTask, "hesap-sil"): shows the server's message,
 * which it sends on success as well as on failure.
 */
public final class ShowResultRunnable implements Runnable {
    public final Activity activity;
    public final ApiResponse response;

    // kind is 13, the deletion result, the only one the app posts.
    public ShowResultRunnable(Activity activity, int kind, ApiResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        if (response.error.length() > 0) {
            Toast.makeText(activity, response.error, Toast.LENGTH_LONG).show();
        }
    }
}

package app.tasks;

import android.app.Activity;
import android.widget.Toast;

import app.tv.ui.ApiClient;
import app.tv.ui.ApiResponse;
import app.tv.ui.AppState;
import app.tv.ui.Localizer;

/**
 * "Restore my purchase": premium comes only from the account's "premium" flag. An account that is
 * not premium yet is asked again ("ben") off the UI thread, and the answer is told on the UI
 * thread. No store is reached.
 */
public final class UiFlagRunnable implements Runnable {
    public final Activity activity;
    public final boolean premium;

    // kind is 2, the restore, the only one the premium menu posts.
    public UiFlagRunnable(Activity activity, boolean premium, int kind) {
        this.activity = activity;
        this.premium = premium;
    }

    @Override
    public final void run() {
        if (premium) {
            showRestored();
            return;
        }
        new Thread(() -> {
            ApiResponse response = ApiClient.sendRequest(activity, "ben", null);
            if (response.ok) {
                ApiClient.saveSession(activity, response.json);
            }
            activity.runOnUiThread(() -> {
                if (AppState.isPremium()) {
                    // The premium listeners hide what premium removes (the premium button).
                    AppState.notifyListeners();
                    showRestored();
                } else if (!response.ok && response.error.length() > 0) {
                    Toast.makeText(activity, response.error, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, Localizer.localize("Geri yüklenecek satın alma yok", "No purchase to restore"), Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    private void showRestored() {
        Toast.makeText(activity, Localizer.localize("⭐ Premium geri yüklendi", "⭐ Premium restored"), Toast.LENGTH_LONG).show();
    }
}

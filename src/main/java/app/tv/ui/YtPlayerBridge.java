/*
 * Receives calls from the player page's JavaScript through a WebView bridge. durum and hata post
 * their work to the activity's handler, because bridge methods run off the UI thread. konum writes
 * the playback position straight to preferences.
 */
package app.tv.ui;

import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.obderio.tv.YtPlayerActivity;

import playback.PlayerErrorRunnable;

public final class YtPlayerBridge {
    public final YtPlayerActivity activity;

    public YtPlayerBridge(YtPlayerActivity ytPlayerActivity) {
        this.activity = ytPlayerActivity;
    }

    @JavascriptInterface
    public final void durum(int i) {
        if (i == 0) {
            YtPlayerActivity ytPlayerActivity = this.activity;
            ytPlayerActivity.handler.post(new PlayerRunnable(3, ytPlayerActivity));
        }
    }

    @JavascriptInterface
    public final void hata(int i) {
        YtPlayerActivity ytPlayerActivity = this.activity;
        ytPlayerActivity.handler.post(new PlayerErrorRunnable(i, ytPlayerActivity));
    }

    @JavascriptInterface
    public final void konum(int i, int i2) {
        YtPlayerActivity ytPlayerActivity = this.activity;
        // Live streams store no position.
        if (ytPlayerActivity.live) {
            return;
        }
        // Within the last minute the saved position restarts from the beginning
        if (i2 > 0 && i > i2 - 60) {
            i = 0;
        }
        ((SharedPreferences) ytPlayerActivity.prefs.getValue()).edit().putInt(ytPlayerActivity.progressKey(), i).apply();
    }
}

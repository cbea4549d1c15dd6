/*
 * One Runnable that carries out several TV home jobs, chosen by action. Action 0 clears the portal
 * cache, flips kids mode, then posts action 1 to mainHandler to refresh the adapter. Action 6
 * refreshes LiveCatalog and posts action 2 to reload the rows. Both posted steps check isDestroyed
 * so they do not touch an activity that has been torn down. Action 5 asks, at most once, for the
 * home-screen channel to be made browsable.
 */
package app.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.tv.TvContract;
import android.os.Build;
import android.widget.Toast;

import com.obderio.tv.TvHomeActivity;

import java.util.List;

import portal.PortalApi;
import storage.Prefs;

public final class TvHomeTask implements Runnable {
    public final int action;
    public final TvHomeActivity activity;

    public TvHomeTask(TvHomeActivity tvHomeActivity, int action) {
        this.action = action;
        this.activity = tvHomeActivity;
    }

    @Override
    public final void run() {
        TvHomeActivity tvHomeActivity = this.activity;
        switch (action) {
            case 0:
                try {
                    // Clearing the cache is best effort. Any exception is dropped so the kids-mode
                    // flip still happens.
                    PortalApi.clearCache();
                } catch (Exception ignored) {
                }
                Context applicationContext = tvHomeActivity.getApplicationContext();
                AppSettings appSettings = tvHomeActivity.settings;
                // Stores the opposite of the kids mode currently read from settings.
                Prefs.setKidsMode(applicationContext, !appSettings.isKidsMode());
                tvHomeActivity.mainHandler.post(new TvHomeTask(tvHomeActivity, 1));
                return;
            case 1:
                // Skipped when the activity is destroyed, because a posted task can run after it
                // has gone.
                if (!tvHomeActivity.isDestroyed()) {
                    tvHomeActivity.adapter.refresh();
                    return;
                }
                return;
            case 2:
                if (!tvHomeActivity.isDestroyed()) {
                    tvHomeActivity.refreshRows();
                    return;
                }
                return;
            case 3:
                // Shows the welcome dialog through IptvClient with the argument 0.
                IptvClient.showWelcomeDialog(tvHomeActivity, 0);
                return;
            case 4:
                Context appContext = tvHomeActivity.getApplicationContext();
                // Marks channels as not synced, through settings.Prefs rather than the
                // storage.Prefs used in action 0.
                settings.Prefs.setChannelsSynced(appContext, false);
                return;
            case 5:
                // Runs only while the activity is alive and has window focus, so the system prompt
                // or the toast appears over it.
                if (tvHomeActivity.isFinishing() || tvHomeActivity.isDestroyed() || !tvHomeActivity.hasWindowFocus()) {
                    return;
                }
                // Asks only once to make the home-screen channel browsable
                if (Build.VERSION.SDK_INT >= 26) {
                    SharedPreferences pref = tvHomeActivity.getSharedPreferences("tv", 0);
                    long channelId = pref.getLong("homeChannel", -1L);
                    // Stops when there is no stored home channel (the default is -1) or when the
                    // user has already been asked.
                    if (channelId < 0 || pref.getBoolean("homeChannelAsked", false)) {
                        return;
                    }
                    SharedPreferences.Editor edit = pref.edit();
                    // The asked flag is saved before the request is tried, so a failed request is
                    // not repeated later.
                    edit.putBoolean("homeChannelAsked", true).apply();
                    // If no activity handles the browsable request, a long toast with manual steps
                    // is shown instead.
                    List<ResolveInfo> handlers = tvHomeActivity.getPackageManager().queryIntentActivities(new Intent("android.media.tv.action.REQUEST_CHANNEL_BROWSABLE"), 0);
                    if (!handlers.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                // Errors from the request are dropped, and the saved flag already
                                // prevents another attempt.
                                TvContract.requestChannelBrowsable(tvHomeActivity, channelId);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        return;
                    }
                    Toast.makeText(tvHomeActivity, Localizer.localize("Favori kanallarınızı TV ana ekranında görmek için: TV ana ekranı → en alttaki \"Kanalları özelleştir\" → ObdeRio TV'yi açın.", "To see your favourite channels on the TV home screen: Home → bottom \"Customize channels\" → turn on ObdeRio TV."), 1).show();
                    return;
                }
                return;
            case 6:
                LiveCatalog.refresh();
                // Posts action 2 so the rows are reloaded through the main handler after
                // LiveCatalog has refreshed.
                tvHomeActivity.mainHandler.post(new TvHomeTask(tvHomeActivity, 2));
                return;
            case 7:
                tvHomeActivity.refreshRows();
                return;
            // Action 7 and any unknown action reload the rows directly, with no isDestroyed check.
            default:
                tvHomeActivity.refreshRows();
                return;
        }
    }
}

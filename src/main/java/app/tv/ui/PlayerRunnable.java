/*
 * Runs player tasks chosen by mode: hiding the share and sleep buttons, hiding the info view,
 * ending playback when the sleep timer fires, and, for any other mode, deciding what happens when
 * a video ends.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obderio.tv.YtPlayerActivity;
import kotlin.collections.CollectionsKt;

public final class PlayerRunnable implements Runnable {
	public final int mode;
	public final YtPlayerActivity activity;
	public PlayerRunnable(int mode, YtPlayerActivity activity) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override public final void run() {
		YtPlayerActivity activity = this.activity;
		switch (mode) {
			case 0: {
				activity.shareBtn.setVisibility(View.GONE);
				activity.sleepBtn.setVisibility(View.GONE);
				break;
			}
			case 1: {
				activity.infoView.setVisibility(View.GONE);
				break;
			}
			case 2: {
				// The page script pauses the embedded player before the toast appears and the
				// activity closes.
				activity.runJs("p&&p.pauseVideo()");
				Toast.makeText(activity, Localizer.localize("\ud83d\ude34 Uyku zamanlayıcısı: kapatıldı", "\ud83d\ude34 Sleep timer: stopped"), Toast.LENGTH_LONG).show(); activity.finish();
				break;
			}
			default: {
				final YtPlayerActivity a = activity;
				Long stayMs; String s;
				// Live streams get a 6 second "ended" notice; clearing saved progress and the
				// episode logic apply only to recorded videos.
				if (a.live) {
					s = Localizer.localize("Canlı yayın sona erdi", "The live stream has ended");
					stayMs = Long.valueOf(6000L);
				} else {
					((SharedPreferences) a.prefs.getValue()).edit().remove(a.progressKey()).apply();
					int size = a.ids.size();
					// True only when a next index exists; index 4 with 5 ids fails and falls
					// through to "Last episode" for 4 seconds.
					if (!(a.index + 1 < 0 || a.index + 1 >= size)) {
						a.idleCounter++;
						// Starting from 0, the first two endings advance on their own and the
						// third shows the prompt; its continue button resets the count to 0.
						if (a.idleCounter < 3) {
							a.skipEpisode(1);
							break;
						}
						// Clearing FLAG_KEEP_SCREEN_ON lets the screen sleep while the
						// prompt waits.
						a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						String nextTitle = (String) CollectionsKt.getOrNull(a.titles, a.index + 1);
						// The prompt shows the next episode's title, or an empty message when no
						// title exists at that index.
						new AlertDialog.Builder(a).setTitle(Localizer.localize("Hâlâ izliyor musunuz?", "Are you still watching?"))
							.setMessage(nextTitle == null ? "" : nextTitle)
							.setPositiveButton(Localizer.localize("Sonraki bölüm", "Next episode"), new ContinueOrExitListener(0, a))
							.setNegativeButton(Localizer.localize("Kapat", "Close"), new ContinueOrExitListener(1, a))
							.setCancelable(false).show();
						break;
					}
					s = Localizer.localize("Son bölüm", "Last episode");
					stayMs = Long.valueOf(4000);
				}
				a.showInfo(s, stayMs.longValue());
			} break;
		}
	}
}

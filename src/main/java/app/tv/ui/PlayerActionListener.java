/*
 * Handles the player's share and sleep buttons. Mode 0 shares the current title with a link to its
 * series, or to the single video when no series is set; any other mode opens the sleep dialog.
 */
package app.tv.ui;

import android.view.View;

import com.obderio.tv.YtPlayerActivity;

import java.net.URLEncoder;
import kotlin.collections.CollectionsKt;

public final class PlayerActionListener implements View.OnClickListener {
	public final int mode;
	public final YtPlayerActivity activity;
	public PlayerActionListener(int mode, YtPlayerActivity activity) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override public final void onClick(View it) {
		try {
			YtPlayerActivity a = this.activity;
			switch (mode) {
				case 0: {
					YtPlayerActivity activity = a;
					// The title falls back from the series name to the current entry's title, then
					// to an empty string when index is past the titles list.
					String s = activity.series; if (s == null) { s = (String) CollectionsKt.getOrNull(activity.titles, activity.index); } if (s == null) { s = ""; }
					String series;
					if ((series = activity.series) == null) {
						// The current video id is URL-encoded as UTF-8 before it goes into the
						// link; ids.get throws if index is out of range.
						series = "https://tv.nordlane.example/izle/#v=" + URLEncoder.encode((String) activity.ids.get(activity.index), "UTF-8");
					} else { series = "https://tv.nordlane.example/dizi/" + MediaTitles.slugify(series) + "/"; }
					MediaTitles.shareLink(activity, s, series);
					break;
				}
				default: {
					a.showSleepDialog();
					break;
				}
			}
		} catch (Throwable th) {
			// URLEncoder.encode declares a checked exception; rethrow passes it and any other
			// throwable on unchanged instead of wrapping it.
			throw rethrow(th);
		}
	}

	// Rethrows checked exceptions unchanged without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

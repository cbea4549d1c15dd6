/*
 * Answers the "still watching" prompt on the player. Mode 0 keeps the screen awake again, resets
 * the idle count and moves to the next episode, while any other mode closes the player.
 */
package app.tv.ui;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.obderio.tv.YtPlayerActivity;

public final class ContinueOrExitListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final YtPlayerActivity activity;
	public ContinueOrExitListener(int mode, YtPlayerActivity activity) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		YtPlayerActivity a = this.activity;
		switch (mode) {
			case 0: {
				a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// With the count back at 0, the next two episode ends advance on their own before
				// the prompt returns.
				a.idleCounter = 0; a.skipEpisode(1);
				break;
			}
			default: {
				a.finish();
				break;
			}
		}
	}
}

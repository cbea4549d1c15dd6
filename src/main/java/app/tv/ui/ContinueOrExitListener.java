package app.tv.ui;

import android.content.DialogInterface;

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
				int q = YtPlayerActivity.ZERO;
				// Restores the keep-screen-on flag that PlayerRunnable cleared before prompting.
				// The counter reset allows two more automatic advances.
				YtPlayerActivity a2 = a; a2.getWindow().addFlags(128);
				a2.idleCounter = 0; a2.skipEpisode(1);
				break;
			}
			default: {
				int q2 = YtPlayerActivity.ZERO;
				// Any other mode closes the player.
				a.finish();
				break;
			}
		}
	}
}

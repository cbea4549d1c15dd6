/*
 * Runs one small player-screen job, picked by action, on the PlayerActivity it holds. The jobs
 * hide the on-screen text or the rotate button, run the activity's delayed action, commit a typed
 * channel number, stop playback for the sleep timer, focus the current channel row, or refresh the
 * channel list. Each job reads and changes the activity's own fields.
 */
package app.tv.ui;

import android.view.View;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.obderio.tv.PlayerActivity;

public final class PlayerActionRunnable implements Runnable {
    public final int action;
    public final PlayerActivity activity;

    public PlayerActionRunnable(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                int i = PlayerActivity.NO_FLAGS;
                View view = this.activity.osdText;
                // 8 is View.GONE, so the hidden view also gives up its layout space.
                view.setVisibility(8);
                return;
            case 1:
                int i2 = PlayerActivity.NO_FLAGS;
                this.activity.runDelayedAction();
                return;
            case 2:
                int i3 = PlayerActivity.NO_FLAGS;
                View view2 = this.activity.btnRotate;
                view2.setVisibility(8);
                return;
            case 3:
                int i4 = PlayerActivity.NO_FLAGS;
                StringBuilder sb = this.activity.channelInput;
                String string = sb.toString();
                // The digit buffer is emptied before it is parsed, so the next key press starts a
                // new number even when this one is invalid.
                sb.setLength(0);
                // Only the exact text "0" goes back. "00" parses to 0 and gets the out-of-range
                // message, and text that is not a number is dropped without any message.
                if (string.equals("0")) {
                    this.activity.goToPreviousChannel();
                } else {
                    Integer num;
                    try {
                        num = Integer.valueOf(string);
                    } catch (NumberFormatException e) {
                        num = null;
                    }
                    if (num != null) {
                        int iIntValue = num.intValue();
                        // Typed numbers are 1-based: "7" switches to index 6 and "012" to index
                        // 11. With 10 channels, "12" shows the message with 12 and 10 for 2500 ms.
                        if (1 <= iIntValue && iIntValue <= ChannelDefaults.DEFAULT_ITEMS.size()) {
                            this.activity.switchToChannel(iIntValue - 1);
                        } else {
                            this.activity.showOsd(Localizer.localize("{0}. kanal yok (toplam {1})", "No channel {0} (total {1})", num, Integer.valueOf(ChannelDefaults.DEFAULT_ITEMS.size())), 2500L);
                        }
                    }
                }
                return;
            case 4:
                int i5 = PlayerActivity.NO_FLAGS;
                ExoPlayer player = this.activity.player;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                // 1 is Toast.LENGTH_LONG; the toast is shown before finish closes the screen.
                Toast.makeText(this.activity, Localizer.localize("😴 Uyku zamanlayıcısı: yayın kapatıldı", "😴 Sleep timer: playback stopped"), 1).show();
                this.activity.finish();
                return;
            case 5:
                int i6 = PlayerActivity.NO_FLAGS;
                RecyclerView recyclerView = this.activity.panelList;
                // The holder is null when the current row is not laid out, for example when it is
                // scrolled off screen, and then nothing gets focus.
                RecyclerView.ViewHolder viewHolderFindViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(this.activity.currentIndex);
                if (viewHolderFindViewHolderForAdapterPosition != null) {
                    View view3 = viewHolderFindViewHolderForAdapterPosition.itemView;
                    if (view3 != null) {
                        view3.requestFocus();
                    }
                }
                return;
            default:
                PlayerActivity playerActivity = this.activity;
                RecyclerView recyclerView2 = playerActivity.panelList;
                RecyclerView.Adapter<?> adapter = recyclerView2.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
        }
    }
}

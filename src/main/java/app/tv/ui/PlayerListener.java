/*
 * Player listener that feeds playback events back to PlayerActivity. When the player is ready
 * without error, or the first frame renders, it reports the channel as started. On the first ready
 * state while retryPending is false, it seeks a non-live item to the position saved under its URL.
 * At the end of a non-live item it deletes that position and moves to the next index. Errors go to
 * onChannelFailed, and nonzero video heights update nowTitle and show the channel info.
 */
package app.tv.ui;

import android.content.SharedPreferences;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.obderio.tv.PlayerActivity;

public final class PlayerListener implements Player.Listener {

    public final PlayerActivity activity;
    public final IptvChannel owner;
    public final ExoPlayer player;

    public PlayerListener(PlayerActivity activity, IptvChannel owner, ExoPlayer player) {
        this.activity = activity;
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        PlayerActivity activity = this.activity;
        ExoPlayer player = this.player;

        // 3 and 4 are the Media3 Player states STATE_READY and STATE_ENDED.
        if (state == 3) {
            if (player.getPlayerError() == null) {
                PlayerActivity.reportChannelStarted(activity);
            }
        }

        // retryPending is set before seeking, so later ready transitions, such as the one after
        // the seek itself, do not seek again.
        if (state == 3 && !activity.retryPending) {
            activity.retryPending = true;
            String url = activity.currentUrl;
            long resumeTime = 0;
            if (url != null) {
                // Positions are stored per URL in resumePrefs; a missing key yields 0, which means
                // no resume.
                resumeTime = ((SharedPreferences) activity.resumePrefs.getValue()).getLong(url, 0);
            }
            // VOD devam: kaldığın yerden başlat
            if (resumeTime > 0 && !player.isCurrentMediaItemLive()) {
                long duration = player.getDuration();
                // getDuration returns a negative value when the duration is unknown, so an unknown
                // duration or a position at or past the end skips the resume.
                if (duration > resumeTime) {
                    player.seekTo(player.getCurrentMediaItemIndex(), resumeTime);
                    // For example, 3725000 ms gives 3725 s: 1 h, 2 min, 5 s, printed as "1:02:05".
                    // 125000 ms prints as "2:05".
                    long seconds = resumeTime / 1000;
                    long hours = seconds / 3600;
                    long minutes = (seconds % 3600) / 60;
                    long position = seconds % 60;
                    String time = hours > 0
                            ? String.format("%d:%02d:%02d", hours, minutes, position)
                            : String.format("%d:%02d", minutes, position);
                    activity.showOsd(Localizer.localize("Kaldığınız yerden devam: {0}", "Resuming from: {0}", new Object[]{time}), 4000);
                }
            }
        }

        if (state == 4) { // ENDED: kayıtlı konumu sil, sonraki kanala geç
            // A live item ends without clearing any position or advancing.
            if (player.isCurrentMediaItemLive()) return;
            String url2 = activity.currentUrl;
            if (url2 != null) {
                ((SharedPreferences) activity.resumePrefs.getValue()).edit().remove(url2).apply();
            }
            // Advances only while currentIndex is below the last index of DEFAULT_ITEMS. With 10
            // items, index 9 stays put.
            if (activity.currentIndex < ChannelDefaults.DEFAULT_ITEMS.size() - 1) {
                activity.switchToChannel(activity.currentIndex + 1);
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        activity.onChannelFailed();
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // A height of 0, as reported for unknown size, is ignored.
        if (videoSize.height > 0) {
            PlayerActivity activity = this.activity;
            // nowTitle is updated before showChannelInfo is called.
            activity.nowTitle = PlayerActivity.qualityLabel(videoSize.height);
            activity.showChannelInfo(owner, 4000);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerActivity.reportChannelStarted(activity);
    }
}

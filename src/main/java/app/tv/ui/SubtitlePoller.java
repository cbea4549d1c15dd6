package app.tv.ui;

import androidx.media3.exoplayer.ExoPlayer;

import com.obderio.tv.PlayerActivity;

import app.tasks.BackgroundTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Kind 0 starts a fetch every 3 seconds; the other kind updates the shown cue every 250 ms. Both
 * stop rescheduling once translateLang is empty.
 */
public final class SubtitlePoller implements Runnable {
    public final int $kind;
    public final PlayerActivity activity;

    public SubtitlePoller(PlayerActivity playerActivity, int i) {
        this.$kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        switch (this.$kind) {
            case 0:
                PlayerActivity this$0 = this.activity;
                if (this$0.translateLang.length() != 0) {
                    this$0.getClass();
                    Channel2 c = (Channel2) a4.h_2.i0(this$0.currentIndex, ChannelDefaults.DEFAULT_ITEMS);
                    if (c != null) {
                        String url = c.url;
                        // A missing channel or a null URL ends the fetch loop for good.
                        if (url == null) {
                            return;
                        }
                        String tx = this$0.translateLang;
                        // Every cycle starts a new thread for the current channel's URL.
                        Thread thread = new Thread(new BackgroundTask(url, tx, this$0, 10));
                        thread.start();
                        this$0.uiHandler.postDelayed(this, 3000);
                    }
                    return;
                }
                return;
            default:
                PlayerActivity playerActivity = this.activity;
                if (playerActivity.translateLang.length() != 0) {
                    // Rescheduled before the other checks, so polling continues while no manifest
                    // is loaded yet.
                    playerActivity.uiHandler.postDelayed(this, 250);
                    ExoPlayer player = playerActivity.player;
                    if (player != null) {
                        F1.c_2 basePlayer = (F1.c_2) player;
                        Y.b0_2 timeline = basePlayer.Z0();
                        Object current = timeline.q() ? null : timeline.n(basePlayer.Q0(), (Y.a0_2) basePlayer.a, 0L).d;
                        l0.k_2 manifest = current instanceof l0.k_2 ? (l0.k_2) current : null;
                        if (manifest != null) {
                            m0.i playlist = manifest.a;
                            Intrinsics.checkNotNullExpressionValue(playlist, "mediaPlaylist");
                            // Scaled by 1000 to compare with segment t. The difference over
                            // 1,000,000 gives t; for example, 2,500,000 gives 2.5.
                            long posMs = ((f0.B_2) player).m1() * 1000;
                            List segments = playlist.r;
                            Intrinsics.checkNotNullExpressionValue(segments, "segments");
                            // Walks backwards to find the last segment whose start is at or before
                            // the position; -1 if the position is before the first segment.
                            ListIterator iterator = segments.listIterator(segments.size());
                            int index;
                            while (true) {
                                if (!iterator.hasPrevious()) {
                                    index = -1;
                                    break;
                                }
                                if (((m0.f) iterator.previous()).t <= posMs) {
                                    index = iterator.nextIndex();
                                    break;
                                }
                            }
                            if (index >= 0) {
                                Object item = segments.get(index);
                                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                                m0.g_2 segment = (m0.f) item;
                                // Cues are keyed by playlist.k plus the segment index. When none
                                // are stored, the shown text is left as it is.
                                JSONArray parts = (JSONArray) playerActivity.pendingSources.get(playlist.k + index);
                                if (parts == null) {
                                    return;
                                }
                                double t = (posMs - segment.t) / 1000000.0d;
                                String cur = "";
                                int n = parts.length();
                                try {
                                    for (int i = 0; i < n; i++) {
                                        JSONArray cue = parts.getJSONArray(i);
                                        // Each cue is [start, end, text]. The end is stretched by
                                        // 0.3, and the last matching cue wins because the loop
                                        // never breaks.
                                        if (t >= cue.getDouble(0) && t <= cue.getDouble(1) + 0.3d) {
                                            cur = cue.getString(2);
                                            Intrinsics.checkNotNullExpressionValue(cur, "getString(...)");
                                        }
                                    }
                                } catch (JSONException e) {
                                    throw sneakyThrow(e);
                                }
                                playerActivity.getSubtitleStatus().setText(cur);
                                // 8 is View.GONE and 0 is View.VISIBLE.
                                playerActivity.getSubtitleStatus().setVisibility(cur.length() == 0 ? 8 : 0);
                            }
                            return;
                        }
                    }
                }
                return;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Runnable holding two self-rescheduling loops on the activity's uiHandler, chosen by $kind, and
 * both run only while translateLang is non-empty. Kind 0 starts a BackgroundTask on a new thread
 * for the current channel's url and language every three seconds. Any other kind, every 250 ms,
 * finds the HLS segment under the playback position, looks up that segment's cues in
 * pendingSources by absolute sequence number, and shows the cue active at the offset inside the
 * segment, hiding the subtitle view when none is. Clearing translateLang stops either loop at its
 * next run.
 */
package app.tv.ui;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

import com.obderio.tv.PlayerActivity;

import app.tasks.BackgroundTask;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;

public final class SubtitlePoller implements Runnable {
    /**
     * 0 selects the three-second fetch loop; any other value selects the 250 ms display loop.
     */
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
                    // An out-of-range index gives null from getOrNull, which ends the loop without
                    // rescheduling.
                    IptvChannel c = (IptvChannel) CollectionsKt.getOrNull(ChannelDefaults.DEFAULT_ITEMS, this$0.currentIndex);
                    if (c != null) {
                        String url = c.url;
                        if (url == null) {
                            return;
                        }
                        String tx = this$0.translateLang;
                        // Each tick starts its own thread, so a slow fetch doesn't delay the next
                        // post three seconds later.
                        Thread thread = new Thread(new BackgroundTask(url, tx, this$0, 10));
                        thread.start();
                        // The loop is rescheduled only after a fetch was started, so a missing
                        // channel or url stops it.
                        this$0.uiHandler.postDelayed(this, 3000);
                    }
                    return;
                }
                return;
            default:
                PlayerActivity playerActivity = this.activity;
                if (playerActivity.translateLang.length() != 0) {
                    // Reposted before any checks, so a missing player, a non-HLS manifest or a
                    // segment without cues skips only this tick and the loop keeps running.
                    playerActivity.uiHandler.postDelayed(this, 250);
                    ExoPlayer player = playerActivity.player;
                    if (player != null) {
                        Object current = player.getCurrentManifest();
                        HlsManifest manifest = current instanceof HlsManifest ? (HlsManifest) current : null;
                        if (manifest != null) {
                            HlsMediaPlaylist playlist = manifest.mediaPlaylist;
                            Intrinsics.checkNotNullExpressionValue(playlist, "mediaPlaylist");
                            // posMs holds microseconds: getCurrentPosition's milliseconds times
                            // 1000, the unit of relativeStartTimeUs.
                            long posMs = player.getCurrentPosition() * 1000;
                            List segments = playlist.segments;
                            Intrinsics.checkNotNullExpressionValue(segments, "segments");
                            // Walks backwards to the last segment starting at or before the
                            // position; after previous(), nextIndex() is that segment's own index.
                            // For example, starts of 0, 6,000,000 and 12,000,000 µs with a
                            // position of 7,500 ms give index 1, and a position before the first
                            // start gives -1.
                            ListIterator iterator = segments.listIterator(segments.size());
                            int index;
                            while (true) {
                                if (!iterator.hasPrevious()) {
                                    index = -1;
                                    break;
                                }
                                if (((HlsMediaPlaylist.Segment) iterator.previous()).relativeStartTimeUs <= posMs) {
                                    index = iterator.nextIndex();
                                    break;
                                }
                            }
                            if (index >= 0) {
                                Object item = segments.get(index);
                                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                                HlsMediaPlaylist.Segment segment = (HlsMediaPlaylist.Segment) item;
                                // Cues are keyed by mediaSequence + index, the segment's HLS media
                                // sequence number, which stays fixed while older segments leave a
                                // live playlist.
                                JSONArray parts = (JSONArray) playerActivity.pendingSources.get(playlist.mediaSequence + index);
                                // With no cues for the segment, the displayed text is left as it
                                // was.
                                if (parts == null) {
                                    return;
                                }
                                // Offset into the segment in seconds: in the example above,
                                // (7,500,000 - 6,000,000) / 1,000,000 = 1.5.
                                double t = (posMs - segment.relativeStartTimeUs) / 1000000.0d;
                                String cur = "";
                                int n = parts.length();
                                try {
                                    for (int i = 0; i < n; i++) {
                                        JSONArray cue = parts.getJSONArray(i);
                                        // Each cue is [start, end, text] in seconds; a cue stays
                                        // matched for 0.3 s past its end, and when several match,
                                        // the last one in the array wins.
                                        if (t >= cue.getDouble(0) && t <= cue.getDouble(1) + 0.3d) {
                                            cur = cue.getString(2);
                                            Intrinsics.checkNotNullExpressionValue(cur, "getString(...)");
                                        }
                                    }
                                } catch (JSONException e) {
                                    throw sneakyThrow(e);
                                }
                                playerActivity.getSubtitleStatus().setText(cur);
                                // 8 and 0 are View.GONE and View.VISIBLE, so an empty match hides
                                // the subtitle line.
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

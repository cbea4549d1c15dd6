// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker
// findCurrentPlayerMediaPeriodInQueue, as BackgroundTask's inlined media3 code names it
// (tracking.TrackSelector.findCurrentPeriod): the playing period when the queue holds it or is
// empty, else the queue's first period.
package tracking;

import com.google.common.collect.ImmutableList;

import media.TimelinePeriod;
import media.TvRenderer;
import source.Format;

public final class TrackSelector {
    public static Format findCurrentPeriod(TvRenderer player, ImmutableList<?> queue, Format playing, TimelinePeriod period) {
        if (playing != null && (queue.isEmpty() || queue.contains(playing))) {
            return playing;
        }
        return queue.isEmpty() ? null : (Format) queue.get(0);
    }
}

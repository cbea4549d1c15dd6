// Stand-in for media3's AnalyticsCollector as BackgroundTask's inlined media3 code names it
// (analytics.PlaybackAnalytics), with, nested, the parts of DefaultAnalyticsCollector that the
// code reads: its player, its media-period queue tracker, event times and sent events. No
// analytics listener is registered here, so a sent event goes nowhere.
package analytics;

import android.os.SystemClock;

import com.google.common.collect.ImmutableList;

import media.TvRenderer;
import source.Format;

public interface PlaybackAnalytics {
    /** onDrmSessionManagerError. */
    void onSessionError(int windowIndex, Format mediaPeriodId, Exception error);

    final class EventTime {
        public EventTime(long realtimeMs, Format mediaPeriodId) {
        }
    }

    /** MediaPeriodQueueTracker. */
    final class QueueTracker {
        public Object queue = ImmutableList.of();
        public Format playingPeriod;
        public Format readingPeriod;
        public Object currentPeriod;
        public Object period;

        public void updateTimelines(Object timeline) {
        }
    }

    final class Collector implements PlaybackAnalytics {
        public final TvRenderer player;
        public final QueueTracker queueTracker = new QueueTracker();

        public Collector(TvRenderer player) {
            this.player = player;
        }

        public EventTime readingEventTime() {
            return new EventTime(SystemClock.elapsedRealtime(), queueTracker.readingPeriod);
        }

        public void sendEvent(EventTime eventTime, int eventId, Object event) {
        }

        @Override
        public void onSessionError(int windowIndex, Format mediaPeriodId, Exception error) {
            // 1024 is EVENT_DRM_SESSION_MANAGER_ERROR.
            sendEvent(new EventTime(SystemClock.elapsedRealtime(), mediaPeriodId), 1024, error);
        }
    }
}

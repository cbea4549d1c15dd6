// Stand-in for media3's MediaPeriodQueue as BackgroundTask's inlined media3 code names it
// (playback.PlaybackStep): only its analytics collector.
package playback;

import analytics.PlaybackAnalytics;

public class PlaybackStep {
    public final PlaybackAnalytics.Collector analytics;

    public PlaybackStep(PlaybackAnalytics.Collector analytics) {
        this.analytics = analytics;
    }
}

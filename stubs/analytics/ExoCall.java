// Stand-in for the media3 analytics event that BackgroundTask's inlined media3 code names
// analytics.ExoCall: an input-format change (kind 10 audio, 8 video) at eventTime. Nothing reads it
// here (see PlaybackAnalytics).
package analytics;

import media.MediaSource;
import playback.PlayerFlag;

public final class ExoCall {
    public ExoCall(PlaybackAnalytics.EventTime eventTime, MediaSource format, PlayerFlag evaluation, int kind) {
    }
}

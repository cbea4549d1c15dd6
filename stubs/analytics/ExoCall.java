// Stand-in for the media3 analytics event that BackgroundTask's inlined media3 code names
// analytics.ExoCall: an input-format change (kind 10 audio, 8 video) at eventTime.
package analytics;

import media.MediaSource;
import playback.PlayerFlag;

public final class ExoCall {
    public final PlaybackAnalytics.EventTime eventTime;
    public final MediaSource format;
    public final PlayerFlag evaluation;
    public final int kind;

    public ExoCall(PlaybackAnalytics.EventTime eventTime, MediaSource format, PlayerFlag evaluation, int kind) {
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
        this.kind = kind;
    }
}

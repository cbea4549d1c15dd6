// Stand-in for media3's Audio/VideoRendererEventListener.EventDispatcher as BackgroundTask's
// inlined media3 code names it (dispatch.RequestHolder): its listener, whose player holds the
// analytics collector and the current video format (videoSource).
package dispatch;

import analytics.PlaybackAnalytics;
import media.MediaSource;

public final class RequestHolder {
    public final Listener listener;

    public RequestHolder(Listener listener) {
        this.listener = listener;
    }

    public static final class Listener {
        public final Player player;

        public Listener(Player player) {
            this.player = player;
        }
    }

    public static final class Player {
        public final PlaybackAnalytics.Collector analytics;
        public MediaSource videoSource;

        public Player(PlaybackAnalytics.Collector analytics) {
            this.analytics = analytics;
        }
    }
}

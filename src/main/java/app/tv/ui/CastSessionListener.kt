package app.tv.ui

import androidx.media3.cast.SessionAvailabilityListener
import app.tv.ui.ChannelDefaults.DEFAULT_ITEMS
import com.obderio.tv.PlayerActivity

/**
 * A cast session moves the current channel to the TV and pauses local playback; when the session
 * goes, the channel plays locally again.
 */
class CastSessionListener(val activity: PlayerActivity) : SessionAvailabilityListener {
    override fun onCastSessionAvailable() {
        activity.player?.pause()
        DEFAULT_ITEMS.getOrNull(activity.currentIndex)?.let { activity.castChannel(it) }
    }

    override fun onCastSessionUnavailable() {
        if (!activity.isDestroyed && DEFAULT_ITEMS.isNotEmpty()) activity.playCurrent()
    }
}

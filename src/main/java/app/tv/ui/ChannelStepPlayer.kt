package app.tv.ui

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import com.obderio.tv.PlayerActivity

/** The player as the controls see it: their next and previous buttons step through the channels. */
class ChannelStepPlayer(player: Player, val activity: PlayerActivity) : ForwardingPlayer(player) {
    override fun seekToNext() {
        activity.stepChannel(1)
    }

    override fun seekToPrevious() {
        activity.stepChannel(-1)
    }
}

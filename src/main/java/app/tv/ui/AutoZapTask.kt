package app.tv.ui

import com.obderio.tv.PlayerActivity

/** Continues the auto-zap after a failed channel, in the direction it had when it failed. */
class AutoZapTask(val step: Int, val activity: PlayerActivity) : Runnable {
    override fun run() {
        activity.zapChannel(step)
    }
}

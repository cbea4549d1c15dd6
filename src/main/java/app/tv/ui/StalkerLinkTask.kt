package app.tv.ui

import com.obderio.tv.PlayerActivity

/**
 * Runs on its own thread: resolves a "stalkercmd:" channel through the portal, then hands the link
 * (null when the portal fails) to the player for the index it was started for.
 */
class StalkerLinkTask(val channel: IptvChannel, val activity: PlayerActivity, val index: Int) : Runnable {
    override fun run() {
        val url = try { StalkerApi.resolveStalkerLink(channel.url) } catch (e: Exception) { null }
        activity.uiHandler.post(DeferredPlayerTask(activity, index, url, channel))
    }
}

package data

import app.tv.ui.AppState
import app.tv.ui.IptvChannel
import app.tv.ui.RecentEntryFilter
import app.tv.ui.Source
import org.json.JSONObject

/**
 * The app's one stream-health store (ChannelRepository.getCategorySource): stream URL to the time
 * (ms, from [clock]) it was marked failed. Marked channels are hidden from the lists and skipped
 * when zapping; StaleFilter probes them again after 30 minutes and a working probe removes the
 * mark. A mark lapses after 24 hours (RecentEntryFilter). Marks are kept in the "tv" preferences
 * under "failed_urls" (a JSON object url -> ms), so channels stay hidden across restarts until a
 * probe or "reset marks" (SettingsActionTask 6) clears them. Callers lock on the store to make
 * several calls one step.
 */
class CategorySource {
    /** Loads a source's channels (ChannelRepository.loadChannels). */
    lateinit var loader: (Source) -> Pair<List<IptvChannel>, Boolean>

    /** The guide (EPG) URL recorded for a source URL, or null. */
    lateinit var formatter: (String) -> String?

    /** The time now in ms, as a Number (CurrentTimeSource). */
    var clock: () -> Any? = { System.currentTimeMillis() }

    private fun now() = (clock() as Number).toLong()

    private var loaded: HashMap<String, Long>? = null

    /** The url -> time map, read from the preferences on first use and pruned of lapsed marks. */
    @Synchronized fun marks(): MutableMap<String, Long> {
        val map = loaded ?: HashMap<String, Long>().also { map ->
            loaded = map
            val saved = AppState.app?.getSharedPreferences("tv", 0)?.getString("failed_urls", null)
            if (saved != null) {
                val json = JSONObject(saved)
                json.keys().forEach { map[it] = json.getLong(it) }
            }
        }
        val filter = RecentEntryFilter(now())
        if (map.entries.removeAll { filter.invoke(it) as Boolean }) save()
        return map
    }

    /** Writes the marks to the preferences (nothing before the app context is known). */
    @Synchronized fun save() {
        val map = loaded ?: return
        AppState.app?.getSharedPreferences("tv", 0)?.edit()
            ?.putString("failed_urls", JSONObject(map as Map<*, *>).toString())?.apply()
    }

    /** The time [url] was marked failed, or null. */
    @Synchronized fun get(url: String): Long? = marks()[url]

    @Synchronized fun remove(url: String): Long? = marks().remove(url)?.also { save() }

    /** Marks [url] failed at [at], by default now. */
    @Synchronized fun markFailed(url: String, at: Long = now()) {
        marks()[url] = at
        save()
    }

    /** DeferredPlayerTask's name for the verdict of its second failed probe: marks [url] failed. */
    fun markHealthy(url: String) = markFailed(url)

    fun isFailed(url: String) = get(url) != null

    /** Other names the adapters use for [isFailed]. */
    fun contains(url: String) = isFailed(url)
    fun isNonWorking(url: String) = isFailed(url)
    fun isFailing(url: String) = isFailed(url)

    /** The stream that started playing works, so its mark goes. */
    fun setLastPlayed(url: String) {
        remove(url)
    }

    /** The mark of [key] (TvHomeActivity prints it into a row's signature). */
    fun lookup(key: String): Long? = get(key)

    /** StaleFilter's name for [get]. */
    fun a(url: String): Long? = get(url)

    /** SettingsActionTask's names for [marks] and [save]. */
    fun g(): MutableMap<String, Long> = marks()

    fun m() = save()
}

package filters

import app.tv.ui.IptvChannel

/** Kids mode's allow-list: only channels whose URL is in the kids category lists pass. */
object KidsFilter {
    /** The channels of [list] whose URL is in [urls]; none while the allow-list is not loaded (null). */
    @JvmStatic
    fun filter(list: List<IptvChannel>, urls: Set<*>?): List<IptvChannel> =
        if (urls == null) emptyList() else list.filter { urls.contains(it.url) }
}

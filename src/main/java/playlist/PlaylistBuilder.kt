package playlist

import app.tv.ui.IptvChannel

/** The channels of the TV launcher's preview row (BackgroundTask 11). */
object PlaylistBuilder {
    /** The URLs of the row last published, joined with "|"; an unchanged row is not published again. */
    @Volatile var lastKey: String? = null

    /** Favorites first, then recently watched, each stream once. */
    fun merge(favorites: List<IptvChannel>, recent: List<IptvChannel>): List<IptvChannel> =
        (favorites + recent).distinctBy { it.url }
}

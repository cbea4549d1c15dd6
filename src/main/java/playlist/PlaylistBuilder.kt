package playlist

import app.tv.ui.Channel2

/** The channels of the TV launcher's preview row (BackgroundTask 11). */
object PlaylistBuilder {
    /** The URLs of the row last published, joined with "|"; an unchanged row is not published again. */
    @Volatile var lastKey: String? = null

    /** Favorites first, then recently watched, each stream once. */
    fun merge(favorites: List<Channel2>, recent: List<Channel2>): List<Channel2> =
        (favorites + recent).distinctBy { it.url }
}

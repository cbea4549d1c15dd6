package guide

import app.tv.ui.Show

/** Now and next from one channel's guide. */
object ForecastBuilder {
    /** The show on air at [nowSec] (start <= now < end) and the first one starting after now, from a list sorted by start. */
    @JvmStatic
    fun build(nowSec: Long, shows: List<Show>): Pair<Show?, Show?> =
        Pair(shows.firstOrNull { it.startTime <= nowSec && nowSec < it.endTime }, shows.firstOrNull { it.startTime > nowSec })
}

package ranking

import app.tv.ui.IptvChannel

/** Orders channels by a rank of their tvg-id, such as a country guide's popularity order. */
object ChannelRanking {
    /** A stable sort: channels of equal rank keep their order. */
    @JvmStatic
    fun sort(list: List<IptvChannel>, rank: (String) -> Int): ArrayList<IptvChannel> =
        ArrayList(list).apply { sortBy { rank(it.id) } }

    /** MainActivity's name (as GroupSorter) for [sort]. */
    fun sortByRank(list: List<IptvChannel>, rank: (String) -> Int) = sort(list, rank)
}

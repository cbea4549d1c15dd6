package history

import android.content.Context
import android.content.SharedPreferences
import app.tv.ui.Localizer
import app.tv.ui.Series
import org.json.JSONArray
import portal.PortalApi

/**
 * The continue-watching store of the YouTube series player, in the "tv" preferences:
 * "diziDevam" is a JSON array of series names, newest first; "diziSon:<series>" the index of the
 * episode last opened, "diziVideo:<series>" its video id; "konum:<video id>" the position reached
 * in a video, in seconds.
 */
object Prefs {
    private fun prefs(ctx: Context): SharedPreferences = ctx.getSharedPreferences("tv", Context.MODE_PRIVATE)

    @JvmStatic
    fun continueList(ctx: Context): List<String> {
        val array = try { JSONArray(prefs(ctx).getString("diziDevam", "[]")) } catch (e: Exception) { JSONArray() }
        return List(array.length()) { array.optString(it) }.filter { it.isNotEmpty() }
    }

    @JvmStatic
    fun continueWatching(ctx: Context): List<String> = continueList(ctx)

    /** Records that episode [index] (video [videoId]) of [series] is being watched. */
    @JvmStatic
    fun markWatching(ctx: Context, series: String, index: Int, videoId: String) {
        val names = listOf(series) + continueList(ctx).filter { it != series }
        prefs(ctx).edit()
            .putInt("diziSon:$series", index)
            .putString("diziVideo:$series", videoId)
            .putString("diziDevam", JSONArray(names).toString())
            .apply()
    }

    /** The episode to start [series] at: the one last opened, kept inside a list of [size]. */
    @JvmStatic
    fun resumeIndex(size: Int, ctx: Context, series: String): Int =
        prefs(ctx).getInt("diziSon:$series", 0).coerceIn(0, maxOf(size - 1, 0))

    /** The series cover from the loaded catalog, else the YouTube image of the episode last opened. */
    @JvmStatic
    fun thumbnailUrl(ctx: Context, series: String): Any? {
        val cover = (PortalApi.catalog?.series as List<Series>?)?.firstOrNull { it.name == series }?.cover
        if (!cover.isNullOrEmpty()) return cover
        return prefs(ctx).getString("diziVideo:$series", null)?.let { "https://i.ytimg.com/vi/$it/mqdefault.jpg" }
    }

    @JvmStatic
    fun posterFor(ctx: Context, series: String): Any? = thumbnailUrl(ctx, series)

    /** "Episode 3 · 12 min watched", or "Episode 3" before a position is saved. */
    @JvmStatic
    fun subtitle(ctx: Context, series: String): String {
        val p = prefs(ctx)
        val episode = p.getInt("diziSon:$series", 0) + 1
        val minutes = p.getString("diziVideo:$series", null)?.let { p.getInt("konum:$it", 0) / 60 } ?: 0
        return if (minutes > 0) Localizer.localize("{0}. bölüm · {1} dk izlendi", "Episode {0} · {1} min watched", episode, minutes)
        else Localizer.localize("{0}. bölüm", "Episode {0}", episode)
    }

    @JvmStatic
    fun subtitleFor(ctx: Context, series: String): String = subtitle(ctx, series)
}

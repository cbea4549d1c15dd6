package tasks

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import app.tasks.BackgroundTask
import app.tv.ui.AppSettings
import app.tv.ui.IptvChannel
import app.tv.ui.ChannelDefaults
import app.tv.ui.ChannelKey
import app.tv.ui.ChannelRepository
import app.tv.ui.CountryCodeHelper
import app.tv.ui.AsyncJob
import app.tv.ui.EpgParser
import app.tv.ui.Episode
import app.tv.ui.ForecastCache
import app.tv.ui.HostFunction
import app.tv.ui.Localizer
import app.tv.ui.MainTask
import app.tv.ui.MediaTitles
import app.tv.ui.Series
import app.tv.ui.SeriesKey
import app.tv.ui.Source
import app.tv.ui.TvHomeTask
import com.obderio.tv.ArchiveActivity
import com.obderio.tv.MainActivity
import com.obderio.tv.PlayerActivity
import com.obderio.tv.R
import com.obderio.tv.TvHomeActivity
import com.obderio.tv.WebLinkActivity
import filters.KidsFilter
import history.Prefs
import portal.PortalApi

/**
 * Background work that the screens start, chosen by caseId; first and second depend on the case.
 * 12 loads a MainActivity list, 14 loads TvHomeActivity's country list, 16 and 17 resolve a
 * WebLinkActivity series-episode or channel link, and 18 is the new-episode job of YeniBolum$Is.
 */
class TaskRunnable(val first: Any?, val caseId: Int, val second: Any?) : Runnable {

    override fun run() {
        when (caseId) {
            12 -> loadList(first as MainActivity, second as Source)
            14 -> loadHome(first as TvHomeActivity, second as Source)
            16 -> openSeriesLink(first as WebLinkActivity, second as SeriesKey)
            17 -> openChannelLink(first as WebLinkActivity, second as ChannelKey)
            else -> checkNewEpisodes(first as JobService, second as JobParameters)
        }
    }

    private fun loadList(activity: MainActivity, source: Source) {
        val result = try {
            activity.repo.loadChannels(source)
        } catch (e: Exception) {
            null
        }
        val loaded = result?.first
        if (loaded != null) loadGuide(activity, activity.repo, source, loaded) { activity.handler.post(MainTask(activity, 6)) }
        activity.handler.post {
            // A load that ends after another list was picked is dropped, so it never replaces it.
            if (activity.isDestroyed || activity.currentSource != source) return@post
            if (loaded == null) {
                MainTask(activity, 7).run()
                return@post
            }
            activity.channels = loaded
            // A list read from its cached copy, because the server could not be reached, says so.
            if (result?.second == true) Toast.makeText(activity, Localizer.localize("Sunucuya ulaşılamadı: listenin kayıtlı kopyası gösteriliyor", "Server unreachable: showing the saved copy of the list"), Toast.LENGTH_LONG).show()
            // Group chips, most used group first, after the "All" chip that clears the filter.
            val groups = ArchiveActivity.collectKeys(ArrayList(loaded.map { it.group }.filter { !it.isNullOrEmpty() }))
            if (activity.groupFilter !in groups) activity.groupFilter = null
            activity.groupAdapter.data = if (groups.size > 1) listOf(Localizer.localize("Tümü", "All")) + groups else emptyList<String>()
            activity.groupAdapter.notifyDataSetChanged()
            activity.refreshChannels()
            activity.checkWorkingChannels()
            activity.currentSourceKeyOrNull()?.let { code ->
                ForecastCache.fetchForecast(activity, code, HostFunction(activity, 4))
            }
        }
    }

    private fun loadHome(activity: TvHomeActivity, source: Source) {
        val loaded = try {
            activity.repo.loadChannels(source).first
        } catch (e: Exception) {
            null
        }
        if (loaded != null) loadGuide(activity, activity.repo, source, loaded) { activity.uiHandler.post(TvHomeTask(activity, 2)) }
        activity.uiHandler.post {
            if (activity.isDestroyed) return@post
            if (loaded == null) {
                activity.status.text = Localizer.localize("Liste alınamadı. İnternet bağlantısını kontrol edin.", "Couldn't load the list. Check your internet connection.")
            } else {
                activity.channels = loaded
                activity.status.text = if (activity.settings.isKidsMode()) Localizer.localize("🧸 Çocuk modu", "🧸 Kids mode")
                else Localizer.localize("{0} kanal", "{0} channels", loaded.size)
                activity.refreshRows()
                ForecastCache.fetchForecast(activity, activity.countryCode) { activity.uiHandler.post(TvHomeTask(activity, 2)) }
                activity.executor.execute(TvHomeTask(activity, 6))
            }
            // The last channel starts once, on a fresh start only.
            if (activity.autoPlayPending) {
                activity.autoPlayPending = false
                playLastChannel(activity)
            }
        }
    }

    /**
     * The list's XMLTV guide (its url-tvg, or the Xtream xmltv.php that loadChannels recorded) for
     * the list's channels, parsed by EpgParser at most every 6 hours, as AsyncJob keeps its copy;
     * ForecastCache reads it for channels that no country guide covers.
     */
    private fun loadGuide(context: Context, repo: ChannelRepository, source: Source, channels: List<IptvChannel>, done: () -> Unit) {
        val url = repo.resolvedUrls[source.key] ?: return
        val parsed = EpgParser.sourceCache[url] as Long?
        if (parsed != null && System.currentTimeMillis() - parsed < 6 * 3_600_000L) return
        val ids = channels.map { it.id }.filter { it.isNotEmpty() }.toSet()
        if (ids.isNotEmpty()) EpgParser.executor.execute(AsyncJob(context, url, ids, done))
    }

    private fun playLastChannel(activity: TvHomeActivity) {
        val settings = activity.settings
        val recent = activity.repo.loadRecent()
        val queue = if (settings.isKidsMode()) KidsFilter.filter(recent, settings.loadKidsUrls()) else recent
        val last = queue.firstOrNull() ?: return
        if (settings.isChannelLocked(last)) return
        ChannelDefaults.DEFAULT_ITEMS = queue
        activity.startActivity(Intent(activity, PlayerActivity::class.java).putExtra("index", 0))
    }

    private fun openSeriesLink(activity: WebLinkActivity, key: SeriesKey) {
        val catalog = try {
            PortalApi.catalog ?: PortalApi.fetchCatalog()
        } catch (e: Exception) {
            null
        }
        // A series without episodes counts as not found: the archive opens instead.
        val series = catalog?.series?.map { it as Series }
            ?.firstOrNull { MediaTitles.slugify(it.name) == key.slug && it.episodes.isNotEmpty() }
        activity.runOnUiThread(BackgroundTask(activity, series, key, 12))
    }

    private fun openChannelLink(activity: WebLinkActivity, key: ChannelKey) {
        val code = CountryCodeHelper.countryCodeOf(key)
        val channels: List<IptvChannel> = try {
            ChannelRepository(activity).loadChannels(Source("c:$code", code, PortalApi.countryUrl(code))).first
        } catch (e: Exception) {
            emptyList()
        }
        // Links carry the tvg-id (#k=) or the slug of the name (/kanal/<slug>/).
        val index = channels.indexOfFirst {
            (key.id != null && it.id.equals(key.id, ignoreCase = true)) ||
                (key.slug != null && MediaTitles.slugify(MediaTitles.stripParentheses(it.name)) == key.slug)
        }
        // Locked channels, and outside-list channels in kids mode, open the main screen instead.
        val playable = index >= 0 && !AppSettings(activity).isHidden(channels[index])
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            if (playable) {
                ChannelDefaults.DEFAULT_ITEMS = channels
                activity.launchAndFinish(Intent(activity, PlayerActivity::class.java).putExtra("index", index))
            } else {
                activity.launchAndFinish(Intent(activity, MainActivity::class.java))
            }
        }
    }

    private fun checkNewEpisodes(job: JobService, params: JobParameters) {
        try {
            val followed = Prefs.continueList(job)
            if (followed.isNotEmpty() && !AppSettings(job).isKidsMode()) {
                val catalog = PortalApi.fetchCatalog()
                val prefs = job.getSharedPreferences("tv", Context.MODE_PRIVATE)
                for (name in followed) {
                    val series = catalog.series.map { it as Series }.firstOrNull { it.name == name } ?: continue
                    val count = series.episodes.size
                    // Episodes after the last one seen, that were not announced yet, are new.
                    val known = maxOf(prefs.getInt("diziSon:$name", -1) + 1, prefs.getInt("diziBolum:$name", 0))
                    if (count > known) {
                        notifyNewEpisode(job, series)
                        prefs.edit().putInt("diziBolum:$name", count).apply()
                    }
                }
            }
        } catch (e: Exception) {
            // Offline or no catalog: the next periodic run tries again.
        }
        job.jobFinished(params, false)
    }

    private fun notifyNewEpisode(context: Context, series: Series) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, Localizer.localize("Yeni bölümler", "New episodes"), NotificationManager.IMPORTANCE_DEFAULT))
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        // Tapping it resumes the series on the main screen, as its "devam" extra does.
        val open = Intent(context, MainActivity::class.java).putExtra("devam", series.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val tap = PendingIntent.getActivity(context, series.name.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val episode = series.episodes.last() as Episode
        builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(series.name)
            .setContentText(Localizer.localize("Yeni bölüm: {0}", "New episode: {0}", episode.title))
            .setContentIntent(tap)
            .setAutoCancel(true)
        manager.notify(series.name.hashCode(), builder.build())
    }

    companion object {
        const val CHANNEL_ID = "yeni_bolum"
    }
}

/*
 * Runs one of several unrelated jobs, selected by caseId, on whatever thread executes it. Each
 * branch casts the three untyped slots to the types it needs. Some branches forward player, DRM or
 * source events to their listeners. Others do network or disk work and hand the result back: case
 * 6 fetches series episodes and posts case 7 on the activity's handler, case 9 refreshes the EPG
 * cache and calls a callback, case 10 posts a SubtitleUpdater, and case 11 republishes TV preview
 * programs and then schedules TvHomeTask. State outside one run lives only in statics such as
 * ForecastCache, ChannelDefaults.DEFAULT_ITEMS and PlaylistBuilder.lastKey.
 */
package app.tasks

import com.google.common.collect.ImmutableList

import media.MediaSource
import media.TimelinePeriod
import media.TvRenderer

import analytics.ExoCall
import analytics.PlaybackAnalytics

import android.app.AlertDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import android.widget.Toast

import callback.ResultHolder

import com.obderio.tv.ArchiveActivity
import com.obderio.tv.PlayerActivity
import com.obderio.tv.TvHomeActivity
import com.obderio.tv.WebLinkActivity
import com.obderio.tv.YtPlayerActivity
import com.google.android.gms.internal.ads.el
import com.google.android.gms.internal.ads.ep

import dispatch.Options
import dispatch.RequestHolder

import drm.EventTarget
import drm.Listener

import events.PendingCall

import fragments.RendererEntry
import fragments.RendererOwner
import fragments.RendererState

import playback.PlaybackStep
import playback.PlayerFlag

import playlist.PlaylistBuilder

import settings.Prefs

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ThreadPoolExecutor

import video.SurfaceApi
import video.SurfaceHelper
import video.SurfaceSync
import video.SyncCallback

import app.tv.ui.IptvChannel as Channel
import app.tv.ui.ChannelDefaults
import app.tv.ui.ChannelIndex
import app.tv.ui.ChannelRepository
import app.tv.ui.ServerCredentials as Credentials
import app.tv.ui.DialogClickListener2 as DialogClickListener
import app.tv.ui.SeriesEpisode as Episode
import app.tv.ui.SeriesKey as EpisodeSelection
import app.tv.ui.ForecastCache
import app.tv.ui.IptvClient
import app.tv.ui.Localizer
import app.tv.ui.VodItem as MovieItem
import app.tv.ui.Series as Playlist
import app.tv.ui.Show
import app.tv.ui.SubtitleUpdater
import app.tv.ui.TvHomeTask

import org.json.JSONObject

import output.Output

import source.Format
import source.SourceEventListener

import tracking.TrackSelector

import tvpreview.ChannelPreview
import tvpreview.ProgramBuilder
import tvpreview.ProgramBuilderBase
import tvpreview.ProgramEntry
import tvpreview.TvPreviewHelper

import util.Flags
import util.Holder

/**
 * first, second and third mean different things in each branch, and a slot of the wrong type
 * throws ClassCastException at its cast. Any caseId outside 0 to 14 runs the else branch.
 */
class BackgroundTask(val first: Any?, val second: Any?, val third: Any?, val caseId: Int) : Runnable {

    // Opens the shared playlist in the player, or the series archive when nothing was resolved.
    private fun openSeries() {
        val mode = WebLinkActivity.DEFAULT_MODE
        val activity = first as WebLinkActivity
        val selection = third as EpisodeSelection
        // Nothing is launched from an activity that is already finishing.
        if (!activity.isFinishing) {
            val playlist = second as Playlist?
            if (playlist == null) {
                val intent = Intent(activity, ArchiveActivity::class.java).putExtra("dizi", true).putExtra("series", true)
                // The archive opens the linked series itself, as WebLinkActivity does for a link without an episode.
                intent.putExtra("diziAc", selection.slug)
                activity.launch(intent)
            } else {
                val videos = playlist.videos
                // The ids and adlar lists are built from the same video order, so index i in both
                // describes the same video.
                val intent = Intent(activity, YtPlayerActivity::class.java)
                    .putStringArrayListExtra("ids", ArrayList(videos.map { it.id }))
                    .putStringArrayListExtra("adlar", ArrayList(videos.map { it.title }))
                    .putExtra("i", (selection.position ?: 0).coerceIn(0, videos.size - 1))
                    .putExtra("dizi", playlist.series)
                activity.launch(intent)
            }
        }
    }

    override fun run() {
        when (caseId) {
            // Loads a font config with the executor that was passed in. A missing config throws
            // and is handled by the same catch as any load failure.
            0 -> {
                val emojiChecker = first as TvPreviewHelper
                val listener = second as ResultHolder
                val executor = third as ThreadPoolExecutor
                try {
                    val context = emojiChecker.context
                    val m3u8 = Prefs.createFontConfig(context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val emojiCallback = (m3u8.loader as Transform)
                    // The executor is set under the loader's own lock before load starts, so the
                    // loader already holds it when its callbacks begin.
                    synchronized(emojiCallback.lock) { emojiCallback.executor = executor }
                    (m3u8.loader as Loader).load(LoadCallback(listener, executor))
                } catch (error: Throwable) {
                    // On any failure the listener gets the error and the executor is shut down,
                    // because no load will run on it.
                    listener.onFailed(error)
                    executor.shutdown()
                }
            }
            // Replaces the queue tracker's queue with the built list, then fills in the periods
            // that depend on it.
            1 -> {
                val frameRenderer = first as PlaybackStep
                val m3uList = (second as ImmutableList.Builder<*>).build()
                val tvPlaybackCategory = frameRenderer.analytics
                var renderer: TvRenderer = tvPlaybackCategory.player
                var moviePlaybackCategory = tvPlaybackCategory.queueTracker
                moviePlaybackCategory.queue = ImmutableList.copyOf(m3uList)
                if (m3uList.isNotEmpty()) {
                    // The playing period becomes the first queued item and the reading period
                    // comes from third. With an empty list, both keep their earlier values.
                    moviePlaybackCategory.playingPeriod = m3uList[0] as Format?
                    moviePlaybackCategory.readingPeriod = (third as Format)
                }
                // The current period is computed only when none is set yet. This runs after the
                // queue and playing period are assigned, because findCurrentPeriod reads both.
                if ((moviePlaybackCategory.currentPeriod as Format?) == null) moviePlaybackCategory.currentPeriod = TrackSelector.findCurrentPeriod(
                    renderer,
                    moviePlaybackCategory.queue as ImmutableList<*>,
                    moviePlaybackCategory.playingPeriod as Format?,
                    moviePlaybackCategory.period as TimelinePeriod?
                )
                // Timelines are refreshed from the renderer on every run, whether or not the queue
                // is empty.
                moviePlaybackCategory.updateTimelines(renderer.currentTimeline())
            }
            // second is a Pair whose first element is the Int index and whose second element is
            // the Format; third is the optional exception.
            2 -> {
                ((((first as el).r as ep).x) as PlaybackAnalytics).onSessionError((second as Pair<*, *>).first as Int, second.second as Format?, (third as Exception?))
            }
            // Sends event 1009 to the analytics, stamped with the reading event time, carrying the
            // source, the flag and code 10.
            3 -> {
                val it = first as RequestHolder
                val version = Flags.version
                val p = it.listener.player
                val player = p.analytics
                val eventTime = player.readingEventTime()
                val source = second as MediaSource
                val flag = third as PlayerFlag
                val call = ExoCall(eventTime, source, flag, 10)
                player.sendEvent(eventTime, 1009, call)
            }
            4 -> {
                // Forwards a session error to the listener in second, using the target's index and
                // format.
                val target = first as EventTarget
                val eventTime = target.index
                val format = target.format
                (second as Listener).onSessionError(eventTime, format, (third as Exception?))
            }
            // Does nothing at all, not even running the runnable in third, when the view has no
            // root surface control.
            5 -> {
                val listener = first as SurfaceSync
                val surfaceControl: android.view.AttachedSurfaceControl? = (second as SurfaceView).rootSurfaceControl
                if (surfaceControl != null) {
                    val syncGroup = SurfaceHelper.newSyncGroup()
                    // The new sync group is stored on the listener before the surface is added, so
                    // the listener holds the group the surface belongs to.
                    listener.syncGroup = syncGroup
                    Holder.check(syncGroup.add(surfaceControl, SyncCallback(0)))
                    (third as Runnable).run()
                    SurfaceApi.applyOnDraw(surfaceControl, Options.create())
                }
            }
            // Fetches the series' episodes and hands them to case 7 on the activity's handler
            // thread.
            6 -> {
                val it1 = ArchiveActivity.DEFAULT_MODE
                val episodes = first as Credentials
                val seriesItem = second as MovieItem
                val activity = third as ArchiveActivity
                var fetched: List<Episode>? = null
                try {
                    // Any exception leaves fetched null, and case 7 treats null the same as an
                    // empty list.
                    fetched = IptvClient.getSeriesEpisodes(episodes, seriesItem.id)
                } catch (error: Exception) {
                }
                (activity).handler.post(BackgroundTask(activity, fetched, seriesItem, 7))
            }
            // Shows the fetched episodes as a pick list, unless the activity was destroyed while
            // the fetch ran.
            7 -> {
                val mode = ArchiveActivity.DEFAULT_MODE
                val credentials2 = first as ArchiveActivity
                val seriesItem = third as MovieItem
                if (!credentials2.isDestroyed) {
                    // The filter is applied before the empty check, so it also runs when the
                    // episodes failed to load.
                    credentials2.applyFilter()
                    val episodesFetched = second as List<Episode>?
                    if (episodesFetched.isNullOrEmpty()) {
                        Toast.makeText(credentials2, Localizer.localize("Bu dizinin bölümleri alınamadı", "Couldn't load this series' episodes"), Toast.LENGTH_LONG).show()
                        return
                    }
                    val onChannelGroup = episodesFetched.size
                    val channelGroup = ArrayList<Channel>(onChannelGroup)
                    episodesFetched.onEach { episode: Episode ->
                        val label = seriesItem.name + " · S" + episode.season + " B" + episode.number
                        val poster = seriesItem.poster
                        val credentials10 = episode.title
                        val url = episode.url
                        val bundle = Channel(label, url, poster, credentials10)
                        channelGroup.add(bundle)
                    }
                    val credentials4 = seriesItem.name
                    val dialogBuilder = AlertDialog.Builder(credentials2).setTitle(credentials4)
                    val labelCount = episodesFetched.size
                    val listDialogs = ArrayList<String>(labelCount)
                    // The dialog rows follow the same episode order as channelGroup, so the index
                    // of a tapped row selects the matching Channel.
                    episodesFetched.onEach { episode: Episode ->
                        val label = Localizer.localize("Sezon {0} · Bölüm {1}", "Season {0} · Episode {1}", episode.season, episode.number)
                        // The episode title is added after " — " only when it is not blank.
                        listDialogs.add(label + (episode.title.takeIf { !it.isBlank() }?.let { title -> " — " + title } ?: ""))
                    }
                    val onClicker = DialogClickListener(channelGroup, 0, credentials2)
                    dialogBuilder.setItems(listDialogs.toTypedArray() as Array<CharSequence>, onClicker).show()
                }
            }
            // second is the resolved stream address of the movie. A null address shows a toast,
            // and nothing else happens.
            8 -> {
                val parent = ArchiveActivity.DEFAULT_MODE
                val credentials2 = first as ArchiveActivity
                val movie = third as MovieItem
                if (!credentials2.isDestroyed) {
                    credentials2.applyFilter()
                    var credentials3 = second as String?
                    if (credentials3 == null) {
                        Toast.makeText(credentials2, Localizer.localize("Bu film şu an açılamıyor", "This movie can't be opened right now"), Toast.LENGTH_LONG).show()
                        return
                    }
                    // The shared default list is replaced by a list holding only this movie, so
                    // index 0 below points at its only entry.
                    ChannelDefaults.DEFAULT_ITEMS = listOf(Channel(movie.name, credentials3, movie.poster, movie.category))
                    val intent = Intent(credentials2, PlayerActivity::class.java).putExtra("index", 0)
                    credentials2.startActivity(intent)
                }
            }
            // Refreshes the EPG for code second into ForecastCache, then passes the parsed index,
            // or null, to the callback in third.
            9 -> {
                val onDone = third as (ChannelIndex?) -> Unit
                val codeEpg = second as String
                val credentials2 = first as Context
                val cacheDir = credentials2.cacheDir
                val prefix = codeEpg
                val extension = ".json"
                // The code names the cache file, so code "tr" maps to cacheDir/epg_tr.json.
                val fileName = "epg_" + prefix + extension
                val file2 = File(cacheDir, fileName)
                var json: String? = null
                try {
                    ChannelRepository(credentials2)
                    val url = "https://media.example/epg/" + codeEpg + ".json"
                    val creds = ChannelRepository.fetch(url)
                    json = creds
                    file2.writeText(json)
                } catch (h: Exception) {
                    // Fall back to the last cached copy, if any.
                    json = if (file2.exists()) {
                        file2.readText()
                    } else {
                        null
                    }
                }
                // Any parse error returns null instead of a partial index.
                var index = if (json == null) {
                    null
                } else {
                    try {
                        val root = JSONObject(json)
                        val sequenceArray = root.optJSONArray("sira")
                        // The "sira" order list becomes empty when the key is missing.
                        val sequence: List<String> = if (sequenceArray != null) {
                            val names = ArrayList<String>(sequenceArray.length())
                            for (i in 0 until sequenceArray.length()) {
                                names.add(sequenceArray.getString(i))
                            }
                            names
                        } else {
                            emptyList()
                        }
                        // "kanallar" maps each key to an array of entries, and each entry is
                        // itself an array.
                        val value = root.optJSONObject("kanallar")
                        val mapChanels = HashMap<String, List<Show>>()
                        value?.let { bag ->
                            bag.keys().forEach { key ->
                                val shows = bag.getJSONArray(key)
                                val listShows = ArrayList<Show>(shows.length())
                                val positions = 0 until shows.length()
                                positions.forEach { position: Int ->
                                    val entry = shows.getJSONArray(position)
                                    // Each entry is read as start, end and title, so [100, 200,
                                    // "News"] becomes Show(100, 200, "News").
                                    val show = Show(entry.getLong(0), entry.getLong(1), entry.getString(2))
                                    listShows.add(show)
                                }
                                mapChanels[key] = listShows
                            }
                        }
                        // A missing "uretim" is read by optLong as 0.
                        ChannelIndex((root.optLong("uretim")), (sequence), mapChanels)
                    } catch (error: Exception) {
                        null
                    }
                }
                // Only a parsed index replaces the cached one, so a failed refresh keeps the last
                // good forecast.
                if (index != null) {
                    ForecastCache.forecasts[prefix] = index
                }
                // The fetch time is recorded even when the refresh failed.
                ForecastCache.lastFetched[prefix] = System.currentTimeMillis()
                // The callback runs on this worker thread, not on a UI thread.
                onDone(index)
            }
            // first is the stream address, second is a language code (despite the name activity),
            // and third is the player that collects the subtitle parts.
            10 -> {
                val url = first as String
                val activity = second as String
                val playerActivity = third as PlayerActivity
                try {
                    // Only the address is URL-encoded. The language code is appended as it is.
                    val requestUrl = "https://media.example/api/ceviri?u=" + URLEncoder.encode(url, "UTF-8") + "&dil=" + activity
                    val tvContext = URL(requestUrl).openConnection() as HttpURLConnection
                    tvContext.connectTimeout = 10000
                    tvContext.readTimeout = 15000
                    var service = tvContext.responseCode
                    // A status of 400 or above reads the error stream, so an error body is still
                    // parsed as JSON, and its "hata" text can reach the updater.
                    val code = if (service < 400) 0 else 1
                    val stream = if (code != 0) tvContext.errorStream else tvContext.inputStream
                    val json = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
                    val root = JSONObject(json)
                    val boolean = root.optJSONArray("parcalar")
                    boolean?.let {
                        list ->
                        val positions = 0 until list.length()
                        positions.forEach { position: Int ->
                            val part = list.getJSONObject(position)
                            val seconds = part.getLong("sn")
                            val cues = part.getJSONArray("cue")
                            // Parts are keyed by their segment's media sequence number, so a part with the same
                            // number overwrites an earlier one.
                            playerActivity.pendingSources.put(seconds, cues)
                        }
                    }
                    // optString and optBoolean return an empty string and false when "hata" or
                    // "hazir" is missing.
                    val error = root.optString("hata")
                    val ready = root.optBoolean("hazir")
                    // The updater is posted to the player's UI handler because this code runs off
                    // that thread. If any exception occurs earlier, nothing is posted.
                    playerActivity.uiHandler.post(SubtitleUpdater(playerActivity, activity, error, ready))
                } catch (error: Exception) {
                }
            }
            11 -> {
                val homeIndex = TvHomeActivity.DEFAULT_INDEX
                val activity = first as TvHomeActivity
                val listSecond = second as List<Channel>
                val listThird = third as List<Channel>
                val context = activity.applicationContext
                // Preview channels exist only on TV devices from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val packageManager = context.packageManager
                    if (packageManager.hasSystemFeature("android.software.leanback")) {
                        val channels = PlaylistBuilder.merge(listSecond, listThird)
                        // The URLs are joined with "|" to form the key, so channels a and b give
                        // "a|b". An unchanged key skips the whole republish.
                        val string = channels.joinToString("|") { it.url }
                        if (string != PlaylistBuilder.lastKey) {
                            try {
                                val helper = TvPreviewHelper(context, false)
                                val preferences = context.getSharedPreferences("tv", 0)
                                // A stored id of -1 means no channel yet. The channel is also
                                // republished when the provider no longer returns the stored id.
                                var channelId = preferences.getLong("homeChannel", -1L)
                                if (channelId < 0L || helper.getPreviewChannel(channelId) == null) {
                                    val values = ContentValues()
                                    values.put("display_name", "Vista Play")
                                    values.put("description", Localizer.localize("Favorileriniz ve son izledikleriniz", "Your favorites and recently watched").toString())
                                    val appLink = Uri.parse("vistaplay://ana")
                                    values.put("app_link_intent_uri", appLink.toString())
                                    // When the resource cannot be decoded, a 1x1 bitmap is used,
                                    // so the preview always has a logo.
                                    var logo = BitmapFactory.decodeResource(context.resources, 2131623936)
                                    if (logo == null) {
                                        logo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                                    }
                                    values.put("type", "TYPE_PREVIEW")
                                    // These checks throw IllegalStateException when the name or
                                    // app link is empty. The outer catch swallows that, and no
                                    // programs are written.
                                    if (TextUtils.isEmpty(values.getAsString("display_name"))) {
                                        throw IllegalStateException("Need channel name. Use method setDisplayName(String) to set it.")
                                    }
                                    if (TextUtils.isEmpty(values.getAsString("app_link_intent_uri"))) {
                                        throw IllegalStateException("Need app link intent uri for channel. Use method setAppLinkIntent or setAppLinkIntentUri to set it.")
                                    }
                                    val preview = ChannelPreview()
                                    preview.values = values
                                    preview.logo = logo
                                    preview.hasLogo = preview.logo != null
                                    channelId = helper.publishChannel(preview)
                                    preferences.edit().putLong("homeChannel", channelId).apply()
                                }
                                // All programs of the channel are deleted first, so the new list
                                // replaces the old one instead of adding to it.
                                context.contentResolver.delete(TvContract.PreviewPrograms.CONTENT_URI.buildUpon().appendQueryParameter("channel", channelId.toString()).build(), null, null)
                                channels.forEachIndexed { position, channel ->
                                    val builder: ProgramBuilderBase = ProgramBuilder()
                                    (builder.values as ContentValues).put("channel_id", channelId)
                                    (builder.values as ContentValues).put("type", 6)
                                    val logoUrl = channel.logo
                                    (builder.values as ContentValues).put("title", channel.name)
                                    // The description is the current program title from the
                                    // forecast cache, or else the channel's group.
                                    val description = ForecastCache.currentTitle(channel) ?: channel.group
                                    (builder.values as ContentValues).put("short_description", description)
                                    (builder.values as ContentValues).put("live", 1)
                                    (builder.values as ContentValues).put("weight", 12 - position)
                                    (builder.values as ContentValues).put("poster_art_aspect_ratio", 0)
                                    // The play link carries the channel URL in query parameter u.
                                    val playUri = Uri.Builder().scheme("vistaplay").authority("oynat").appendQueryParameter("u", channel.url).build()
                                    val descr = playUri.toString()
                                    (builder.values as ContentValues).put("intent_uri", descr)
                                    // Poster and logo are set only when the channel has a
                                    // non-empty logo URL.
                                    if (logoUrl.length > 0) {
                                        (builder.values as ContentValues).put("poster_art_uri", Uri.parse(logoUrl).toString())
                                        (builder.values as ContentValues).put("logo_uri", Uri.parse(logoUrl).toString())
                                    }
                                    val program = ProgramEntry()
                                    program.values = builder.values as ContentValues
                                    try {
                                        ContentUris.parseId(helper.context.contentResolver.insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues())!!)
                                    } catch (e: SecurityException) {
                                        // A refused insert is logged and the loop moves on to the
                                        // next channel.
                                        Log.e("PreviewChannelHelper", "Your app's ability to insert data into the TvProvider may have been revoked.", e)
                                    }
                                }
                                // The key is stored only after every channel has been processed,
                                // so an exception earlier leaves the old key and the next run
                                // tries again.
                                PlaylistBuilder.lastKey = string
                            } catch (error: Exception) {
                            }
                        }
                    }
                }
                // This runs on every path, including old API levels, non-TV devices and failures:
                // the channels are marked synced, and TvHomeTask case 5 is scheduled 2500 ms
                // later.
                Prefs.setChannelsSynced(context, true)
                activity.handler.postDelayed(TvHomeTask(activity, 5), 2500L)
            }
            12 -> {
                openSeries()
            }
            13 -> {
                // Stores the new key on the renderer entry and saves the state's snapshot under
                // its id.
                val screenView = ((first as RendererOwner).host.entry as RendererEntry)
                val margin = second as String
                val item = third as RendererState
                screenView.key = margin
                val snapshot = item.snapshot()
                val currentDensity = screenView.manager
                // The manager is marked dirty only when a snapshot was saved, but refresh is
                // called either way.
                if (snapshot != null) {
                    currentDensity.registry.store.saved.put(item.id(), snapshot)
                    currentDensity.dirty = true
                }
                currentDensity.refresh()
            }
            14 -> {
                // Forwards a source event to the listener in second, with the call's index and
                // format and the optional output in third.
                val adapter = first as PendingCall
                val pointF = adapter.index
                val longValue = adapter.format as Format?
                (second as SourceEventListener).onEvent(pointF, longValue, (third as Output?))
            }
            else -> {
                val it2 = first as RequestHolder
                val version = Flags.version
                val owner = it2.listener.player
                val source = second as MediaSource
                // The source is stored on the player before the event is sent. The event is 1017
                // with code 8, compared with 1009 and code 10 in case 3.
                owner.videoSource = source
                val player1 = owner.analytics
                val eventTime = player1.readingEventTime()
                val flag3 = third as PlayerFlag
                val call = ExoCall(eventTime, source, flag3, 8)
                player1.sendEvent(eventTime, 1017, call)
            }
        }
    }
}

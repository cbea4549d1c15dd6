/*
 * Plays a queue of live and on-demand channels from DEFAULT_ITEMS, either in a Media3 ExoPlayer or
 * through a Cast session when one is available, and runs the on-screen display, channel panel,
 * picture-in-picture and remote-control keys around playback. Control enters through onStart,
 * onNewIntent, the key handler and the zap methods; each sets currentIndex and calls playCurrent,
 * which routes to a YouTube fallback, a background Stalker link lookup or startPlayback.
 * startPlayback builds a new player every time and arms reloadTask as a 15 s watchdog.
 * onPlaybackStarted cancels that watchdog and clears the failure state, while onChannelFailed
 * marks the URL failed and may auto-zap in zapDirection. Shared state such as currentIndex,
 * zapDirection and failCount lives on the activity, and the helper classes are handed the activity
 * itself so they can read and update it.
 */
package com.obderio.tv

import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Rational
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.cast.CastPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import app.tv.ui.AppSettings
import app.tv.ui.CastErrorHandler
import app.tv.ui.CastSessionListener
import app.tv.ui.IptvChannel as Channel
import app.tv.ui.AutoZapTask
import app.tv.ui.LiveCatalog
import app.tv.ui.ChannelDefaults.DEFAULT_ITEMS
import app.tv.ui.ChannelListAdapter
import app.tv.ui.ChannelStepPlayer
import app.tv.ui.ChannelRepository
import app.tv.ui.ControllerOverlayListener
import app.tv.ui.DialogClickHandler
import app.tv.ui.ForecastCache
import app.tv.ui.HostFunction
import app.tv.ui.GestureTouchListener
import app.tv.ui.AppLanguage as Language
import app.tv.ui.Localizer
import app.tv.ui.MediaTitles
import app.tv.ui.MovieCatalog as TranslatedSubtitles
import app.tv.ui.OrientationHandler
import app.tv.ui.PlayerActionRunnable
import app.tv.ui.PlayerGestureListener
import app.tv.ui.PlayerListener
import app.tv.ui.PlayerMenuAction
import app.tv.ui.PlayerMenuClickListener
import app.tv.ui.TvModeDetector as ScreenSetup
import app.tv.ui.StalkerLinkTask
import app.tv.ui.SubtitlePoller
import app.tv.ui.Channel as YoutubeLive
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import org.json.JSONArray

/**
 * The activity owns at most one ExoPlayer at a time, held in player. It is created in
 * startPlayback and released in onStop or at the next startPlayback, so player is null between
 * onStop and the next onStart.
 */
class PlayerActivity : AppCompatActivity() {

    /**
     * Static entry points that take the activity as an argument, so Java helper classes can report
     * playback events and reuse the URL and quality rules.
     */
    companion object {
        const val NO_FLAGS = 0

        /**
         * Called once a channel is actually playing. It cancels the reloadTask watchdog that
         * startPlayback armed, allows picture-in-picture, and on Android O+ phones pushes fresh
         * PiP params with the now-known video size. It then records the URL as last played and
         * resets failCount and zapDirection, so a later failure is treated as a manual pick rather
         * than as part of an auto-zap run.
         */
        @JvmStatic
        fun onPlaybackStarted(activity: PlayerActivity) {
            activity.uiHandler.removeCallbacks(activity.reloadTask)
            activity.pipReady = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.isTvMode()) {
                activity.buildPipParams()?.let { activity.setPictureInPictureParams(it) }
            }
            activity.repo.getCategorySource().setLastPlayed(DEFAULT_ITEMS[activity.currentIndex].url)
            activity.failCount = 0
            activity.zapDirection = 0
        }

        @JvmStatic
        fun reportChannelStarted(activity: PlayerActivity) = onPlaybackStarted(activity)

        @JvmStatic
        fun isDirectStream(channel: Channel): Boolean = !Pattern.compile("archive\\.org/|/(movie|series)/|\\.(mp4|mkv|avi)(\\?|$)", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(channel.url).find()

        /**
         * Worked values: 2160 gives "4K", 1080 gives "Full HD 1080p", 720 gives "HD 720p" and 480
         * gives "SD 480p". Heights of 2000 or more carry no "p" suffix.
         */
        @JvmStatic
        fun qualityLabel(height: Int): String =
            if (height >= 2000) "4K"
            else (if (height >= 1000) "Full HD " else if (height >= 700) "HD " else "SD ") + height + "p"
    }

    lateinit var playerView: PlayerView
    @JvmField
    var player: ExoPlayer? = null
    lateinit var osdText: TextView
    lateinit var panel: View
    lateinit var panelList: RecyclerView
    lateinit var btnChannels: Button
    lateinit var btnFav: TextView
    lateinit var btnShare: TextView
    lateinit var btnZoom: TextView
    lateinit var btnRotate: View
    lateinit var repo: ChannelRepository
    /**
     * The bandwidth meter of the current player. onStop reads its final bitrate estimate, and
     * startPlayback uses the saved value to prime the next meter.
     */
    var cacheDataSource: DefaultBandwidthMeter? = null
    /**
     * Null when the Cast framework could not be set up in onCreate, in which case isCasting is
     * always false.
     */
    var castContext: CastPlayer? = null
    lateinit var castButton: MediaRouteButton
    /**
     * Gates canEnterPip. It is cleared whenever a new channel starts loading and set again by
     * onPlaybackStarted, so PiP is only offered while something is actually playing.
     */
    var pipReady = false
    /**
     * 0 means the current channel was chosen directly; +1 or -1 means it was reached by zapping.
     * onChannelFailed only auto-advances when this is non-zero.
     */
    var zapDirection = 0
    /**
     * Counts consecutive failures during one auto-zap run. onChannelFailed stops the run at the
     * fifth failure.
     */
    var failCount = 0
    /**
     * Index into DEFAULT_ITEMS of the channel being played. onCreate and onNewIntent clamp it to
     * the list bounds before any lookup.
     */
    @JvmField
    var currentIndex = 0
    var orientationListener: OrientationHandler? = null

    /**
     * Main-thread handler on which every delayed task of this activity (OSD hiding, the reload
     * watchdog, subtitle polling, channel-input timeout) is posted and cancelled.
     */
    @JvmField
    val uiHandler = Handler(Looper.getMainLooper())
    val hideOsdTask = PlayerActionRunnable(this, 0)
    /**
     * Posted 15 s after each startPlayback and cancelled by onPlaybackStarted, onChannelFailed,
     * onStop and the next startPlayback.
     */
    val reloadTask = PlayerActionRunnable(this, 1)
    @JvmField
    val deferredTask = PlayerActionRunnable(this, 2)
    /**
     * These lazies resolve on first access. Their values are cast by the accessors below, to
     * TextView for kinds 0 and 1 and to SharedPreferences for kinds 2, 3 and 4.
     */
    @JvmField
    val lazyButton = lazy(PlayerMenuAction(this, 0))
    @JvmField
    val subtitleStatus = lazy(PlayerMenuAction(this, 1))
    @JvmField
    val displayPrefs = lazy(PlayerMenuAction(this, 2))

    /**
     * Empty means no translated subtitles. Any non-empty value switches the live offset and the
     * subtitle status view on in setSubtitleLanguage.
     */
    @JvmField
    var translateLang = ""
    /**
     * Cleared on every setSubtitleLanguage call, so entries never outlive the language they were
     * gathered for.
     */
    @JvmField
    val pendingSources = ConcurrentHashMap<Long, JSONArray>()
    /**
     * Both subtitle pollers are posted together when a language is chosen and removed together on
     * every language change and in onDestroy.
     */
    val subtitleRefreshTask = SubtitlePoller(this, 0)
    val subtitlePollTask = SubtitlePoller(this, 1)

    @JvmField
    var savedPosition = 0L
    /**
     * URL under which saveResumePosition stores the position. It is set in startPlayback only
     * after the previous item's position was saved under the old value.
     */
    @JvmField
    var currentUrl: String? = null
    @JvmField
    var retryPending = false
    @JvmField
    val resumePrefs = lazy(PlayerMenuAction(this, 4))

    /**
     * lastIndex is the channel most recently passed to playCurrent and previousIndex the one
     * before it. Both start at -1, so the last-channel key has nothing to go back to until a
     * second channel has been played.
     */
    var lastIndex = -1
    @JvmField
    var previousIndex = -1
    /**
     * Digits typed on the remote, at most 4. handleDigitKey resets the buffer when a fifth digit
     * arrives.
     */
    @JvmField
    val channelInput = StringBuilder()
    val hideChannelInputTask = PlayerActionRunnable(this, 3)
    val periodicTask = PlayerActionRunnable(this, 4)
    /** The sleep-timer task is the periodic task (PlayerActionRunnable kind 4). */
    @JvmField
    val sleepTask = periodicTask
    /**
     * Programme title shown after the channel name in the info OSD. startPlayback clears it for
     * each new channel.
     */
    @JvmField
    var nowTitle = ""

    /**
     * Holds the last bitrate estimate under key "bw", written in onStop and read in startPlayback.
     */
    val bandwidthPrefs = lazy(PlayerMenuAction(this, 3))

    /**
     * Setup order matters here. ScreenSetup runs before the layout is inflated, the views are
     * bound before any listener or localized text is applied, and the empty-list check comes
     * before anything indexes DEFAULT_ITEMS. Playback itself does not start here but in onStart.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ScreenSetup.applyTo(this)
        setContentView(R.layout.activity_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        repo = ChannelRepository(this)
        playerView = findViewById(R.id.playerView)
        osdText = findViewById(R.id.osdText)
        panel = findViewById(R.id.channelPanel)
        panelList = findViewById(R.id.panelList)
        btnChannels = findViewById(R.id.btnChannels)
        castButton = findViewById(R.id.castButton)
        btnShare = findViewById(R.id.btnShare)
        btnShare.text = Localizer.localize("↗ Paylaş", "↗ Share")
        btnFav = findViewById(R.id.btnFav)
        btnFav.setOnClickListener(PlayerMenuClickListener(this, 6))
        btnShare.setOnClickListener(PlayerMenuClickListener(this, 7))
        // Raw index from the launching intent. It is clamped below, once the list is known to be
        // non-empty.
        currentIndex = intent.getIntExtra("index", 0)

        // Refreshes LiveCatalog off the main thread. playCurrent and onChannelFailed query it
        // later through findYoutubeLive.
        Thread(LiveCatalog::refresh).start()
        applySystemBars()

        btnRotate = findViewById(R.id.btnRotate)
        btnRotate.contentDescription = Localizer.localize("Ekranı döndür", "Rotate screen")
        btnShare.text = Localizer.localize("↗ Paylaş", "↗ Share")
        castButton.contentDescription = Localizer.localize("TV'ye gönder", "Cast to TV")
        btnZoom = findViewById(R.id.btnZoom)
        btnZoom.setOnClickListener(PlayerMenuClickListener(this, 4))
        applyZoomMode()
        // TV devices are locked to sensor landscape. Phones start in portrait and get the rotate
        // button plus an OrientationHandler, which onResume and onPause enable and disable.
        if (isTvMode()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            btnRotate.setOnClickListener(PlayerMenuClickListener(this, 5))
            orientationListener = OrientationHandler(this)
        }

        // Any exception while getting the shared CastContext or wiring the route button leaves
        // castContext null. The rest of the activity then behaves as if no cast device exists.
        castContext = try {
            val sharedContext = CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(this, castButton)
            CastPlayer(sharedContext).also { cast ->
                cast.setSessionAvailabilityListener(CastSessionListener(this))
                cast.addListener(CastErrorHandler(this))
            }
        } catch (e: Exception) {
            null
        }
        // The cast button is hidden regardless of whether setup succeeded.
        castButton.visibility = View.GONE

        // With nothing to play the activity closes at once; every later
        // DEFAULT_ITEMS[currentIndex] access relies on this check.
        if (DEFAULT_ITEMS.isEmpty()) { finish(); return }
        // An index past either end of the queue plays its nearest end, as onNewIntent does.
        currentIndex = currentIndex.coerceIn(0, DEFAULT_ITEMS.size - 1)

        playerView.setControllerAutoShow(false)
        panelList.layoutManager = LinearLayoutManager(this)
        // The list of channels shown in the side panel. Its rows are refreshed with
        // notifyDataSetChanged after each channel start or failure, so it reflects playing and
        // failed state.
        panelList.adapter = ChannelListAdapter(this, 1)
        findViewById<View>(R.id.btnCloseOverlay).setOnClickListener(PlayerMenuClickListener(this, 0))
        btnChannels.setOnClickListener(PlayerMenuClickListener(this, 1))
        playerView.setControllerVisibilityListener(ControllerOverlayListener(this))
        // Menu and button clicks all go through PlayerMenuClickListener, and the integer picks the
        // action: 0 closes the overlay, 1 opens the channel list, and so on.
        lazyButtonView().setOnClickListener(PlayerMenuClickListener(this, 2))
        playerView.findViewById<View>(R.id.exo_fullscreen_icon)
            ?.setOnClickListener(PlayerMenuClickListener(this, 3))
        applySubtitleSize()
        val detector = GestureDetector(this, PlayerGestureListener(this))
        playerView.setOnTouchListener(GestureTouchListener(detector))
        playerView.setShowRewindButton(true)
        playerView.setShowFastForwardButton(true)
        playerView.setShowPreviousButton(true)
        playerView.setShowNextButton(true)
        playerView.setShowSubtitleButton(true)
    }

    /**
     * Cancels the periodic, channel-input and both subtitle tasks so none of them runs against a
     * destroyed activity, then tears down the cast player.
     */
    override fun onDestroy() {
        uiHandler.removeCallbacks(periodicTask)
        uiHandler.removeCallbacks(hideChannelInputTask)
        uiHandler.removeCallbacks(subtitleRefreshTask)
        uiHandler.removeCallbacks(subtitlePollTask)
        val cast = castContext
        if (cast != null) {
            cast.setSessionAvailabilityListener(null)
        }
        if (cast != null) {
            // Detach the cast session listener and end the current cast session.
            cast.release()
        }
        castContext = null
        super.onDestroy()
    }

    /**
     * Reads the saved subtitle fraction (default 0.0533) and scales the status text in proportion
     * to 22sp at the default. For example, 0.08 gives 0.08 × 22 / 0.0533 ≈ 33.
     */
    fun applySubtitleSize() {
        val fraction = getSharedPreferences("player", MODE_PRIVATE).getFloat("subSize", 0.0533f)
        playerView.subtitleView?.setFractionalTextSize(fraction)
        subtitleStatusView().textSize = fraction * 22f / 0.0533f
    }

    fun lazyButtonView(): TextView = lazyButton.value as TextView

    fun subtitleStatusView(): TextView = subtitleStatus.value as TextView

    // Names the Java callers use for members of this activity.
    fun getLazyButton(): TextView = lazyButtonView()
    fun getSubtitleStatus(): TextView = subtitleStatusView()
    fun getQualityLabel(): String = qualityStatusText()
    fun getQualityOptions(): List<Int> = videoHeights()
    fun goToPreviousChannel() = playPreviousChannel()
    fun switchToChannel(index: Int) = playChannel(index)
    fun playAt(index: Int) = playChannel(index)
    fun showMessage(text: String, duration: Long) = showOsd(text, duration)
    fun runDelayedAction() = onChannelFailed()
    @JvmField
    val handler = uiHandler

    fun isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Compares the system UI mode type with television. It is asked again on each call rather than
     * cached.
     */
    fun isTvMode(): Boolean {
        val modeManager = getSystemService("uimode") as UiModeManager
        return modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isPanelVisible(): Boolean = panel.visibility == View.VISIBLE

    fun isCasting(): Boolean = castContext?.isCastSessionAvailable == true

    /**
     * Zoom-to-fill applies only on a phone in landscape with the "fill" preference on, which
     * defaults to true; every other case letterboxes with FIT. The button label names the mode a
     * tap would switch to, and the button only shows in landscape.
     */
    fun applyZoomMode() {
        val isFill = (!isTvMode() && isLandscape()) && (displayPrefs.value as SharedPreferences).getBoolean("fill", true)
        playerView.setResizeMode(if (isFill) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT)
        btnZoom.text = if (isFill) Localizer.localize("Sığdır", "Fit") else Localizer.localize("Tam ekran", "Full screen")
        btnZoom.visibility = if (isLandscape()) View.VISIBLE else View.GONE
    }

    /**
     * Rotation and PiP changes arrive here, so the system bars and zoom mode are recomputed for
     * the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applySystemBars()
        applyZoomMode()
    }

    /**
     * Hides the status and navigation bars for TV, landscape and PiP, letting a swipe reveal them
     * briefly. Portrait on a phone restores the bars and lets the layout fit inside them.
     */
    fun applySystemBars() {
        if (isTvMode() || isLandscape() || isInPictureInPictureMode) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            this.window.setDecorFitsSystemWindows(false)
            val decorView = this.window.decorView
            val controller = decorView.windowInsetsController
            controller?.hide(WindowInsets.Type.systemBars())
            controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            this.window.setDecorFitsSystemWindows(true)
            this.window.setStatusBarColor(-16777216)
            this.window.setNavigationBarColor(-16777216)
            val decorView = this.window.decorView
            val controller = decorView.windowInsetsController
            controller?.show(WindowInsets.Type.systemBars())
            controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        }
    }

    /**
     * A new player is built on every start, because onStop releases the previous one.
     */
    override fun onStart() {
        super.onStart()
        playCurrent()
    }

    /**
     * The resume position must be saved before the player is released, since saveResumePosition
     * reads position and duration from player. Only a positive bitrate estimate is stored, so a
     * meter that measured nothing keeps the previous value.
     */
    override fun onStop() {
        super.onStop()
        saveResumePosition()
        cacheDataSource?.bitrateEstimate?.takeIf { it > 0 }?.let {
            (bandwidthPrefs.value as SharedPreferences).edit().putLong("bw", it).apply()
        }
        uiHandler.removeCallbacks(reloadTask)
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    /**
     * The orientation listener is enabled only if the sensor can report orientation, and onPause
     * always disables it.
     */
    override fun onResume() {
        super.onResume()
        orientationListener?.takeIf { it.canDetectOrientation() }?.enable()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) applySystemBars()
    }

    /**
     * A re-launch with a new index is treated as a direct pick: the zap state is reset and the
     * index clamped, so an out-of-range extra plays the first or last channel.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (DEFAULT_ITEMS.isEmpty()) return
        zapDirection = 0
        failCount = 0
        currentIndex = intent.getIntExtra("index", 0).coerceIn(0, DEFAULT_ITEMS.size - 1)
        playCurrent()
    }

    /**
     * Only key-down events are handled. The channel, last-channel and digit keys work in every
     * state. D-pad and menu keys act only while the panel is open, or while the player controller
     * is not fully shown, and everything else goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                stepChannel(1)
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                stepChannel(-1)
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_LAST_CHANNEL) {
                playPreviousChannel()
                return true
            }
            // Top-row digits and numeric-keypad digits both reduce to 0–9 by subtracting their
            // range's first code.
            if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                handleDigitKey(event.keyCode - KeyEvent.KEYCODE_0)
                return true
            }
            if (keyCode in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9) {
                handleDigitKey(event.keyCode - KeyEvent.KEYCODE_NUMPAD_0)
                return true
            }
            // With the panel open, right or menu closes it, and other keys fall through so the
            // list can take focus navigation.
            if (isPanelVisible()) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_MENU) {
                    hideChannelPanel()
                    return true
                }
            } else {
                // When the controller is fully visible, the d-pad is left to the controller's own
                // buttons.
                if (!playerView.isControllerFullyVisible) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            playerView.showController()
                            showChannelInfo(DEFAULT_ITEMS[currentIndex], 5000L)
                            return true
                        }
                        KeyEvent.KEYCODE_MENU -> {
                            showChannelPanel()
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            stepChannel(1)
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            stepChannel(-1)
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            showChannelPanel()
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Routes the channel at currentIndex to one of three paths: the YouTube fallback, a background
     * Stalker link lookup, or direct playback.
     */
    fun playCurrent() {
        // Index history and any running translation change only when the channel actually changes,
        // so replaying the same channel in onStart keeps them.
        if (currentIndex != lastIndex) {
            previousIndex = lastIndex
            lastIndex = currentIndex
            if (translateLang.isNotEmpty()) setSubtitleLanguage("", false)
        }
        val channel = DEFAULT_ITEMS[currentIndex]
        // A channel counts as pinned to YouTube when its URL uses the "ytcanli:" scheme, or when
        // it was picked directly and is already marked failed. Zapping past a failed channel
        // therefore does not open YouTube.
        val pinned = channel.url.startsWith("ytcanli:") || (zapDirection == 0 && repo.getCategorySource().isFailed(channel.url))
        if (!isCasting() && pinned) {
            // When a matching live stream exists, this activity hands over and finishes. Otherwise
            // playback goes on down the normal path.
            LiveCatalog.findYoutubeLive(channel)?.let { openYoutubeFallback(channel, it); return }
        }
        // Stalker links are resolved on a new thread, and PiP stays off until that thread leads to
        // playback. While casting, the link goes to startPlayback and then castChannel, which
        // rejects it.
        if (channel.url.startsWith("stalkercmd:") && !isCasting()) {
            pipReady = false
            Thread(StalkerLinkTask(channel, this, currentIndex)).start()
        } else {
            startPlayback(channel)
        }
    }

    /**
     * Saves the outgoing item's position first, because currentUrl and player still describe the
     * previous channel at that point.
     */
    fun startPlayback(channel: Channel) {
        saveResumePosition()
        currentUrl = DEFAULT_ITEMS[currentIndex].url
        retryPending = false
        pipReady = false

        // When casting, the local player is left as it is and no watchdog is armed.
        if (isCasting()) { castChannel(channel); return }

        uiHandler.removeCallbacks(reloadTask)
        // The old player is released before the new one is built. The field keeps pointing at the
        // released instance until the new player is assigned below.
        player?.release()

        repo.addRecent(channel)
        nowTitle = ""

        val httpFactory = DefaultHttpDataSource.Factory()
        httpFactory.setAllowCrossProtocolRedirects(true)
        httpFactory.setConnectTimeoutMs(15000)
        httpFactory.setReadTimeoutMs(20000)
        // The channel's own user agent wins. Otherwise the three default parts are joined with
        // single spaces.
        httpFactory.setUserAgent(channel.userAgent ?: (listOf("Mozilla/5.0", "(Linux; Android)", "ExamplePlayer/1.0").joinToString(" ")))
        channel.referrer?.let { ref ->
            val headers = Collections.singletonMap("Referer", ref)
            httpFactory.setDefaultRequestProperties(headers)
        }

        // Adaptive switching waits for 4000 ms of buffer before raising quality, drops quality
        // within 25000 ms, and budgets 0.8 of the estimated bandwidth. Video is limited to the
        // physical display size, and to 1280×720 when data saver is on.
        val trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory(4000, 25000, 25000, 0.8f))
        val parameters = trackSelector.parameters
        val parametersBuilder = parameters.buildUpon()
        parametersBuilder.setViewportSizeToPhysicalDisplaySize(this, true)
        if (AppSettings(this).prefs.getBoolean("data_saver", false)) {
            parametersBuilder.setMaxVideoSize(1280, 720)
        }
        parametersBuilder.setAllowVideoMixedMimeTypeAdaptiveness(true)
        parametersBuilder.setPreferredAudioLanguages("tr")
        parametersBuilder.setPreferredTextLanguages("tr")
        trackSelector.setParameters(parametersBuilder.build())

        val meterBuilder = DefaultBandwidthMeter.Builder(this)
        val savedEstimate = (bandwidthPrefs.value as SharedPreferences).getLong("bw", 0L)
        // Primes the meter from the last session's estimate, scaled to 90% and clamped to 1–50
        // Mbit/s. Saved 10,000,000 gives 9,000,000, saved 500,000 gives 1,000,000, saved
        // 80,000,000 gives 50,000,000, and nothing saved gives 20,000,000.
        val primedEstimate = if (savedEstimate <= 0L) 20_000_000L else (savedEstimate * 9 / 10).coerceIn(1_000_000L, 50_000_000L)
        meterBuilder.setInitialBitrateEstimate(primedEstimate)
        val meter = meterBuilder.build()
        cacheDataSource = meter

        val builder = ExoPlayer.Builder(this)
        val dataSourceFactory = DefaultDataSource.Factory(this, httpFactory)
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setTrackSelector(trackSelector)
        builder.setBandwidthMeter(meter)
        val exoPlayer = builder.build()
        exoPlayer.addListener(PlayerListener(this, channel, exoPlayer))
        // The view gets a ChannelStepPlayer wrapper rather than the bare ExoPlayer, and the same
        // wrapper is used for the cast player.
        playerView.setPlayer(ChannelStepPlayer(exoPlayer, this))

        // Items listed in TranslatedSubtitles.byUrl get an extra English WebVTT subtitle:
        // meta.first is its URI and meta.second its label. All other URLs play as a bare media
        // item.
        val mediaItem = TranslatedSubtitles.byUrl[channel.url]?.let { meta ->
            val streamKeys: List<Nothing> = Collections.emptyList()
            val uri = Uri.parse(channel.url)
            val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.parse(meta.first))
            subtitle.setMimeType("text/vtt")
            subtitle.setLanguage("en")
            subtitle.setLabel(meta.second)
            val subtitles = listOf(subtitle.build())
            MediaItem.Builder().setUri(uri).setSubtitleConfigurations(subtitles).build()
        } ?: MediaItem.fromUri(channel.url)
        exoPlayer.setMediaItems(listOf(mediaItem))
        exoPlayer.setPlayWhenReady(true)
        exoPlayer.prepare()
        player = exoPlayer

        // Watchdog: if onPlaybackStarted has not cancelled it within 15 s, reloadTask runs for
        // this channel.
        uiHandler.postDelayed(reloadTask, 15000L)

        showChannelInfo(channel, 4000L)
        // Guide data is loaded only for channels whose epgId maps to a source. When loading
        // finishes, HostFunction is called back, and refreshChannelInfo can redraw the OSD with
        // the guide.
        ForecastCache.sourceFor(channel.epgId)?.let { ForecastCache.load(this, it, HostFunction(this, 5)) }
        panelList.adapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing when no cast player exists.
     */
    fun castChannel(channel: Channel) {
        val sess = castContext ?: return
        val url = channel.url
        // Only streams that need no custom headers or link resolution can be handed to the
        // receiver. Any channel with a user agent, a referrer or a stalkercmd: URL gets an
        // explanatory OSD instead.
        if (channel.userAgent == null && channel.referrer == null && !url.startsWith("stalkercmd:")) {
            // The MIME type comes from the URL suffix, ignoring case, so .../index.M3U8 is sent as
            // HLS. Other suffixes get no MIME type set.
            val mime = when {
                url.endsWith(".m3u8", ignoreCase = true) -> "application/x-mpegURL"
                url.endsWith(".mpd", ignoreCase = true) -> "application/dash+xml"
                else -> null
            }
            val streamKeys: List<Nothing> = Collections.emptyList()
            val uri = Uri.parse(url)
            val metadataBuilder = MediaMetadata.Builder()
            metadataBuilder.setTitle(channel.name)
            val logo = channel.logo
            metadataBuilder.setArtworkUri(if (logo.isNotEmpty()) Uri.parse(logo) else null)
            val metadata = metadataBuilder.build()
            sess.setMediaItems(listOf(MediaItem.Builder().setUri(uri).setMimeType(mime).setMediaMetadata(metadata).build()))
            sess.setPlayWhenReady(true)
            playerView.setPlayer(ChannelStepPlayer(sess, this))
            repo.addRecent(channel)
            // The OSD number is 1-based, so currentIndex 0 shows as "1.".
            showOsd(Localizer.localize("📺 TV'de oynatılıyor: {0}. {1}", "📺 Playing on TV: {0}. {1}", currentIndex + 1, MediaTitles.stripQualityTags(channel.name)), 5000L)
            panelList.adapter?.notifyDataSetChanged()
        } else {
            showOsd(Localizer.localize("{0} TV'ye gönderilemiyor (kaynak özel ayar istiyor).", "{0} can't be cast to the TV (the source needs special settings).", MediaTitles.stripQualityTags(channel.name)), 6000L)
        }
    }

    /**
     * Switches translated subtitles on or off. Each call cancels both pollers and clears
     * pendingSources, and only a non-empty language restarts them.
     */
    fun setSubtitleLanguage(language: String, restart: Boolean) {
        val previous = translateLang
        translateLang = language
        pendingSources.clear()
        uiHandler.removeCallbacks(subtitleRefreshTask)
        uiHandler.removeCallbacks(subtitlePollTask)
        // The live item is rebuilt only when restart is requested and translation flips between on
        // and off. Changing from one language to another keeps the current stream.
        if (restart && language.isNotEmpty() != previous.isNotEmpty()) {
            val translating = language.isNotEmpty()
            val current = player
            if (current != null) {
                val channel = DEFAULT_ITEMS.getOrNull(currentIndex)
                if (channel != null) {
                    // Only live items without a bundled subtitle are rebuilt. On-demand items and
                    // byUrl items keep playing untouched.
                    if (current.isCurrentMediaItemLive && !TranslatedSubtitles.byUrl.containsKey(channel.url)) {
                        val streamKeys: List<Nothing> = Collections.emptyList()
                        var live = MediaItem.LiveConfiguration.Builder()
                        val uri = Uri.parse(channel.url)
                        // When translation is turned off, the item is rebuilt with a default live
                        // configuration, so playback returns to the player's normal live offset.
                        if (translating) {
                            // While translating, keep playback about 40 s behind the live edge.
                            val delayed = MediaItem.LiveConfiguration.Builder()
                            delayed.setTargetOffsetMs(40000L)
                            delayed.setMinOffsetMs(30000L)
                            delayed.setMaxOffsetMs(90000L)
                            live = delayed
                        }
                        // setMediaItems followed by prepare restarts the stream with the new
                        // offset window.
                        current.setMediaItems(listOf(MediaItem.Builder().setUri(uri).setLiveConfiguration(live.build()).build()))
                        current.prepare()
                    }
                }
            }
        }
        subtitleStatusView().text = ""
        subtitleStatusView().visibility = View.GONE
        // Clearing the language stops here, with the status view hidden and no pollers running.
        if (language.isEmpty()) return
        player?.let { current ->
            val parameters = current.trackSelectionParameters
            val parametersBuilder = parameters.buildUpon()
            // Disables track type 3, the same type getSubtitleTracks lists, so the stream's own
            // subtitles do not show under the translated ones.
            parametersBuilder.setTrackTypeDisabled(3, true)
            current.trackSelectionParameters = parametersBuilder.build()
        }
        subtitleStatusView().visibility = View.VISIBLE
        subtitleStatusView().text = Localizer.localize(
            "Çeviri altyazı hazırlanıyor… (görüntü 40 sn geriden oynar)",
            "Preparing translated subtitles… (video plays 40 s behind live)"
        )
        // Both pollers start on the next main-loop pass, not inline.
        uiHandler.post(subtitleRefreshTask)
        uiHandler.post(subtitlePollTask)
    }

    /**
     * PiP needs Android O or later, a non-TV device, the system PiP feature, a channel that has
     * started (pipReady) and no active cast session.
     */
    fun canEnterPip(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        !isTvMode() &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
        pipReady &&
        !isCasting()

    /**
     * Returns null below Android O, which callers skip through their ?.let.
     */
    fun buildPipParams(): PictureInPictureParams? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val size = player?.videoSize
        // Uses the video's own width-to-height ratio once it is known, and 16:9 before any frame
        // size is available.
        val ratio = if (size != null && size.width > 0 && size.height > 0) Rational(size.width, size.height) else Rational(16, 9)
        // Ratios outside 0.42–2.39 fall back to 16:9. For example, 3840×1600 is 2.4 and is
        // replaced, while 1920×1080 at about 1.78 is kept.
        val safeRatio = if (ratio.toFloat() > 2.39f || ratio.toFloat() < 0.42f) Rational(16, 9) else ratio
        PictureInPictureParams.Builder().apply {
            setAspectRatio(safeRatio)
            // From Android S the system enters PiP by itself when the user leaves, if auto-enter
            // was set here from canEnterPip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setAutoEnterEnabled(canEnterPip())
        }.build().let { return it }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Only on O through R is PiP entered by hand here, because S and later rely on the
        // auto-enter flag in the params.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..<Build.VERSION_CODES.S && canEnterPip()) buildPipParams()?.let { enterPictureInPictureMode(it) }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // In PiP the controller, panel, OSD and every overlay button are hidden. Leaving PiP only
        // turns the controller back on.
        if (isInPictureInPictureMode) {
            playerView.hideController()
            playerView.setUseController(false)
            hideChannelPanel()
            osdText.visibility = View.GONE
            btnChannels.visibility = View.GONE
            castButton.visibility = View.GONE
            btnRotate.visibility = View.GONE
            btnShare.visibility = View.GONE
            btnFav.visibility = View.GONE
        } else {
            playerView.setUseController(true)
        }
    }

    /**
     * Returns focus to the player view, so d-pad keys reach dispatchKeyEvent's player branch
     * again.
     */
    fun hideChannelPanel() {
        if (!isPanelVisible()) return
        panel.visibility = View.GONE
        playerView.requestFocus()
    }

    /**
     * Hides the controller and the channels button before opening, so the panel and the controller
     * are never on screen together.
     */
    fun showChannelPanel() {
        if (isPanelVisible()) return
        playerView.hideController()
        btnChannels.visibility = View.GONE
        panel.visibility = View.VISIBLE
        panelList.adapter?.notifyDataSetChanged()
        val manager = panelList.layoutManager as LinearLayoutManager
        // Scroll the list to the current channel.
        manager.scrollToPositionWithOffset(currentIndex, 120)
        // Runs after the list has been laid out following the scroll above.
        panelList.post(PlayerActionRunnable(this, 5))
    }

    /**
     * Ignored while in PiP. Each call reposts the hide task, so the most recent message's duration
     * decides when the OSD disappears.
     */
    fun showOsd(text: String, duration: Long) {
        if (isInPictureInPictureMode) return
        osdText.text = text
        osdText.visibility = View.VISIBLE
        uiHandler.removeCallbacks(hideOsdTask)
        uiHandler.postDelayed(hideOsdTask, duration)
    }

    /**
     * Builds "N. name", adds the current programme title and the guide's now/next entries when
     * present, and shows the result for the given time.
     */
    fun showChannelInfo(channel: Channel, duration: Long) {
        val (now, next) = ForecastCache.nowAndNext(channel)
        // refreshChannelInfo recognises channel-info text by this "N. " prefix, so any change to
        // the header format must be mirrored there.
        val header = "${currentIndex + 1}. ${MediaTitles.stripQualityTags(channel.name)}"
        val builder = StringBuilder(header)
        if (nowTitle.isNotEmpty()) {
            builder.append("  ·  ")
            builder.append(nowTitle)
        }
        if (now != null) {
            val start = ForecastCache.formatTime(now.start)
            val end = ForecastCache.formatTime(now.end)
            builder.append(Localizer.localize("\nŞimdi: {0} ({1}–{2})", "\nNow: {0} ({1}–{2})", now.title, start, end))
        }
        if (next != null) {
            builder.append("\nSonra: " + ForecastCache.formatTime(next.start) + " " + next.title)
        }
        showOsd(builder.toString(), duration)
    }

    /** Once the guide has loaded, the channel info that the OSD still shows is shown again with it. */
    fun refreshChannelInfo() {
        val channel = DEFAULT_ITEMS.getOrNull(currentIndex) ?: return
        // Only redraws when the OSD is still showing this channel's info. Other messages, such as
        // a failure notice, are left alone.
        if (osdText.visibility == View.VISIBLE && osdText.text.startsWith("${currentIndex + 1}. ")) showChannelInfo(channel, 4000L)
    }

    /**
     * Handles a channel that could not be played. It cancels the watchdog, marks the URL failed,
     * tries the YouTube fallback for direct picks, and otherwise either reports the failure or
     * auto-zaps onward.
     */
    fun onChannelFailed() {
        uiHandler.removeCallbacks(reloadTask)
        val channel = DEFAULT_ITEMS[currentIndex]
        // The failed mark is what lets later zaps skip this channel and lets a direct replay go
        // straight to the YouTube fallback in playCurrent.
        repo.getCategorySource().markFailed(channel.url)
        panelList.adapter?.notifyDataSetChanged()
        // Only direct picks try YouTube. During an auto-zap, a failing channel is simply skipped.
        if (zapDirection == 0 && !isCasting()) LiveCatalog.findYoutubeLive(channel)?.let { openYoutubeFallback(channel, it); return }
        // A direct pick, or a list of one, stops with a message instead of zapping.
        if (zapDirection == 0 || DEFAULT_ITEMS.size <= 1) {
            showOsd(Localizer.localize("{0}\nYayın şu an açılamıyor. ▲▼ ile başka kanala geçin.", "{0}\nThe stream can't be opened right now. Use ▲▼ to switch channels.", MediaTitles.stripQualityTags(channel.name)), 6000L)
            return
        }
        // The counter increases before the check. Failures 1 through 4 schedule a zap in the same
        // direction after 1200 ms, and the fifth consecutive failure ends the run and resets the
        // zap state.
        if (++failCount < 5) {
            showOsd(Localizer.localize("{0} açılamadı, sonraki kanala geçiliyor…", "{0} couldn't be opened, switching to the next channel…", MediaTitles.stripQualityTags(channel.name)), 2500L)
            uiHandler.postDelayed(AutoZapTask(zapDirection, this), 1200L)
        } else {
            failCount = 0; zapDirection = 0
            showOsd(Localizer.localize("Bu listede şu an çalışan kanal bulunamadı.", "No working channel found in this list right now."), 8000L)
        }
    }

    fun toggleFavorite() {
        // Only direct streams, as judged by isDirectStream, can be favourited; any other channel
        // makes this a silent no-op.
        val channel = DEFAULT_ITEMS.getOrNull(currentIndex)?.takeIf { isDirectStream(it) } ?: return
        val favorite = repo.toggleFavorite(channel)
        btnFav.text = if (favorite) "★" else "☆"
        Toast.makeText(
            this,
            if (favorite) Localizer.localize("Favorilere eklendi", "Added to favorites")
            else Localizer.localize("Favorilerden çıkarıldı", "Removed from favorites"),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Collects the supported heights from track groups of type 2, dropping zero and repeated
     * values, highest first. For example, tracks of 720, 1080, 720 and 0 give [1080, 720].
     */
    fun videoHeights(): List<Int> {
        val groups = player?.currentTracks?.groups ?: return emptyList()
        return groups.filter { it.type == 2 }
            .flatMap { group -> (0 until group.length).filter { group.isTrackSupported(it) }.map { group.getTrackFormat(it).height } }
            .filter { it > 0 }
            .distinct()
            .sortedDescending()
    }

    /**
     * Returns one entry per supported track of type 3, holding its group, its index within the
     * group and a display label.
     */
    fun getSubtitleTracks(): List<Triple<Tracks.Group, Int, String>> {
        val groups = player?.currentTracks?.groups ?: return emptyList()
        return groups.filter { it.type == 3 }.flatMap { group ->
            (0 until group.length).filter { group.isTrackSupported(it) }.map { index ->
                val format = group.getTrackFormat(index)
                // The "und" language code is treated as unknown. Real codes are shown as language
                // names in Turkish or in the device language.
                val language = format.language?.takeIf { it != "und" }?.let {
                    Locale(it).getDisplayLanguage(if (Language.isTurkish) Locale("tr") else Locale.getDefault())
                }
                // Label and language name are joined with " · " after removing duplicates, so a
                // label "English" that matches the language name appears once.
                var label = listOfNotNull(format.label, language).distinct().joinToString(" · ")
                // Tracks with neither a label nor a language are numbered 1-based within their own
                // group.
                if (label.isEmpty()) {
                    label = Localizer.localize("Altyazı {0}", "Subtitle {0}", index + 1)
                }
                Triple(group, index, label)
            }
        }
    }

    /**
     * Streams with zero or one height get a toast instead of a dialog.
     */
    fun showQualityDialog() {
        val current = player ?: return
        val heights = videoHeights()
        if (heights.size <= 1) {
            val prefix = Localizer.localize("Bu yayın tek kalitede: ", "This stream has one quality: ")
            val label = heights.firstOrNull()?.let { qualityLabel(it) } ?: Localizer.localize("bilinmiyor", "unknown")
            Toast.makeText(this, prefix + label, Toast.LENGTH_LONG).show()
            return
        }
        val items = listOf(Localizer.localize("Otomatik (önerilen)", "Automatic (recommended)")) + heights.map { qualityLabel(it) }
        val maxHeight = player?.trackSelectionParameters?.maxVideoHeight ?: Int.MAX_VALUE
        // Item 0 is Automatic, and item i+1 is heights[i]. With heights [1080, 720, 480] and a cap
        // of 720, item 2 is checked. A cap that is not in the list gives -1 + 1 = 0, so Automatic
        // is checked.
        val checked = if (maxHeight == Int.MAX_VALUE) 0 else heights.indexOf(maxHeight) + 1
        // The handler receives the player and the same heights list the items were built from.
        AlertDialog.Builder(this)
            .setTitle(Localizer.localize("Görüntü kalitesi", "Video quality"))
            .setSingleChoiceItems(items.toTypedArray(), checked, DialogClickHandler(current, heights, this, 1))
            .show()
    }

    /**
     * An uncapped maxVideoHeight of Int.MAX_VALUE reads as Automatic, and any other value is shown
     * through qualityLabel.
     */
    fun qualityStatusText(): String {
        val maxHeight = player?.trackSelectionParameters?.maxVideoHeight ?: Int.MAX_VALUE
        return if (maxHeight == Int.MAX_VALUE) Localizer.localize("Kalite: Otomatik", "Quality: Automatic")
        else Localizer.localize("Kalite: {0}", "Quality: {0}", qualityLabel(maxHeight))
    }

    /**
     * Live items are never stored. For items longer than 2 minutes, a position past 0x7530 ms and
     * more than 60 s before the end is saved under currentUrl. Otherwise, with a known positive
     * duration, the entry is removed, so a finished item restarts from the beginning.
     */
    fun saveResumePosition() {
        val p = player ?: return
        val u = currentUrl ?: return
        if (p.isCurrentMediaItemLive) return
        val pos = p.currentPosition
        val dur = p.duration
        // Worked case: with a 600,000 ms duration, 300,000 is saved, while 580,000 is past the
        // 540,000 limit and clears the entry.
        if (dur > 2L.minutes.toLong(DurationUnit.MILLISECONDS) && pos > 0x7530L && pos < dur - 60_000L) {
            (resumePrefs.value as SharedPreferences).edit().putLong(u, pos).apply()
        } else if (dur > 0L) {
            (resumePrefs.value as SharedPreferences).edit().remove(u).apply()
        }
    }

    /**
     * A direct pick from the panel or from digits, so the zap state is reset before playing.
     */
    fun playChannel(index: Int) {
        zapDirection = 0
        failCount = 0
        currentIndex = index
        hideChannelPanel()
        playCurrent()
    }

    fun playPreviousChannel() {
        val size = DEFAULT_ITEMS.size
        val previous = previousIndex
        // -1 or an index beyond the current list size counts as no previous channel.
        if (previous in 0 until size) {
            playChannel(previous)
            return
        }
        showOsd(Localizer.localize("Önceki kanal yok", "No previous channel"), 2000L)
    }

    /**
     * Starts YtPlayerActivity with the live video id, a title list and a live flag, then finishes
     * this activity so the back button does not return to the failed stream.
     */
    fun openYoutubeFallback(channel: Channel, live: YoutubeLive) {
        Toast.makeText(
            this,
            Localizer.localize("{0}: kanalın resmi YouTube canlı yayını açılıyor", "{0}: opening the channel's official YouTube live stream", MediaTitles.stripQualityTags(channel.name)),
            Toast.LENGTH_LONG
        ).show()
        val intent = Intent(this, YtPlayerActivity::class.java)
            .putStringArrayListExtra("ids", arrayListOf(live.videoId))
        val label = Localizer.localize("resmi YouTube canlı yayını", "official YouTube live stream")
        val titles = arrayListOf("📡 " + live.name + " · " + label)
        startActivity(intent.putStringArrayListExtra("adlar", titles).putExtra("canli", true))
        finish()
    }

    /**
     * Zapping needs at least two channels. zapDirection is recorded first, so onChannelFailed can
     * continue in the same direction.
     */
    fun zapChannel(step: Int) {
        if (DEFAULT_ITEMS.size < 2) return
        zapDirection = step
        val repo = repo.getCategorySource()
        val settings = AppSettings(this)
        var idx = currentIndex
        // Tries up to size-1 other positions, wrapping at both ends. With 10 channels, index 0 and
        // step -1 give ((−1 % 10) + 10) % 10 = 9. Failed and hidden channels are skipped.
        repeat(minOf(DEFAULT_ITEMS.size, DEFAULT_ITEMS.size - 1)) {
            idx = ((idx + step) % DEFAULT_ITEMS.size + DEFAULT_ITEMS.size) % DEFAULT_ITEMS.size
            val candidate = DEFAULT_ITEMS[idx]
            if (!(repo.isFailed(candidate.url) || settings.isHidden(candidate))) {
                currentIndex = idx; playCurrent(); return
            }
        }
        // When every other channel is failed or hidden, this moves one step anyway rather than
        // staying put.
        currentIndex = (currentIndex + step + DEFAULT_ITEMS.size) % DEFAULT_ITEMS.size
        playCurrent()
    }

    /**
     * A user-initiated step resets failCount, so a new zap run gets the full budget of failures
     * before onChannelFailed gives up.
     */
    fun stepChannel(step: Int) {
        failCount = 0
        zapChannel(step)
    }

    /**
     * Collects remote digits into channelInput and echoes them on the OSD.
     */
    fun handleDigitKey(digit: Int) {
        // A fifth digit starts a new number rather than growing past 4 digits.
        if (channelInput.length >= 4) channelInput.setLength(0)
        channelInput.append(digit)
        // A lone "0" is labelled as the previous channel, and any other input is shown as the
        // channel number typed so far.
        val display = if (channelInput.toString() == "0") Localizer.localize("↩ Önceki kanal", "↩ Previous channel")
        else Localizer.localize("Kanal: {0}", "Channel: {0}", channelInput)
        showOsd(display, 1600L)
        uiHandler.removeCallbacks(hideChannelInputTask)
        // Each digit reposts the task, so it runs 1500 ms after the last digit, while the 1600 ms
        // OSD stays up slightly longer.
        uiHandler.postDelayed(hideChannelInputTask, 1500L)
    }
}

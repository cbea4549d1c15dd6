/*
 * Runs the main channel screen of the TV app: it loads a chosen channel source on a background
 * executor, then filters, ranks and shows its channels in a grid, with a group strip and a status
 * line. The shared state is currentSource, channels, groupFilter, showNonWorking and the search
 * text; refreshChannels recomputes visibleChannels and hiddenCount from them and rewrites the
 * status line. setSource stores the chosen source under "last", and onCreate reads that value back
 * to pick the first source at startup. PIN dialogs gate locked channels, and kids mode hides list
 * adding, filters channels and skips several startup tasks. The continue button and the
 * continue-watching rail are rebuilt on every resume.
 */
package com.obderio.tv

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.UiModeManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import portal.PortalApi
import coil.Coil
import coil.request.ImageRequest
import contracts.ActivityContract
import app.tv.ui.AppLanguage
import app.tv.ui.AppSettings
import app.tv.ui.AppState
import app.tv.ui.IptvChannel as Channel
import app.tv.ui.ChannelCatalog
import app.tv.ui.ChannelDefaults
import app.tv.ui.LiveCatalog as ChannelFilter
import app.tv.ui.ChannelListAdapter
import app.tv.ui.ChannelRepository
import app.tv.ui.ClickHandler
import app.tv.ui.ContentAdapter
import app.tv.ui.DialogClickHandler
import app.tv.ui.DialogClickListener
import app.tv.ui.ForecastCache
import app.tv.ui.Localizer
import app.tv.ui.MainMenuClickListener
import app.tv.ui.MainTask
import app.tv.ui.MediaTitles
import app.tv.ui.MovieCatalog
import app.tv.ui.MultiActionClickListener
import app.tv.ui.OptionsDialogAction
import app.tv.ui.ResultHandler
import app.tv.ui.ActivityTask as ResumeTask
import app.tv.ui.SearchActionListener
import app.tv.ui.SearchWatcher
import app.tv.ui.SettingsActionTask
import app.tv.ui.Source
import app.tv.ui.OptionsDialogAction as StartupChoiceAction
import app.tv.ui.ActivityRefreshAction
import app.tv.ui.StreamChecker
import app.tv.ui.TvModeDetector
import app.tv.ui.IptvClient as XtreamUrl
import filters.KidsFilter
import history.Prefs
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ranking.ChannelRanking as GroupSorter
import tasks.TaskRunnable as LoadSourceTask
import app.util.TextMatcher as TextMatch

class MainActivity : AppCompatActivity() {
    lateinit var repo: ChannelRepository
    lateinit var btnSource: Button
    lateinit var search: EditText
    lateinit var status: TextView
    lateinit var list: RecyclerView
    lateinit var groupsView: RecyclerView
    lateinit var btnPremium: Button
    lateinit var overlay: FrameLayout
    @JvmField
    var groupFilter: String? = null
    @JvmField
    var showNonWorking = false
    @JvmField
    var hiddenCount = 0
    lateinit var btnContinue: Button
    lateinit var settings: AppSettings
    @JvmField var refreshScheduled = false
    @JvmField
    var movieCount = 0
    @JvmField
    var seriesCount = 0
    @JvmField
    var classicCount = 0
    @JvmField
    var pinVerified = false
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance because onCreate adds it to AppState.listeners and onDestroy must
     * remove this exact object.
     */
    val sourceListener = SettingsActionTask(this, 4)
    @JvmField
    var currentSource: Source = ChannelRepository.favoritesCategory
    @JvmField
    var channels: List<Channel> = emptyList()
    @JvmField
    var visibleChannels: List<Channel> = emptyList()
    @JvmField var groupChannels: List<Source> = emptyList()
    @JvmField
    val channelAdapter = ChannelListAdapter(this, 0)
    @JvmField
    val groupAdapter = ContentAdapter(this)
    /**
     * Registered while the activity is being constructed, which the activity result API requires
     * before the activity starts; voiceSearchLauncher is the same launcher.
     */
    val speechLauncher = registerForActivityResult(ActivityContract(1), ResultHandler(this, 1))
    @JvmField
    val voiceSearchLauncher = speechLauncher
    @JvmField
    val disclaimer = Localizer.localize("Lumora yalnızca bir oynatıcıdır, yayın içermez ve satmaz. Eklediğiniz listenin içeriğinden ve kullanım hakkından siz sorumlusunuz.",
        "Lumora is only a player; it doesn't include or sell any streams. You are responsible for the content of the list you add and your right to use it.")
    val fileLauncher = registerForActivityResult(ActivityContract(3), ResultHandler(this, 0))

    /**
     * Offers four ways to add a list and hands the chosen index to DialogClickListener; in kids
     * mode it only shows a toast and returns.
     */
    fun showAddListDialog() {
        if (settings.isKidsMode()) {
            Toast.makeText(this, Localizer.localize("Çocuk modunda liste eklenemez. Çıkmak için ⚙ Ayarlar.",
                    "Lists can't be added in kids mode. Use ⚙ Settings to exit."), Toast.LENGTH_LONG).show()
            return
        }
        val options = arrayOf(Localizer.localize("📱 Telefondan gönder (karekodu okutun)", "📱 Send from phone (scan the QR code)"),
            Localizer.localize("🔗 Bağlantı yapıştır (her tür IPTV linki)", "🔗 Paste a link (any IPTV link)"),
            Localizer.localize("👤 Sunucu + kullanıcı adı + şifre (Xtream)", "👤 Server + username + password (Xtream)"),
            Localizer.localize("", "📁 List file on this device (.m3u)"))
        AlertDialog.Builder(this)
            .setTitle(Localizer.localize("Kendi listeni ekle", "Add your own list"))
            .setItems(options, DialogClickListener(this, 0))
            .show()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun refreshChannels() {
        // Lowercasing with Locale.ROOT keeps matching independent of the device language's casing
        // rules.
        val q = search.text.toString().trim().lowercase(Locale.ROOT)
        movieCount = if (settings.isKidsMode() || q.isEmpty()) 0
        else MovieCatalog.countMatching(q, MovieCatalog.cachedMovies)
        // Series and classics counts need PortalApi.catalog; until it is loaded both stay zero,
        // even with a query.
        val counts = if (settings.isKidsMode() || q.isEmpty()) Pair(0, 0) else {
            PortalApi.catalog?.let { data ->
                Pair(
                    MovieCatalog.countMatching(q, PortalApi.seriesOf(data)),
                    MovieCatalog.countMatching(q, data.classics)
                )
            } ?: Pair(0, 0)
        }
        val (rawSeries, rawClassic) = counts
        seriesCount = rawSeries
        classicCount = rawClassic
        // Joins only the non-zero parts, in the order series, classics, movies, and with no
        // separator; with all three at zero it is empty and the found-media status is not used.
        val moviePart = listOfNotNull(
            if (seriesCount > 0) Localizer.localize("📺 {0} dizi", "📺 {0} series", seriesCount) else null,
            if (classicCount > 0) Localizer.localize("", "🎞 {0} classic", classicCount) else null,
            if (movieCount > 0) Localizer.localize("🎬 {0} film", "🎬 {0} movies", movieCount) else null
        ).joinToString("")
        // Without a query only groupFilter applies; with a query every channel of the source is
        // scored, whatever group is selected.
        var list = if (q.isEmpty()) {
            channels.filter { groupFilter == null || it.group == groupFilter }
        } else {
            val key = currentSourceKeyOrNull()
            val forecast = key?.let { ForecastCache.getForecast(it) }
            channels.map { channel ->
                val name = TextMatch.normalize(channel.name)
                val needle = TextMatch.normalize(q.trim())
                // 0: prefix match, 1: word prefix, 2: substring, 3: fuzzy, -1: no match
                val score = when {
                    // An empty needle scores 0 for every channel. With plain lowercase names,
                    // "news" scores 0 for "news 24", 1 for "bbc news", 2 for "euronews", and 3
                    // only if fuzzyMatches accepts the name.
                    needle.isEmpty() || name.startsWith(needle) -> 0
                    name.split(' ').any { it.startsWith(needle) } -> 1
                    name.contains(needle) -> 2
                    TextMatch.fuzzyMatches(channel.name, q) -> 3
                    else -> -1
                }
                channel to score
            }
                .filter { it.second >= 0 }
                .sortedWith(compareBy<Pair<Channel, Int>>({ it.second }, { forecast?.indexOf(it.first.id) }))
                .map { it.first }
        }
        // Forecast ranking reorders plain browsing only, and never for favorites or recent; it
        // also needs a country key from currentSourceKeyOrNull.
        if (q.isEmpty() && !isSpecialSource()) {
            currentSourceKeyOrNull()?.let { key ->
                ForecastCache.getForecast(key)?.let { forecast -> list = GroupSorter.sortByRank(list, forecast::rankOf) }
            }
        }
        // The kids filter runs after ranking, so kids mode keeps the ranked order of whatever
        // passes the filter.
        if (settings.isKidsMode()) {
            list = KidsFilter.filter(list, settings.loadKidsUrls())
        }
        val failed = repo.getCategorySource()
        // Favorites and recent always show failed channels, and so does an active showNonWorking
        // toggle.
        val filtered = if (isSpecialSource() || showNonWorking) list else list.filter { !ChannelFilter.isFailed(failed, it) }
        visibleChannels = filtered
        // Counted on the unfiltered list, so hiddenCount stays positive while showNonWorking shows
        // those channels; the status line relies on that.
        hiddenCount = if (isSpecialSource() || list.isEmpty()) 0 else list.count { ChannelFilter.isFailed(failed, it) }
        channelAdapter.notifyDataSetChanged()
        // The status line can take focus only when tapping it has something to show: hidden
        // channels or found media.
        status.isFocusable = hiddenCount > 0 || moviePart.isNotEmpty()
        status.text = if (moviePart.isNotEmpty()) {
            Localizer.localize("{0} kanal · {1} bulundu — görmek için dokunun",
                "{0} channels · {1} found — tap to see",
                visibleChannels.size, moviePart)
        } else when {
            channels.isEmpty() && currentSource.key == ChannelRepository.favoritesCategory.key ->
                Localizer.localize("Henüz favori yok. Bir kanala uzun basarak (kumandada OK tuşunu basılı tutarak) favorilere ekleyin.",
                    "No favorites yet. Long-press a channel (hold OK on the remote) to add it to favorites.")
            channels.isEmpty() && currentSource.key == ChannelRepository.recentCategory.key ->
                Localizer.localize("Henüz izlenen kanal yok.", "No channels watched yet.")
            settings.isKidsMode() && settings.loadKidsUrls() == null ->
                Localizer.localize("", "🧸 Kids mode: loading kids channels…")
            settings.isKidsMode() ->
                Localizer.localize("🧸 Çocuk modu · {0} kanal", "🧸 Kids mode · {0} channels", visibleChannels.size)
            // With a non-special source that has no channels yet, the current text stays, for
            // example the loading text from setSource.
            channels.isEmpty() ->
                status.text
            hiddenCount > 0 && showNonWorking ->
                Localizer.localize("{0} kanal · {1} çalışmayan kanal gösteriliyor (gizlemek için dokunun)",
                    "{0} channels · showing {1} non-working channels (tap to hide)",
                    visibleChannels.size, hiddenCount)
            hiddenCount > 0 ->
                Localizer.localize("{0} kanal · {1} kanal geçici olarak gizlendi (göstermek için dokunun)",
                    "{0} channels · {1} channels temporarily hidden (tap to show)",
                    visibleChannels.size, hiddenCount)
            else ->
                Localizer.localize("{0} kanal", "{0} channels", visibleChannels.size)
        }
    }

    /**
     * Asks for a PIN in a four-digit numeric password dialog; DialogClickHandler receives the
     * field and onSuccess to handle OK. While a lockout is active it only shows the seconds
     * remaining: 2500 ms shows 3, and a full 2000 ms shows 3.
     */
    fun enterPin(s: String, onSuccess: () -> Unit) {
        val wait = settings.pinManager.lockoutRemainingMs()
        if (wait > 0) {
            Toast.makeText(this,
                Localizer.localize("Çok fazla yanlış deneme. {0} sn sonra tekrar deneyin.",
                    "Too many wrong attempts. Try again in {0} s.",
                    wait / 1000 + 1),
                Toast.LENGTH_LONG).show()
            return
        }
        val view: EditText = EditText(this).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            hint = "••••"
        }
        AlertDialog.Builder(this)
            .setTitle(s)
            .setView(view)
            .setPositiveButton(Localizer.localize("Tamam", "OK"), DialogClickHandler(this, view, onSuccess, 0))
            .setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), null)
            .show()
    }

    // Country code of the current source, or the most common country in the selected group.
    fun currentSourceKeyOrNull(): String? {
        if (currentSource.key.startsWith("c:")) {
            return currentSource.key.substring(2).lowercase(Locale.ROOT)
        }
        val group = groupFilter ?: return null
        return channels.asSequence()
            .filter { it.group == group }
            .map { it.country }
            .filterNotNull()
            .groupingBy { it }
            .eachCount()
            .maxByOrNull { it.value }
            ?.key
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun setSource(p0_: Source) {
        currentSource = p0_
        val url = p0_.url
        val value = url ?: ""
        repo.prefs.edit()
            .putString("last", listOf(p0_.key, p0_.title, value).joinToString("\n"))
            .apply()
        btnSource.text = "${p0_.title}"
        findViewById<Button>(2131361889).visibility = if (settings.isKidsMode()) View.GONE else View.VISIBLE
        // This button is visible only when XtreamUrl.parse accepts the source URL and kids mode is
        // off.
        findViewById<Button>(2131361885).visibility = if (XtreamUrl.parse(url) != null && !settings.isKidsMode()) View.VISIBLE else View.GONE
        status.text = Localizer.localize("", "Loading…")
        executor.execute(LoadSourceTask(this, 12, p0_))
    }

    /**
     * Favorites and recent are matched by key, so a restored copy with the same key also counts.
     */
    fun isSpecialSource(): Boolean {
        return currentSource.key == ChannelRepository.favoritesCategory.key || currentSource.key == ChannelRepository.recentCategory.key
    }

    /**
     * Ignores negative positions. Locked channels ask for the PIN unless pinVerified, and a
     * correct PIN runs ActivityRefreshAction with the same position. Before starting the player,
     * the visible list is published in ChannelDefaults.DEFAULT_ITEMS, so the "index" extra refers
     * to that list.
     */
    fun playChannel(i1: Int) {
        if (i1 < 0) return
        val a0 = visibleChannels
        val ch = a0[i1]
        if (settings.isChannelLocked(ch) && !pinVerified) {
            enterPin(Localizer.localize("Kilitli kanal: PIN girin", "Locked channel: enter PIN"), { ActivityRefreshAction(this, i1).invoke() })
            return
        }
        ChannelDefaults.DEFAULT_ITEMS = a0
        startActivity(Intent(this, PlayerActivity::class.java).putExtra("index", i1))
    }

    /**
     * Only sources with a URL are checked. Up to 600 channels are all checked; above that only the
     * selected group is checked, so 1200 channels with group "News" check only the News channels,
     * and with no group selected all of them.
     */
    fun checkWorkingChannels() {
        if (currentSource.url == null) return
        val pool = if (channels.size <= 600) channels else channels.filter { groupFilter == null || it.group == groupFilter }
        StreamChecker.checkAll(pool, repo.getCategorySource(), SettingsActionTask(this, 5))
    }

    @SuppressLint("SetTextI18n")
    fun updateContinueButton() {
        val raw = repo.loadRecent()
        val items = if (settings.isKidsMode()) KidsFilter.filter(raw, settings.loadKidsUrls()) else raw
        val item = items.firstOrNull()
        if (item == null) {
            btnContinue.visibility = View.GONE
            return
        }
        // Focus is requested only when the button goes from hidden to shown, so later resumes
        // don't move focus away from where the user left it.
        val wasGone = btnContinue.visibility != 0
        btnContinue.text = Localizer.localize("▶ Devam et: {0}", "▶ Continue: {0}", MediaTitles.cleanTitle(item.name))
        btnContinue.visibility = 0
        btnContinue.setOnClickListener(ClickHandler(this, 1, items))
        if (wasGone) {
            val uiModeManager = getSystemService("uimode") as UiModeManager
            if (uiModeManager.currentModeType == 4) {
                btnContinue.requestFocus()
            }
        }
    }

    /**
     * Rebuilds the continue-watching rail from Prefs.continueList, or hides the card when that
     * list is empty or kids mode is on. Without a loaded catalog it also queues MainTask 5 on the
     * executor.
     */
    fun showContinueWatching() {
        val card = findViewById<View>(2131361956)
        val urls: List<String> = if (settings.isKidsMode()) emptyList() else Prefs.continueList(this)
        if (urls.isEmpty()) {
            card.visibility = 8
            return
        }
        if (PortalApi.catalog == null) {
            executor.execute(MainTask(this, 5))
        }
        findViewById<TextView>(2131361955).text = Localizer.localize("⏯ İzlemeye devam et", "⏯ Continue watching")
        val rail = findViewById<LinearLayout>(2131361957)
        // The rail is cleared first because this runs on every resume; without it the cards would
        // pile up.
        rail.removeAllViews()
        // Sizes are in dp times density: at density 2.0 a card is 336 px wide and its 160×90 dp
        // thumbnail, a 16:9 frame, is 320×180 px.
        val density = resources.displayMetrics.density
        urls.forEach { url ->
            val col = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(2131231161)
                setPadding((4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt(), (6 * density).toInt())
                isFocusable = true
                isClickable = true
                layoutParams = LinearLayout.LayoutParams((168 * density).toInt(), -2)
                (layoutParams as LinearLayout.LayoutParams).marginEnd = (8 * density).toInt()
                contentDescription = Localizer.localize("⏯ Devam et: ", "⏯ Continue: ") + url
                setOnClickListener(ClickHandler(this@MainActivity, 2, url))
            }
            val img = ImageView(this).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(0xFF1E2430.toInt())
                layoutParams = LinearLayout.LayoutParams((160 * density).toInt(), (90 * density).toInt())
            }
            // The thumbnail loads through Coil only when Prefs has an address for it; otherwise
            // the dark background color stays visible.
            Prefs.thumbnailUrl(this, url)?.let { uri ->
                val imageLoader = Coil.imageLoader(img.context)
                val request = ImageRequest.Builder(img.context)
                    .data(uri)
                    .target(img)
                    .build()
                imageLoader.enqueue(request)
            }
            col.addView(img)
            col.addView(TextView(this).apply {
                text = url
                setTextColor(getColor(2131099803))
                textSize = 14f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(0, (4 * density).toInt(), 0, 0)
                setTypeface(typeface, 1)
            })
            col.addView(TextView(this).apply {
                text = Prefs.subtitle(this@MainActivity, url)
                setTextColor(0xFFAAB2C0.toInt())
                textSize = 12f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            })
            rail.addView(col)
        }
        card.visibility = 0
    }

    /**
     * Builds pairs of label and action, shows the labels as a list and runs the chosen pair's
     * action. Labels reflect state at the moment the dialog opens and are not updated while it
     * stays open.
     */
    fun showSettings() {
        val sourceOptions = mapOf(
            "last" to Localizer.localize("", "Where I left off"),
            "" to Localizer.localize("Favoriler", "Favorites"),
            "world" to Localizer.localize("", "Whole world")
        )
        val base = listOf<Pair<String, () -> Unit>?>(
            Localizer.localize("", "🌐 Language: {0}", AppLanguage.languageNames[AppLanguage.language] ?: AppLanguage.language) to SettingsActionTask(this@MainActivity, 8),
            Localizer.localize("", "Startup list: {0}", sourceOptions[settings.prefs.getString("startup", "last") ?: "last"]) to { StartupChoiceAction(sourceOptions, 1, this@MainActivity).invoke() },
            (if (settings.isKidsMode()) Localizer.localize("", "🧸 Kids mode: ON (turn off)") else Localizer.localize(
                "",
                "🧸 Kids mode: off (turn on)"
            )) to SettingsActionTask(this@MainActivity, 10),
            (if (settings.pinManager.hasPin()) Localizer.localize("", "🔑 Change PIN") else Localizer.localize(
                "🔑 Çocuk kilidi PIN'i belirle",
                "🔑 Set parental lock PIN"
            )) to SettingsActionTask(this@MainActivity, 11),
            if (settings.pinManager.hasPin()) Localizer.localize(
                "🔑 PIN'i kaldır (çocuk modu ve kilitler kapanır)",
                "🔑 Remove PIN (kids mode and locks turn off)"
            ) to SettingsActionTask(this@MainActivity, 12) else null,
            Localizer.localize("❓ Yardım ve sorun bildir", "❓ Help and report a problem") to SettingsActionTask(this@MainActivity, 13),
            Localizer.localize("", "👋 Show introduction") to SettingsActionTask(this@MainActivity, 14),
            (if (settings.prefs.getBoolean("autoPlayLast", true))
                Localizer.localize(
                    "Açılışta son kanal: Açık",
                    "Last channel on startup: On"
                ) else Localizer.localize(
                "Açılışta son kanal: Kapalı",
                "Last channel on startup: Off"
            )) to SettingsActionTask(this@MainActivity, 15),
            (if (settings.prefs.getBoolean("data_saver", false))
                Localizer.localize(
                    "Görüntü: Veri tasarrufu (en çok 720p)",
                    "Video: Data saver (up to 720p)"
                ) else Localizer.localize(
                "Görüntü: En yüksek kalite (önerilen)",
                "Video: Highest quality (recommended)"
            )) to SettingsActionTask(this@MainActivity, 16),
            Localizer.localize(
                "Çalışmayan kanal işaretlerini sıfırla",
                "Reset non-working channel marks"
            ) to SettingsActionTask(this@MainActivity, 6),
            Localizer.localize("Hakkında", "About") to SettingsActionTask(this@MainActivity, 7)
        )
        // Dropping the nulls before building the dialog keeps each `which` index aligned with the
        // list of actions.
        val list = base.filterNotNull()
        AlertDialog.Builder(this@MainActivity)
            .setTitle(Localizer.localize("⚙ Ayarlar", "⚙ Settings"))
            .setItems(list.map { it.first }.toTypedArray()) { _, which ->
                list[which].second()
            }
            .show()
    }

    /**
     * Recomputes grid columns as screenWidthDp / 300, limited to 1..5: 960 dp gives 3, 1920 dp
     * gives 6 and is capped to 5, and 250 dp gives 0 and is raised to 1.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (list.layoutManager as GridLayoutManager).spanCount = (resources.configuration.screenWidthDp / 300).coerceIn(1, 5)
    }

    @SuppressLint("CutPasteId", "SetTextI18n", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TvModeDetector.checkTvMode(this)
        setContentView(R.layout.activity_main)
        ChannelCatalog.applyInsetPadding(this)
        repo = ChannelRepository(this)
        btnSource = findViewById(2131361896)
        search = findViewById(2131362159)
        status = findViewById(2131362187)
        list = findViewById(2131362047)
        groupsView = findViewById(2131362028)
        list.layoutManager = GridLayoutManager(this, (resources.configuration.screenWidthDp / 300).coerceIn(1, 5))
        list.adapter = channelAdapter
        groupsView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        groupsView.adapter = groupAdapter
        btnPremium = findViewById(2131361892)
        overlay = findViewById(2131361855)
        btnPremium.setOnClickListener(MainMenuClickListener(this, 5))
        // Application context in a shared holder, so code reading AppState does not hold on to
        // this activity.
        AppState.app = applicationContext
        AppState.listeners.add(sourceListener)
        handler.postDelayed(MainTask(this, 1), 1500L)
        btnContinue = findViewById(2131361887)
        settings = AppSettings(this)
        // Onboarding is posted only outside kids mode and while the "onboarded" flag in the "tv"
        // preferences is unset.
        if (!settings.isKidsMode() && !getSharedPreferences("tv", 0).getBoolean("onboarded", false)) {
            handler.post(MainTask(this, 2))
        }
        val btnVoice: TextView = findViewById(2131361890)
        val voiceIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        val pm = packageManager
        // The voice button appears only if some installed activity handles the speech recognition
        // intent; the first installed package from the preference list is pinned, otherwise the
        // system picks the handler.
        val speechApps = pm.queryIntentActivities(voiceIntent, 0).map { it.activityInfo.packageName }
        if (speechApps.isNotEmpty()) {
            val preferredPackage = listOf("com.google.android.katniss", "com.google.android.googlequicksearchbox", "com.google.android.tts").find { it in speechApps }
            preferredPackage?.let { voiceIntent.setPackage(it) }
            btnVoice.visibility = 0
            btnVoice.setOnClickListener(ClickHandler(voiceIntent, 3, this))
        }
        findViewById<Button>(2131361883).setOnClickListener(MainMenuClickListener(this, 0))
        findViewById<Button>(2131361889).setOnClickListener(MainMenuClickListener(this, 1))
        findViewById<Button>(2131361885).setOnClickListener(MainMenuClickListener(this, 2))
        if (intent.getBooleanExtra("addList", false)) handler.post(MainTask(this, 3))
        findViewById<Button>(2131361895).setOnClickListener(MainMenuClickListener(this, 3))
        // These tasks share the single-thread executor, so they run in submission order: 4 (kids
        // only), 12 and 13 (non-kids, 13 only without a catalog), then 14 and 15.
        if (settings.isKidsMode()) executor.execute(MainTask(this, 4))
        status.setOnClickListener(MainMenuClickListener(this, 4))
        if (!settings.isKidsMode()) executor.execute(MainTask(this, 12))
        if (!settings.isKidsMode() && PortalApi.catalog == null) executor.execute(MainTask(this, 13))
        executor.execute(MainTask(this, 14))
        btnSource.setOnClickListener(MainMenuClickListener(this, 6))
        search.setOnEditorActionListener(SearchActionListener(this))
        search.addTextChangedListener(SearchWatcher(this, 1))
        executor.execute(MainTask(this, 15))
        val countryCode = Locale.getDefault().country.let { if (it.isEmpty()) "" else it }
        // The forecast callback posts refreshChannels through the main handler, so the list and
        // view updates run on the main thread.
        ForecastCache.fetchForecast(this, countryCode) { handler.post { refreshChannels() } }
        val startupMode = settings.prefs.getString("startup", "last") ?: "last"
        val initialSource = when (startupMode) {
            "" -> ChannelRepository.favoritesCategory
            "world" -> ChannelRepository.worldCategory
            else -> {
                // Restores the source saved by setSource; a missing value falls back to the world
                // category.
                val saved = repo.prefs.getString("last", null)
                if (saved == null) {
                    ChannelRepository.worldCategory
                } else {
                    val parts = saved.split('\n')
                    // Exactly three newline-separated parts are needed; any other count falls back
                    // to the world category.
                    if (parts.size == 3) {
                        val key = parts[0]
                        val title = parts[1]
                        // An empty stored URL becomes null again, reversing setSource's encoding.
                        val url = parts[2].ifEmpty { null }
                        val restored = Source(key, title, url)
                        // Built-in keys return the shared category objects, not the rebuilt copy.
                        when (key) {
                            ChannelRepository.favoritesCategory.key -> ChannelRepository.favoritesCategory
                            ChannelRepository.recentCategory.key -> ChannelRepository.recentCategory
                            ChannelRepository.worldCategory.key -> ChannelRepository.worldCategory
                            else -> if (key.startsWith("")) {
                                ChannelRepository.buildCategories().find { it.key == key } ?: restored
                            } else if (key.startsWith("")) {
                                // Refresh the country name in the title for the current locale
                                val country = key.substringAfter("")
                                val displayCountry = Locale("", country).getDisplayCountry(repo.locale).takeIf { it.isNotEmpty() }
                                if (displayCountry != null) {
                                    Source(key, title.substringBefore(' ') + " " + displayCountry, url)
                                } else {
                                    restored
                                }
                            } else {
                                restored
                            }
                        }
                    } else {
                        ChannelRepository.worldCategory
                    }
                }
            }
        }
        currentSource = initialSource
        setSource(initialSource)
        // The periodic job is scheduled only when the UI mode type is not 4 and no job with id
        // 4201 is pending. It repeats every 43,200,000 ms, which is 12 hours, and persists across
        // reboots.
        val uiModeManager = getSystemService("uimode") as UiModeManager
        if (uiModeManager.currentModeType != 4) {
            val jobSchedule = applicationContext.getSystemService(JobScheduler::class.java)
            if (jobSchedule?.getPendingJob(4201) == null) {
                jobSchedule?.schedule(
                    JobInfo.Builder(
                        4201,
                        ComponentName(applicationContext, `YeniBolum$Is`::class.java)
                    ).setRequiredNetworkType(1).setPeriodic(43_200_000L).setPersisted(true).build()
                )
            }
        }
        // A "devam" extra starts resuming on a new thread, only on a fresh launch (not a
        // recreation with saved state) and outside kids mode.
        if (savedInstanceState == null && !settings.isKidsMode()) {
            intent.getStringExtra("devam")?.let { url ->
                Thread(ResumeTask(this, url, 0)).start()
            }
        }
        if (intent.getBooleanExtra("openSettings", false)) handler.post(MainTask(this, 0))
    }

    /**
     * Removing the listener and all handler callbacks stops AppState and delayed posts such as
     * MainTask 1 from reaching a destroyed activity.
     */
    override fun onDestroy() {
        AppState.listeners.remove(sourceListener)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Favorites and recent are reloaded through setSource; other sources only rerun
     * refreshChannels on the channels already loaded.
     */
    override fun onResume() {
        super.onResume()
        if (isSpecialSource()) setSource(currentSource) else refreshChannels()
        updateContinueButton()
        showContinueWatching()
    }

    /**
     * Aliases that delegate to the methods above and add no behavior of their own.
     */
    fun reload() = showSettings()
    fun showCategory(source: Source) = setSource(source)
    fun refreshList() = refreshChannels()
    fun promptPin(s: String, onSuccess: () -> Unit) = enterPin(s, onSuccess)
    fun askPin(s: String, onSuccess: () -> Unit) = enterPin(s, onSuccess)
    fun handleLongList() = checkWorkingChannels()
    fun currentGroupKey() = currentSourceKeyOrNull()
    /**
     * Reads and writes groupFilter directly; it does not trigger a refresh.
     */
    var selectedGroup: String?
        get() = groupFilter
        set(value) { groupFilter = value }
    // What onResume refreshes after the list: the continue button and the continue-watching rail.
    fun refreshUi() {
        updateContinueButton()
        showContinueWatching()
    }

    /**
     * Static entry points for PIN setup that can be called from outside the activity instance.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Both overloads forward to showPinSetup; the one taking a LoadTask calls it and discards
         * the result.
         */
        @JvmStatic
        fun setupPin(activity: MainActivity, onSaved: () -> Unit) = showPinSetup(activity, onSaved)

        /** For a follow-up that returns a value (LoadTask); the value is not used. */
        @JvmStatic
        fun setupPin(activity: MainActivity, onSaved: app.tv.ui.LoadTask) = showPinSetup(activity) { onSaved() }

        @JvmStatic
        fun showPinSetup(activity: MainActivity, onSaved: () -> Unit) {
            val container = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(48, 16, 48, 0)
            }
            val hint = Localizer.localize("Yeni PIN (4 rakam)", "New PIN (4 digits)")
            val first = EditText(activity).apply {
                inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                this.hint = hint
            }
            val secondHint = Localizer.localize("PIN tekrar", "Repeat PIN")
            val second = EditText(activity).apply {
                inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                this.hint = secondHint
            }
            container.addView(first)
            container.addView(second)
            AlertDialog.Builder(activity)
                .setTitle(Localizer.localize("Çocuk kilidi PIN'i", "Parental lock PIN"))
                .setView(container)
                .setMessage(Localizer.localize("PIN'i unutursanız tek yol uygulama verilerini silmektir (favoriler de silinir).",
                        "If you forget the PIN, the only way is to clear the app data (favorites are deleted too)."))
                .setPositiveButton(Localizer.localize("Kaydet", "Save"), MultiActionClickListener(first, activity, second, onSaved))
                .setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), null)
                .show()
        }
    }

}

/*
 * Turns an m3u link into server credentials, then uses them to call the portal's player_api.php
 * actions over HTTP and turn the JSON replies into film, series and episode lists. fetchAction
 * builds and sends each request, and getCategories maps category ids to names for the two list
 * calls. Episode playback URLs are built from the same server, user and password. The rest runs a
 * first-start tour as a chain of dialogs: each button opens a new dialog at a neighbouring step,
 * and skipping or finishing sets the "onboarded" flag in the "tv" preferences. Finishing also
 * shows, on a TV only, a remote-key dialog guarded by its own flag. The network calls block the
 * calling thread.
 */
package app.tv.ui

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import app.tv.ui.Localizer as Lang
import app.tv.ui.SeriesEpisode as VodEpisode

/** Portal'dan liste ve oynatma bilgisini indiren istemci. */
object IptvClient {

    /**
     * Portal'ın verdiği m3u bağlantısından kimlik bilgisini çıkarır.
     * Örn: http://host:8080/get.php?username=U&password=P&type=m3u_plus&output=ts
     * → player_api.php + stream URL'leri için ServerCredentials. Tanınmazsa null.
     */
    @JvmStatic
    fun parseCredentials(m3uUrl: String?): ServerCredentials? {
        // A null link or one that URL cannot parse returns null before any query handling.
        val u = try {
            URL(m3uUrl ?: return null)
        } catch (e: Exception) {
            return null
        }
        // Only links whose path ends in get.php or player_api.php are accepted, so a plain
        // playlist file link gives null.
        if (!(u.path.endsWith("get.php") || u.path.endsWith("player_api.php"))) return null
        // Keys are lowercased and values URL-decoded. A pair without '=' gets an empty value, and
        // with a repeated key the later value wins. An empty query yields one entry, "" to "".
        // A value that doesn't decode (a '%' without two hex digits) makes the link unrecognized.
        val q = (u.query ?: "").split('&').associate {
            // When a pair has no '=', the whole pair becomes the key. URLDecoder also turns '+'
            // into a space, so "password=a%26b+c" gives "a&b c".
            it.substringBefore('=').lowercase(Locale.ROOT) to try { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") } catch (e: IllegalArgumentException) { return null }
        }
        // A missing or empty username or password gives null, just like an unknown path.
        val user = q["username"]?.takeIf { it.isNotEmpty() } ?: return null
        val pass = q["password"]?.takeIf { it.isNotEmpty() } ?: return null
        val port = if (u.port > 0) ":${u.port}" else ""
        // The path and query are dropped, so the server holds only the scheme, host and optional
        // port, and later calls append their own paths to it.
        return ServerCredentials("${u.protocol}://${u.host}$port", user, pass)
    }

    /** Same as parseCredentials, under the name the main screen calls. */
    fun parse(m3uUrl: String?): ServerCredentials? = parseCredentials(m3uUrl)

    /**
     * Only user and pass are URL-encoded; action and extra are appended as given, so extra must
     * already be encoded and start with '&'. Timeouts are 15 s to connect and 60 s to read. The
     * whole body comes back as one string, and I/O errors pass through to the caller.
     */
    private fun fetchAction(c: ServerCredentials, action: String, extra: String): String {
        val url = URL(
            "${c.server}/player_api.php?username=${URLEncoder.encode(c.user, "UTF-8")}" +
            "&password=${URLEncoder.encode(c.pass, "UTF-8")}&action=$action$extra"
        )
        val conn = (url.openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000; readTimeout = 60_000; setRequestProperty("User-Agent", "Kanalix/1.0")
        }
        // Any status other than 200 closes the connection and throws, so callers never parse an
        // error page as JSON.
        if (conn.responseCode != 200) throw RuntimeException("HTTP ${conn.responseCode}").also { conn.disconnect() }
        return conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    /**
     * The reply must be a JSON array. Fields that are absent become "" through optString, and when
     * an id repeats, the later name wins.
     */
    private fun getCategories(c: ServerCredentials, action: String): Map<String, String> {
        val arr = JSONArray(fetchAction(c, action, ""))
        return (0 until arr.length()).associate {
            val o = arr.getJSONObject(it); o.optString("category_id") to o.optString("category_name")
        }
    }

    /** VOD filmleri (get_vod_streams). category_name ile. */
    fun getVodStreams(c: ServerCredentials): List<VodItem> {
        // If the categories call fails, the list still loads, and every item falls back to the
        // "Other" label.
        val cats = try { getCategories(c, "get_vod_categories") } catch (e: Exception) { emptyMap() }
        // Unlike the categories call, a failure here is not caught and reaches the caller.
        val arr = JSONArray(fetchAction(c, "get_vod_streams", ""))
        return (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            VodItem(
                o.optString("stream_id"), o.optString("name"), o.optString("stream_icon"),
                cats[o.optString("category_id")] ?: Lang.pick("Diğer", "Other"), o.optString("container_extension"),
                isSeries = false,
                // yıl: year alanı; yoksa releaseDate'in ilk 4 hanesi
                year = (o.optString("year").ifEmpty { o.optString("releaseDate").take(4) }),
                rating = o.optString("rating")
            )
        }
    }

    /** Diziler (get_series). dizi listesi; bölümler isteğe bağlı (get_series_info). */
    fun getSeries(c: ServerCredentials): List<VodItem> {
        // Same fallback as for films: a failed category call leaves every series under "Other".
        val cats = try { getCategories(c, "get_series_categories") } catch (e: Exception) { emptyMap() }
        val arr = JSONArray(fetchAction(c, "get_series", ""))
        return (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            // The id is series_id and the poster is cover. The extension is empty because series
            // play per episode, and the year comes only from releaseDate.
            VodItem(
                o.optString("series_id"), o.optString("name"), o.optString("cover"),
                cats[o.optString("category_id")] ?: Lang.pick("Diğer", "Other"), "", isSeries = true,
                year = o.optString("releaseDate").take(4), rating = o.optString("rating")
            )
        }
    }

    /** Bir dizinin bölümleri (get_series_info). */
    fun getSeriesEpisodes(c: ServerCredentials, seriesId: String): List<VodEpisode> {
        // The reply must be a JSON object, or parsing throws. The series id is URL-encoded before
        // it joins the query.
        val body = fetchAction(c, "get_series_info", "&series_id=" + URLEncoder.encode(seriesId, "UTF-8"))
        // Episodes are expected as an object keyed by season. If they are missing or not an
        // object, the result is an empty list.
        val eps = JSONObject(body).optJSONObject("episodes") ?: return emptyList()
        val out = mutableListOf<VodEpisode>()
        for (season in eps.keys()) {
            // A season whose value is not an array is skipped.
            val arr = eps.optJSONArray(season) ?: continue
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                out += VodEpisode(
                    season.toIntOrNull() ?: 0, o.optInt("episode_num"), o.optString("title"),
                    "${c.server}/series/${URLEncoder.encode(c.user, "UTF-8")}/${URLEncoder.encode(c.pass, "UTF-8")}/${o.optString("id")}.${o.optString("container_extension").ifEmpty { "mp4" }}"
                )
            }
        }
        // JSONObject does not keep key order, so episodes are sorted by season and then by episode
        // number. The sort is stable, so equal pairs keep the order they were read in.
        return out.sortedWith(compareBy<VodEpisode> { it.season }.thenBy { it.episode })
    }

    /** Karşılama tanıtımının verilen adımını gösterir; TV'de kumanda, telefonda dokunma anlatılır. */
    @JvmStatic
    fun showWelcomeDialog(a: android.app.Activity, step: Int) {
        // "uimode" is the value of Context.UI_MODE_SERVICE. A TV mode switches the text to
        // remote-key wording and a larger font.
        val isTv = (a.getSystemService("uimode") as android.app.UiModeManager)
            .currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION

        // There are four (title, body) steps. The second and third change wording for TV or touch.
        fun steps() = listOf(
            Lang.pick("Kanalix'e hoş geldiniz", "Welcome to Kanalix") to
                Lang.pick(
                    "Dünyanın resmi ve ücretsiz televizyon kanalları tek uygulamada. " +
                        "Kendi ülkenizin kanalları en başta, en çok izlenenler önde.",
                    "Official, free TV channels from around the world in one app. " +
                        "Your own country comes first, most watched on top."
                ),
            (if (isTv) Lang.pick("Kumandayla kullanım", "Using the remote")
            else Lang.pick("Dokunarak kullanım", "Using touch")) to
                (if (isTv) Lang.pick(
                    "▲▼ kanal değiştirir\n" +
                        "◀ kanal listesini açar\n" +
                        "Rakam tuşları kanal numarasını açar, 0 önceki kanala döner\n" +
                        "OK kontrolleri gösterir, ⚙ kalite, altyazı, uyku zamanlayıcısı",
                    "▲▼ changes channel\n" +
                        "◀ opens the channel list\n" +
                        "Number keys open a channel, 0 goes back\n" +
                        "OK shows controls, ⚙ for quality, subtitles, sleep timer"
                )
                else Lang.pick(
                    "Yukarı/aşağı kaydırın: kanal değişir\n" +
                        "Soldan sağa kaydırın: kanal listesi\n" +
                        "Telefonu çevirin ya da sol alttaki simgeye dokunun: tam ekran\n" +
                        "⚙: kalite, altyazı, uyku zamanlayıcısı",
                    "Swipe up/down: change channel\n" +
                        "Swipe right: channel list\n" +
                        "Rotate the phone or tap the icon bottom-left: fullscreen\n" +
                        "⚙: quality, subtitles, sleep timer"
                )),
            Lang.pick("Kendi listenizi ekleyin", "Add your own list") to
                (if (isTv) Lang.pick(
                    "Kendi IPTV listeniz varsa \"Kendi listemi ekle\" → \"Telefondan gönder\" ile " +
                        "karekodu okutup bağlantıyı telefondan yapıştırın; kumandayla uzun adres yazmanız gerekmez.\n\n" +
                        "Eklediğiniz listenin içeriğinden siz sorumlusunuz.",
                    "If you have your own IPTV list, use \"Add my list\" → \"Send from phone\", " +
                        "scan the QR code and paste the link on your phone — no typing long addresses with the remote.\n\n" +
                        "You are responsible for the content of lists you add."
                )
                else Lang.pick(
                    "Kendi IPTV listeniz varsa \"+ Liste\" ile bağlantı yapıştırın, Xtream bilgisi girin ya da dosya seçin.\n\n" +
                        "Eklediğiniz listenin içeriğinden siz sorumlusunuz.",
                    "If you have your own IPTV list, tap \"+ List\" to paste a link, enter Xtream details or pick a file.\n\n" +
                        "You are responsible for the content of lists you add."
                )),
            Lang.pick("Daha fazlası", "And more") to
                Lang.pick(
                    "• Türk dizi ve filmleri: kanalların resmi YouTube hesapları\n" +
                        "• Telifsiz klasik filmler, ülke ve dil seçimiyle\n" +
                        "• Bilgisayarda da izleyin: tv.kanalix.example/izle",
                    "• Turkish series and films via broadcasters' official YouTube channels\n" +
                        "• Public-domain classic films, filter by country and language\n" +
                        "• Also on your computer: tv.kanalix.example/izle"
                )
        )
        val list = steps()
        // step must be 0 to 3, or indexing throws.
        val (title, body) = list[step]
        val message = android.widget.TextView(a).apply {
            text = body
            textSize = if (isTv) 22f else 17f
            setLineSpacing(0f, 1.15f)
            // 20 dp in pixels. At density 2.0 that gives 40 px at the sides and 20 px at the top.
            val pad = (20 * a.resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, 0)
            gravity = android.view.Gravity.START
        }
        // The title looks like "2/4 · Using the remote". Because the dialog cannot be cancelled,
        // the back key does not close it, and only the buttons move on.
        val dialog = android.app.AlertDialog.Builder(a)
            .setTitle("${step + 1}/${list.size} · $title")
            .setView(message)
            .setCancelable(false)
        // Each button closes the current dialog, and Next opens a new one for the next step. Skip
        // records the tour as seen but shows no hotkey dialog.
        if (step < list.size - 1) {
            dialog.setPositiveButton(Lang.pick("İleri", "Next")) { _, _ -> showWelcomeDialog(a, step + 1) }
            dialog.setNegativeButton(Lang.pick("Atla", "Skip")) { _, _ -> markWelcomeShown(a) }
        } else {
            // Only the last step's button leads to the hotkey dialog, right after the flag is
            // written.
            dialog.setPositiveButton(Lang.pick("Başla", "Start")) { _, _ ->
                markWelcomeShown(a)
                showHotkeysOnce(a)
            }
        }
        // Back appears from the second step on and rebuilds the previous step's dialog.
        if (step > 0) dialog.setNeutralButton(Lang.pick("Geri", "Back")) { _, _ -> showWelcomeDialog(a, step - 1) }
        dialog.show()
    }

    /** Records that the welcome tour was seen, so that start-up does not open it again. */
    fun markWelcomeShown(a: android.app.Activity) {
        // apply() writes in the background, so the flag is set in memory at once but may reach
        // disk later.
        a.getSharedPreferences("tv", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarded", true).apply()
    }

    /** On a TV, once: the player's remote keys that the tour does not name. */
    fun showHotkeysOnce(a: android.app.Activity) {
        val isTv = (a.getSystemService("uimode") as android.app.UiModeManager)
            .currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        val prefs = a.getSharedPreferences("tv", android.content.Context.MODE_PRIVATE)
        // On a phone it returns without setting the flag. On a TV the flag is written before the
        // dialog shows, so the dialog appears at most once even if it is closed right away.
        if (!isTv || prefs.getBoolean("hotkeysShown", false)) return
        prefs.edit().putBoolean("hotkeysShown", true).apply()
        // The OK button has no listener, so it only closes the dialog.
        android.app.AlertDialog.Builder(a)
            .setTitle(Lang.pick("Kumanda kısayolları", "Remote shortcuts"))
            .setMessage(Lang.pick(
                "CH+ / CH−: kanal değiştirir\nMENU: kanal listesi\nSon kanal tuşu: önceki kanal",
                "CH+ / CH−: change channel\nMENU: channel list\nLast-channel key: previous channel"
            ))
            .setPositiveButton(Lang.pick("Tamam", "OK"), null)
            .show()
    }

}

/** The named-argument form the calls above use; tags stay empty. */
private fun VodItem(id: String, name: String, poster: String, category: String, ext: String, isSeries: Boolean, year: String, rating: String) =
    VodItem(id, name, poster, category, ext, isSeries, year, rating, emptyList<String>())

/*
 * Builds a movie catalog for a TV interface. loadMovies first fetches a prepared JSON list and
 * turns it into VodItem entries through parseMovies; if that step throws for any reason, it
 * queries archive.org search once for each entry of categories instead. Both paths drop titles
 * that isAdult rejects, and parseMovies runs country, language and type text through translate.
 * findVideoUrl is called separately for each item to resolve a playable mp4 from archive.org
 * metadata, and stores any subtitle it finds in subtitleCache under that video URL. cachedMovies
 * keeps the last non-empty list and is written without locking, with @Volatile giving visibility
 * across threads.
 */
package app.tv.ui

import app.util.TextMatcher
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object MovieCatalog {

    /**
     * Each pair is an archive.org collection name, which buildSearchUrl uses, and the display name
     * that becomes categoryId on fallback items. The fallback queries collections in this order.
     */
    val categories: List<Pair<String, String>> = listOf(
        Pair("feature_films", Localizer.localize("Filmler", "Movies")),
        Pair("classic_cartoons", Localizer.localize("Çizgi film", "Cartoons")),
        Pair("silent_films", Localizer.localize("Sessiz filmler", "Silent films")),
        Pair("classic_tv", Localizer.localize("Klasik dizi", "Classic series"))
    )

    /**
     * loadMovies replaces this only with a non-empty list, so an earlier catalog survives a
     * refresh that yields nothing.
     */
    @Volatile var cachedMovies: ArrayList<VodItem>? = null
    /**
     * Maps a resolved video URL to a pair of subtitle URL and display label. findVideoUrl adds
     * entries and never removes them.
     */
    val subtitleCache = ConcurrentHashMap<String, Pair<String, String>>()
    /** This object, under the name the Java callers use. */
    @JvmField
    val instance = this
    /** The same cache, under the name the player reads. */
    val byUrl get() = subtitleCache

    /**
     * The keywords are matched as substrings of the normalized title, so stems such as "nud" or
     * "erot" also catch longer words.
     */
    val adultKeywords = listOf(
        "sex", "nud", "erot", "adult", "burlesq", "strip", "porn",
        "reefer", "marihuana", "narcotic", "xxx", "naked"
    )

    /** Returns true when the title contains none of [adultKeywords]. */
    fun isAdult(title: String): Boolean {
        val t = TextMatcher.normalize(title)
        for (kw in adultKeywords) {
            // One hit is enough to return false, which makes parseMovies and loadMovies skip the
            // entry.
            if (kw in t) return false
        }
        return true
    }

    /**
     * Shortens long country names to the keys that translations uses. For example, "Birleşik
     * Krallık" becomes "İngiltere", which translate then maps to "UK".
     */
    val countryNames = mapOf(
        "Amerika Birleşik Devletleri" to "ABD",
        "Birleşik Krallık" to "İngiltere",
        "Sovyet Sosyalist Cumhuriyetler Birliği" to "SSCB"
    )

    val translations = mapOf(
        "ABD" to "USA",
        "İngiltere" to "UK",
        "SSCB" to "USSR",
        "Alman Reich" to "German Reich",
        "Almanya" to "Germany",
        "Avustralya" to "Australia",
        "Avusturya" to "Austria",
        "Brezilya" to "Brazil",
        "Britanya Hindistanı" to "British India",
        "Danimarka" to "Denmark",
        "Doğu Almanya" to "East Germany",
        "Finlandiya" to "Finland",
        "Fransa" to "France",
        "Güney Kore" to "South Korea",
        "Hong Kong" to "Hong Kong",
        "Japonya" to "Japan",
        "Kanada" to "Canada",
        "Meksika" to "Mexico",
        "Mısır" to "Egypt",
        "Polonya" to "Poland",
        "Sırbistan Krallığı" to "Kingdom of Serbia",
        "Türkiye" to "Türkiye",
        "Çin Cumhuriyeti" to "Republic of China",
        "Çin Halk Cumhuriyeti" to "China",
        "İspanya" to "Spain",
        "İsveç" to "Sweden",
        "İsviçre" to "Switzerland",
        "İtalya" to "Italy",
        "Almanca" to "German",
        "Fince" to "Finnish",
        "Fransızca" to "French",
        "Japonca" to "Japanese",
        "Kantonca" to "Cantonese",
        "Klasik Arapça" to "Classical Arabic",
        "Korece" to "Korean",
        "Mandarin" to "Mandarin",
        "Portekizce" to "Portuguese",
        "Rusça" to "Russian",
        "Standart Çince" to "Standard Chinese",
        "Türkçe" to "Turkish",
        "Çince" to "Chinese",
        "İngilizce" to "English",
        "İspanyolca" to "Spanish",
        "İsveççe" to "Swedish",
        "İtalyanca" to "Italian",
        "Film" to "Movie",
        "Çizgi film" to "Cartoon",
        "Sessiz film" to "Silent film",
        "Dizi" to "Series"
    )

    /**
     * Passes the original text as the Turkish variant and the looked-up English as the other, so
     * Localizer picks the language. For example, "Fransa" gives localize("Fransa", "France"). Text
     * with no entry is passed as both variants.
     */
    fun translate(text: String): String {
        if (text.isEmpty()) return text
        val local = translations[text] ?: text
        return Localizer.localize(text, local)
    }

    fun readUrl(endpoint: String): String {
        val conn = URL(endpoint).openConnection() as HttpURLConnection
        // Timeouts are in milliseconds. If the connection or an error status makes inputStream
        // throw, the connection is disconnected and the same exception is rethrown to the caller.
        conn.connectTimeout = 15000
        conn.readTimeout = 30000
        conn.setRequestProperty("User-Agent", "ExampleApp/1.0")
        // The whole body is read into one string, and use closes the reader afterwards.
        return try { conn.inputStream } catch (e: Exception) { conn.disconnect(); throw e }.bufferedReader().use { it.readText() }
    }

    fun countMatching(title: String, movies: List<VodItem>?): Int {
        val name = TextMatcher.normalize(title.trim())
        // Returns 0 without scanning when the trimmed, normalized title is shorter than two
        // characters or when the list is null or empty.
        if (name.length < 2 || movies.isNullOrEmpty()) return 0
        return movies.count { TextMatcher.matches(it.name, name) }
    }

    fun parseMovies(json: String): ArrayList<VodItem> {
        // The response must be an object with a "filmler" array. A missing key throws, and
        // loadMovies then uses the fallback search.
        val arr = JSONObject(json).getJSONArray("filmler")
        val items = (0 until arr.length()).map { arr.getJSONObject(it) }
        val list = ArrayList<VodItem>()
        for (obj in items) {
            val ad = obj.optString("ad")
            val tr = obj.optString("tr")

            var item: VodItem? = null
            // Both titles are checked as one string, so a keyword in either one drops the entry.
            if (isAdult(ad + " " + tr)) {
                val rawCountry = countryNames[obj.optString("ulke")] ?: obj.optString("ulke")
                val country = translate(rawCountry)
                val rawLang = obj.optString("dil")
                val lang = translate(rawLang)
                // Holds zero to two tags, for example ["🌍 USA", "🗣 English"]. Empty values are
                // left out.
                val flags = listOfNotNull(
                    country.takeIf { it.isNotEmpty() }?.let { "🌍 $it" },
                    lang.takeIf { it.isNotEmpty() }?.let { "🗣 $it" }
                )
                // For example, tr "Sessiz" with ad "Silent" gives "Sessiz (Silent)". Without tr,
                // only ad is shown.
                val name = if (tr.isNotEmpty()) "$tr ($ad)" else ad
                val icon = "https://archive.org/services/img/${obj.optString("id")}"
                // The default "Film" applies only when "tur" is absent, and it translates to
                // "Movie".
                val type = translate(obj.optString("tur", "Film"))
                item = VodItem(
                    id = obj.optString("id"),
                    name = name,
                    cover = icon,
                    streamUrl = "",
                    isLive = false,
                    info = listOf(obj.optString("yil"), country, lang)
                        .filter { it.isNotEmpty() }.joinToString(" · "),
                    director = "",
                    categoryId = type,
                    year = flags
                )
            }
            if (item != null) {
                list.add(item)
            }
        }
        return list
    }

    fun buildSearchUrl(collection: String): String {
        // Limits results to movies in the collection whose license URL mentions public domain or
        // Creative Commons.
        val query = "collection:$collection AND mediatype:movies AND licenseurl:(*publicdomain* OR *creativecommons*)"
        // Asks only for identifier, title and year, with the most downloaded first and at most 200
        // rows per collection.
        val endpoint = "https://archive.org/advancedsearch.php?" +
            "q=${URLEncoder.encode(query, "UTF-8")}" +
            "&fl[]=identifier&fl[]=title&fl[]=year" +
            "&sort[]=${URLEncoder.encode("downloads desc", "UTF-8")}" +
            "&rows=200&output=json"
        return endpoint
    }

    /**
     * Resolves the download URL of the tallest mp4 file for an identifier via its archive.org
     * metadata and records a subtitle for it in [subtitleCache] when one exists.
     */
    fun findVideoUrl(id: String): String? {
        // Network and JSON errors are not caught here and reach the caller.
        val meta = JSONObject(readUrl(
            "https://archive.org/metadata/${URLEncoder.encode(id, "UTF-8")}"
        ))
        val files = meta.optJSONArray("files") ?: return null
        val names = (0 until files.length()).map { files.getJSONObject(it) }
            .map { f ->
                f.optString("name") to (f.optString("height").toIntOrNull() ?: 0)
            }
        // The extension check ignores case. On equal heights, maxByOrNull keeps the earliest file.
        val bestMp4 = names
            .filter { it.first.lowercase().endsWith(".mp4") }
            .maxByOrNull { it.second }
            ?.first

        // Each path segment is encoded on its own so the slashes survive. URLEncoder turns spaces
        // into "+", so "a b/c.mp4" becomes "a+b/c.mp4".
        val videoUrl = bestMp4?.let {
            "https://archive.org/download/$id/${it.split("/").joinToString("/") { it -> URLEncoder.encode(it, "UTF-8") }}"
        }

        // Takes the first .srt or .vtt file in metadata order, whichever mp4 was chosen.
        val subFile = names.map { it.first }.firstOrNull {
            it.lowercase().endsWith(".srt") || it.lowercase().endsWith(".vtt")
        }

        // A subtitle is recorded only when there is a video URL to key it by. Otherwise nothing is
        // written, and an entry from an earlier call stays.
        if (videoUrl != null && subFile != null) {
            val subUrl = "https://exampleapp.example/api/altyazi?id=" +
                URLEncoder.encode(id, "UTF-8") +
                "&f=" + URLEncoder.encode(subFile, "UTF-8")
            val label = if (subFile.lowercase().endsWith(".asr.srt")) {
                Localizer.localize("İngilizce (otomatik)", "English (automatic)")
            } else {
                Localizer.localize("Altyazı", "Subtitles")
            }
            subtitleCache[videoUrl] = subUrl to label
        }
        return videoUrl
    }

    fun loadMovies(): ArrayList<VodItem> {
        // Any exception from the fetch or the parse, whether network or JSON, switches to the
        // per-collection search.
        val list = try {
            parseMovies(readUrl("https://exampleapp.example/filmler.json"))
        } catch (e: Exception) {
            // Fall back to searching archive.org collection by collection.
            val fallback = ArrayList<VodItem>()
            // Removes duplicate identifiers across collections, so an item keeps the category of
            // the first collection that returned it.
            val seen = HashSet<String>()
            for ((collection, displayName) in categories) {
                // A failing collection is skipped and the remaining ones are still queried.
                val docs = try {
                    val json = readUrl(buildSearchUrl(collection))
                    JSONObject(json).getJSONObject("response").getJSONArray("docs")
                } catch (e1: Exception) {
                    continue
                }
                for (i in 0 until docs.length()) {
                    val doc = docs.getJSONObject(i)
                    val id = doc.optString("identifier")
                    // title may be an array, in which case its first element is used. A missing
                    // title gives an empty string, which isAdult accepts.
                    val title = when (val t = doc.opt("title")) {
                        is JSONArray -> t.optString(0)
                        else -> t?.toString().orEmpty()
                    }
                    // Because && stops early, seen.add runs only for entries that pass the earlier
                    // checks, so a rejected title does not mark its id as seen.
                    if (id.isNotEmpty() && isAdult(title) && seen.add(id)) {
                        fallback.add(
                            VodItem(
                                id = id,
                                name = title,
                                cover = "https://archive.org/services/img/$id",
                                streamUrl = "",
                                isLive = false,
                                info = doc.optString("year"),
                                categoryId = displayName
                            )
                        )
                    }
                }
            }
            fallback
        }

        // An empty list is still returned, but it leaves cachedMovies unchanged.
        if (list.isNotEmpty()) cachedMovies = list
        return list
    }
}

/**
 * The named-argument form the catalog calls use: cover is the poster, categoryId the category,
 * streamUrl the extension, isLive the series flag, info the year text, director the rating, and
 * year the tag list (country and language flags).
 */
private fun VodItem(id: String, name: String, cover: String, streamUrl: String, isLive: Boolean, info: String, director: String = "", categoryId: String, year: List<String> = emptyList()) =
    VodItem(id, name, cover, categoryId, streamUrl, isLive, info, director, year)

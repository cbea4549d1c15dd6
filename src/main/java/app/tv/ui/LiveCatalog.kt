/*
 * Keeps a channel catalog fetched from a remote JSON document, reusing it for 30 minutes. The same
 * document can replace the paid-name patterns, the official hosts and the IP-hide flag. Playlist
 * items are tied to catalog entries by a name key reduced to lowercase ASCII letters and digits.
 * The allowed and blocked checks combine that match with whether the category source contains the
 * item's url. Every field is @Volatile and assigned a whole new value, and matching finds nothing
 * until refresh has parsed a catalog.
 */
package app.tv.ui

import data.CategorySource
import app.util.TextMatcher as TextNormalizer
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import app.tv.ui.IptvChannel as PlaylistItem

/** Channel catalog loaded from a remote JSON file, with defaults for paid channel patterns and official stream hosts. */
object LiveCatalog {
    /**
     * Null until the first successful parse, so until then refresh always fetches and findChannel
     * returns null.
     */
    @Volatile var channels: ArrayList<Channel>? = null
    /**
     * These defaults stay in place unless the remote "ucretli" array exists and is non-empty.
     */
    @Volatile var paidPatterns: List<String> = listOf(
        "eurosport*", "cartoonnetwork*", "boomerang*", "moviesmart*", "disneyjr*",
        "disneyjunior*", "disneychannel*", "disneyxd*", "fx", "fxturkiye",
        "fxlatinamerica*", "babytv*", "ssport*", "beinsports*", "beinmovies*",
        "bbcearth*", "bbcfirst*", "nationalgeographic*", "natgeo*", "viasat*",
        "polsatviasat*", "discoverychannel*", "discoverykids*", "discoveryhistory*",
        "discoveryworld*", "discoveryasia*", "investigationdiscovery*", "nickelodeon*",
        "nickjr*", "nicktoons*", "teennick*", "hbo*", "cinemax*", "starz*", "amceurope*",
        "amclatinamerica*", "amcseries*", "skycinema*", "skysport*", "skyshowtime*",
        "dazn*", "espn*", "foxsports*", "tntsports*", "setanta*", "starsports*",
        "sonymax*", "zeecinema*", "osnmovies*", "paramountnetwork*", "movistar*",
        "canalaction*", "premiersports*", "amedia*", "matchpremier*", "viju*",
        "tv1000*", "startair", "starttriumf", "startworld"
    )
    @Volatile var officialHosts: List<String> = listOf(
        "jmp2.uk", "pluto.tv", "wurl.tv", "amagi.tv", "cloudfront.net", "dai.google.com",
        "akamaized.net", "akamaihd.net", "warnermediacdn.com", "aurora.enhanced.live"
    )
    @Volatile var hideIp = true
    @Volatile var lastFetchTime = 0L

    /**
     * Removes "(...)" and "[...]" spans that have no nesting.
     */
    private val parenthesized = Pattern.compile("\\([^)]*\\)|\\[[^\\]]*]")

    /** Drops bracketed parts and keeps only a-z and 0-9. */
    fun normalizeKey(raw: String): String {
        var s = TextNormalizer.normalize(raw); s = parenthesized.matcher(s).replaceAll("")
        // Example: if the normalized text is "fox tv (hd)", the regex leaves "fox tv " and this
        // filter yields "foxtv". Uppercase letters and non-ASCII characters are dropped as well.
        return buildString { s.forEach { c -> if (c in 'a'..'z' || c in '0'..'9') append(c) } }
    }

    /** Only items without an id or with a ".tr" id are matched, by their normalized name. */
    fun findChannel(list: ArrayList<Channel>?, chan: PlaylistItem): Channel? {
        if (list == null) return null
        if (chan.id.isNotEmpty() && !chan.id.lowercase().endsWith(".tr")) return null
        // An empty key returns null, so a name made only of brackets or punctuation matches
        // nothing. A match must equal one of the entry's keys exactly, and the first such entry
        // wins.
        val key = normalizeKey(chan.name).takeIf { it.isNotEmpty() } ?: return null
        return list.firstOrNull { key in it.keys }
    }
    @JvmStatic
    fun isAllowedStream(src: CategorySource, chan: PlaylistItem) = src.contains(chan.url) && findMatchingChannel(chan) == null

    @JvmStatic
    fun refresh() {
        // 30 × 60 × 1000 = 1,800,000 ms. A catalog fetched 10 minutes ago (600,000 ms) is kept.
        if (channels != null && System.currentTimeMillis() - lastFetchTime < 30 * 60 * 1000L) return
        val raw = try {
            // The replace turns the path into canli.json.
            URL("https://tv.channelhost.example/diziler.json".replace("diziler.json", "canli.json"))
                .openConnection().let { it as HttpURLConnection }.apply {
                    connectTimeout = 15_000; readTimeout = 20_000; setRequestProperty("User-Agent", "StreamBox/1.0")
                }.let { c -> try { c.inputStream } catch (e: Exception) { c.disconnect(); throw e } }.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) { return }
        // channels is assigned first. If the document isn't valid JSON, nothing changes and
        // lastFetchTime is not updated.
        try {
            channels = parseChannels(raw)
            parseStringList(raw, "ucretli")?.let { paidPatterns = it }
            parseStringList(raw, "resmi_sunucu")?.let { officialHosts = it }
            // A missing "ip_gizle" keeps the flag true.
            hideIp = JSONObject(raw).optBoolean("ip_gizle", true)
            lastFetchTime = System.currentTimeMillis()
        } catch (e: Exception) {}
    }

    fun parseChannels(raw: String): ArrayList<Channel> =
        (JSONObject(raw).optJSONArray("kanallar") ?: JSONArray()).let { arr ->
            List(arr.length()) { arr.getJSONObject(it) }.mapNotNullTo(ArrayList()) { obj ->
                Channel(obj.optString("ad"), obj.optString("id"), obj.optString("hls"),
                    (obj.optJSONArray("anahtar") ?: JSONArray()).let { a -> List(a.length()) { a.getString(it) } })
                    .takeIf { it.id.isNotEmpty() || it.stream.startsWith("https://") }
            }
        }

    /**
     * Null on a missing or empty array, so the caller keeps its previous list.
     */
    fun parseStringList(raw: String, key: String): ArrayList<String>? =
        JSONObject(raw).optJSONArray(key)?.let { arr ->
            ArrayList(List(arr.length()) { arr.getString(it) }).takeIf { it.isNotEmpty() }
        }

    @JvmStatic
    fun isBlockedStream(src: CategorySource, chan: PlaylistItem): Boolean =
        chan.url.startsWith("ytcanli:") || (src.contains(chan.url) && findMatchingChannel(chan) != null)

    /**
     * Entries kept only for their https stream have no id, so they are dropped here and count as
     * no match.
     */
    fun findMatchingChannel(chan: PlaylistItem): Channel? = findChannel(channels, chan)?.takeIf { it.id.isNotEmpty() }

    // Names other callers use for the catalog and its lookups.
    val catalog: ArrayList<Channel>? get() = channels
    fun match(list: ArrayList<Channel>?, chan: PlaylistItem): Channel? = findChannel(list, chan)
    fun findYoutubeLive(chan: PlaylistItem): Channel? = findMatchingChannel(chan)
    fun hasFallback(src: CategorySource, chan: PlaylistItem): Boolean = isBlockedStream(src, chan)
    /** MainActivity's name (as ChannelFilter) for [isAllowedStream]: the channel is hidden as failed. */
    fun isFailed(src: CategorySource, chan: PlaylistItem) = isAllowedStream(src, chan)
}

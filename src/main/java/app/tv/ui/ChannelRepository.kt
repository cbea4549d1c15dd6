/*
 * Loads channel lists for the TV screens from four kinds of source: locally stored recents and
 * favourites, Stalker portals, single direct stream URLs, and M3U playlists fetched over HTTP or
 * read from file: URLs. Playlist bodies are cached per source key, and a failed fetch falls back
 * to that cache. Each result is paired with a flag that is true only when the cached copy was
 * used. Guide URLs found while loading are kept in resolvedUrls and served by the shared
 * CategorySource built in getCategorySource. Favourites, recents and custom playlists are tab- or
 * newline-joined strings in one SharedPreferences file.
 */
package app.tv.ui

import android.content.Context
import data.CategorySource
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import org.json.JSONArray

/**
 * Holds no channel cache of its own; every loadChannels call re-reads preferences or refetches,
 * and all persistence goes through prefs and files in context.cacheDir.
 */
class ChannelRepository(@JvmField val context: Context) {

    @JvmField
    val prefs = context.getSharedPreferences("", Context.MODE_PRIVATE)

    /**
     * Chosen from the AppLanguage flag, otherwise the device default; loadCountries uses it to
     * localise country names.
     */
    @JvmField
    val locale =
        if (AppLanguage.isTurkish) Locale("") else Locale.getDefault()

    /**
     * Source key to guide URL, written by loadChannels and read by the formatter that
     * getCategorySource installs, so a key has an entry only after that source has loaded
     * successfully once.
     */
    val resolvedUrls =
        ConcurrentHashMap<String, String>()

    /**
     * Each entry is name, logo, group and url joined by tabs, as toggleFavorite writes them; the
     * preference set has no order, so the list is sorted by lowercased name.
     */
    private fun loadFavorites(): List<IptvChannel> =
        prefs.getStringSet("favs", emptySet())
            .orEmpty()
            .mapNotNull { encoded ->
                val parts = encoded.split('\t')

                // Entries with fewer than four fields are skipped rather than failing the whole
                // list.
                if (parts.size < 4) {
                    null
                } else {
                    IptvChannel(
                        name = parts[0],
                        url = parts[3],
                        logo = parts[1],
                        group = parts[2],
                    )
                }
            }
            .sortedBy { channel -> channel.name.lowercase() }

    /**
     * Sources are tried in a fixed order: no URL, then the stalker: prefix, then direct streams,
     * then a playlist download; the first matching branch returns.
     */
    fun loadChannels(src: Source): Pair<List<IptvChannel>, Boolean> {
        val sourceUrl = src.url

        // With no URL only the recent key is special-cased, so any other URL-less source,
        // favoritesCategory included, gets the favourites.
        if (sourceUrl == null) {
            val channels =
                if (src.key == recentCategory.key) {
                    loadRecent()
                } else {
                    loadFavorites()
                }

            return Pair(channels, false)
        }

        // Portal results are never cached, so the flag is always false here and a failed request
        // propagates to the caller.
        if (sourceUrl.startsWith("stalker:")) {
            val (serverUrl, macAddress, token) = StalkerApi.connectPortal(sourceUrl)

            val groupNames = HashMap<String, String>()

            // Genre names only label channels; if that request fails the map stays empty, every
            // group becomes an empty string, and loading continues.
            try {
                val genresResponse = StalkerApi.requestJson(
                    serverUrl,
                    macAddress,
                    token,
                    "type=itv&action=get_genres",
                )

                val genres = genresResponse.getJSONArray("js")

                for (index in 0 until genres.length()) {
                    val genre = genres.getJSONObject(index)
                    groupNames[genre.optString("id")] =
                        genre.optString("title")
                }
            } catch (_: Exception) {
            }

            // Unlike the genre call, a failure here or a missing js.data array throws out of
            // loadChannels.
            val channelsResponse = StalkerApi.requestJson(
                serverUrl,
                macAddress,
                token,
                "type=itv&action=get_all_channels",
            )

            val channelList = channelsResponse
                .getJSONObject("js")
                .getJSONArray("data")

            val channels = mutableListOf<IptvChannel>()

            for (index in 0 until channelList.length()) {
                val item = channelList.getJSONObject(index)
                val command = item.optString("cmd")

                // Channels without a command have nothing to play and are dropped.
                if (command.isBlank()) {
                    continue
                }

                channels.add(
                    IptvChannel(
                        name = item.optString("name"),
                        url = "stalkercmd:" + sourceUrl + "\u0002" + command,
                        logo = item.optString("logo"),
                        group = groupNames[
                            item.optString("tv_genre_id")
                        ].orEmpty(),
                        userAgent =
                            "Mozilla/5.0 (QtEmbedded; U; Linux; C) " +
                                    "AppleWebKit/533.3 (KHTML, like Gecko) " +
                                    "MAG200 stbapp ver: 2 rev: 250 Safari/533.3",
                        referer = null,
                        id = "",
                    )
                )
            }

            return Pair(channels, false)
        }

        val normalizedUrl = sourceUrl
            .trim()
            .lowercase()

        // Direct streams are played as a single channel instead of being parsed as a playlist
        val rejectedInput =
            normalizedUrl.startsWith("rtmp://") ||
                    normalizedUrl.startsWith("udp://") ||
                    normalizedUrl.startsWith("rtsp://") ||
                    PortalResolver.directStreamPattern.containsMatchIn(
                        normalizedUrl.substringBefore('#', normalizedUrl),
                    )

        if (rejectedInput) {
            return Pair(
                listOf(
                    IptvChannel(
                        name = src.title.removePrefix("\uD83D\uDD17 "),
                        url = sourceUrl,
                        logo = "",
                        group = "",
                        userAgent = null,
                        referer = null,
                        id = "",
                    ),
                ),
                false,
            )
        }

        // The cache file name comes from the source key's hashCode, so two keys with equal hashes
        // would share one file.
        val cacheKey = src.key
        val cacheFile = File(
            context.cacheDir,
            "" + cacheKey.hashCode() + "",
        )

        var body = ""
        var fromCache = false

        // A successful read, local or remote, always overwrites the cache file.
        try {
            body = if (sourceUrl.startsWith("file:")) {
                File(URI(sourceUrl)).readText()
            } else {
                fetchText(sourceUrl)
            }

            cacheFile.writeText(body)
        } catch (error: Exception) {
            // Without a cached copy the original error reaches the caller; with one, the stale
            // body is used and fromCache marks it.
            if (!cacheFile.exists()) {
                throw error
            }

            body = cacheFile.readText()
            fromCache = true
        }

        val headerLine = body.lineSequence().firstOrNull { line ->
            line.trim().startsWith("", ignoreCase = true)
        }

        val guideUrl = headerLine
            ?.let { line -> EpgParser.guideUrlRegex.find(line, 0) }
            ?.groupValues
            ?.get(1)
            ?.split(',')
            ?.map { part -> part.trim() }
            ?.firstOrNull { part -> part.startsWith("http") }

        // If the playlist names no guide, a source URL carrying credentials gets the server's
        // xmltv.php URL with URL-encoded username and password.
        val resolvedUrl =
            guideUrl
                ?: IptvClient.parseCredentials(sourceUrl)?.let { credentials ->
                    credentials.server + "/xmltv.php?username=" +
                            URLEncoder.encode(credentials.username, "UTF-8") +
                            "&password=" +
                            URLEncoder.encode(credentials.password, "UTF-8")
                }

        // A missing guide leaves any earlier entry for this key in place instead of clearing it.
        if (resolvedUrl != null) {
            resolvedUrls[cacheKey] = resolvedUrl
        }

        var channels: List<IptvChannel> = PlaylistParser.parsePlaylist(body) as List<IptvChannel>

        // For credential-based sources, entries whose URLs contain /movie/ or /series/ are
        // removed, leaving live channels.
        if (IptvClient.parseCredentials(sourceUrl) != null) {
            channels = channels.filter { channel ->
                !channel.url.contains("/movie/") &&
                        !channel.url.contains("/series/")
            }
        }

        // Catalogue processing applies only to URLs under this fixed prefix.
        if (
            sourceUrl.startsWith(
                "https://iptv-org.github.io/",
            )
        ) {
            // Refreshes the catalogue before paidPatterns, officialHosts, catalog and hideIp are
            // read below.
            LiveCatalog.refresh()

            channels = channels.mapNotNull { channel ->
                val normalizedName =
                    LiveCatalog.normalizeKey(
                        channel.name,
                    )

                // A pattern ending in * matches by prefix, so "abc*" covers "abcnews"; any other
                // pattern must equal the normalised name exactly. Empty normalised names never
                // match.
                val isFreeChannel =
                    normalizedName.isNotEmpty() &&
                            LiveCatalog.paidPatterns.any {
                                pattern ->
                                if (pattern.endsWith("*")) {
                                    normalizedName.startsWith(
                                        pattern.substring(
                                            0,
                                            pattern.length - 1,
                                        ),
                                    )
                                } else {
                                    normalizedName == pattern
                                }
                            }

                // Channels matching no pattern pass through unchanged.
                if (!isFreeChannel) {
                    return@mapNotNull channel
                }

                // A URL that fails to parse or has no host gives null, which drops a matched
                // channel.
                val host = try {
                    URI(channel.url)
                        .host
                        ?.lowercase()
                } catch (_: Exception) {
                    null
                }

                // A host counts if it equals a listed host or ends with a dot and that host:
                // live.example.com matches example.com, but myexample.com does not. An empty host
                // list drops every matched channel.
                val trustedChannel =
                    host != null &&
                            LiveCatalog.officialHosts.isNotEmpty() &&
                            LiveCatalog.officialHosts.any {
                                safeHost ->
                                host == safeHost ||
                                        host.endsWith(".$safeHost")
                            }

                if (trustedChannel) {
                    channel
                } else {
                    null
                }
            }.map { channel ->
                val match =
                    LiveCatalog.match(
                        LiveCatalog.catalog,
                        channel,
                    )

                // When the catalogue has a non-empty HLS URL that differs from the playlist's, it
                // replaces the channel URL.
                val directUrl = match?.hlsUrl

                if (
                    directUrl.isNullOrEmpty() ||
                    directUrl == channel.url
                ) {
                    channel
                } else {
                    channel.copy(url = directUrl)
                }
            }

            // Optional pass over channels whose host is a bracketed IPv6 literal or matches the
            // compiled pattern.
            if (LiveCatalog.hideIp) {
                channels = channels.mapNotNull { channel ->
                    val host = try {
                        URI(channel.url).host
                    } catch (_: Exception) {
                        null
                    }

                    if (
                        host != null &&
                        (
                                host.startsWith("[") ||
                                        Pattern.compile("")
                                            .matcher(host)
                                            .matches()
                                )
                    ) {
                        // Such channels get a URL built from their catalogue id; without an id
                        // they are dropped.
                        val id = LiveCatalog
                            .match(
                                LiveCatalog.catalog,
                                channel,
                            )
                            ?.id
                            .orEmpty()

                        if (id.isNotEmpty()) {
                            channel.copy(url = "" + id)
                        } else {
                            null
                        }
                    } else {
                        channel
                    }
                }
            }
        }

        // When parsing yields no channels and the body passes this check, the source itself
        // becomes a single channel, keeping the cache flag.
        return if (
            channels.isEmpty() &&
            body.contains("")
        ) {
            Pair(
                listOf(
                    IptvChannel(
                        name = src.title.removePrefix("\uD83D\uDD17 "),
                        url = sourceUrl,
                        logo = "",
                        group = "",
                        userAgent = null,
                        referer = null,
                        id = "",
                    ),
                ),
                fromCache,
            )
        } else {
            Pair(channels, fromCache)
        }
    }

    /**
     * Puts the channel first, removes older entries with the same URL, and keeps at most 20, so
     * replaying a channel moves it to the top.
     */
    fun addRecent(channel: IptvChannel) {
        val recent = (
                listOf(channel) +
                        loadRecent().filter { oldChannel ->
                            oldChannel.url != channel.url
                        }
                ).take(20)

        saveRecent(recent)
    }

    /**
     * Any failure while reading or parsing gives an empty list instead of an error.
     */
    fun loadRecent(): List<IptvChannel> = try {
        prefs.getString("recent", null)
            .orEmpty()
            .lines()
            .mapNotNull { line ->
                val parts = line.split('\t')

                // Six tab-separated fields are required; the seventh, id, is optional and defaults
                // to empty. Empty user agent or referer fields become null.
                if (parts.size < 6) {
                    null
                } else {
                    IptvChannel(
                        name = parts[0],
                        url = parts[3],
                        logo = parts[1],
                        group = parts[2],
                        userAgent = parts[4].ifEmpty {
                            null
                        },
                        referer = parts[5].ifEmpty {
                            null
                        },
                        id = parts.getOrElse(
                            6,
                        ) {
                            ""
                        },
                    )
                }
            }
    } catch (_: Exception) {
        emptyList()
    }

    /**
     * Writes seven tab-separated fields per line in the order loadRecent reads them, so the two
     * stay in step.
     */
    fun saveRecent(list: List<IptvChannel>) {
        prefs.edit()
            .putString(
                "recent",
                list
                    .joinToString("\n") { channel ->
                        listOf(
                            channel.name,
                            channel.logo,
                            channel.group,
                            channel.url,
                            channel.userAgent.orEmpty(),
                            channel.referer.orEmpty(),
                            channel.id.orEmpty(),
                        ).joinToString("\t")
                    },
            )
            .apply()
    }

    /**
     * A stored entry matches by its ending, which is compared against a string built from the
     * channel URL, the last field of each entry.
     */
    fun isFavorite(channel: IptvChannel): Boolean =
        prefs.getStringSet("favs", emptySet())
            .orEmpty()
            .any { item ->
                item.endsWith("" + channel.url)
            }

    /**
     * Returns true when the channel was added and false when it was removed.
     */
    fun toggleFavorite(channel: IptvChannel): Boolean {
        val favorites = prefs.getStringSet("favs", emptySet())
            .orEmpty()
            .toMutableSet()

        // Removes every matching entry, not just the first, so duplicates all go in one call.
        val iterator = favorites.iterator()
        var removed = false

        while (iterator.hasNext()) {
            if (iterator.next().endsWith("" + channel.url)) {
                iterator.remove()
                removed = true
            }
        }

        // Adds a fresh entry only when nothing was removed; that makes the call a toggle.
        val saved = if (!removed) {
            favorites.add(
                listOf(
                    channel.name,
                    channel.logo,
                    channel.group,
                    channel.url,
                ).joinToString("\t"),
            )
            true
        } else {
            false
        }

        // The modified set is a copy, since a set returned by getStringSet must not be changed in
        // place.
        prefs.edit()
            .putStringSet("favs", favorites)
            .apply()

        return saved
    }

    /**
     * An entry is title and URL split by a newline; an identical pair already in the set is not
     * added twice.
     */
    fun addCustomPlaylist(title: String, url: String) {
        val customPlaylists =
            prefs.getStringSet("custom", emptySet())
                .orEmpty()
                .toMutableSet()

        customPlaylists.add("$title\n$url")

        prefs.edit()
            .putStringSet("custom", customPlaylists)
            .apply()
    }

    /**
     * Sorting the raw strings orders the playlists by title first; each key is "u:" plus the URL.
     */
    fun loadCustomPlaylists(): ArrayList<Source> =
        prefs.getStringSet("custom", emptySet())
            .orEmpty()
            .sorted()
            .map { line ->
                val parts = line.split('\n', limit = 2)
                // The split limit of 2 keeps everything after the first newline as the URL.
                val url = parts[1]

                Source(
                    key = "u:" + url,
                    title = "" + parts[0],
                    url = url,
                )
            }
            .toCollection(ArrayList())

    /**
     * Maps each country's English name from the JSON to a flag plus a localised name.
     */
    fun loadCountries(): Map<String, String> {
        val cacheFile = File(context.cacheDir, "countries.json")

        // Once the cache file exists it is always used and never refetched; a failed fetch writes
        // nothing, so the next call tries the network again.
        val body = if (cacheFile.exists()) {
            cacheFile.readText()
        } else {
            try {
                fetchText(
                    "https://iptv-org.github.io/api/countries.json",
                ).also { response ->
                    cacheFile.writeText(response)
                }
            } catch (_: Exception) {
                ""
            }
        }

        // A failed fetch yields an empty map, not an error.
        if (body.isEmpty()) {
            return emptyMap()
        }

        val countries = JSONArray(body)
        val result = HashMap<String, String>()

        for (index in 0 until countries.length()) {
            val country = countries.getJSONObject(index)
            val code = country.getString("code")
            val baseName = country.getString("name")
            val flag = country.optString("flag")

            // Asks the JDK for the country name in the chosen locale, using the name from the JSON
            // when the JDK has none.
            val displayName =
                Locale("", code)
                    .getDisplayCountry(locale)
                    .ifEmpty {
                        country.getString("name")
                    }

            // Keys stay the English names from the JSON, so callers look up by that name, not by
            // code.
            result[baseName] = "$flag $displayName"
        }

        // Adds a localised entry for the International group, which has no country code.
        result["International"] = Localizer.localize(
            "🌐 Uluslararası",
            "🌐 International",
        )

        return result
    }

    // Other names the callers use for these lists and for the stream-status store.
    fun getRecent() = loadRecent()
    fun getFavorites() = loadFavorites()
    fun getSources() = loadCustomPlaylists()
    fun health() = getCategorySource()
    fun status() = getCategorySource()

    /**
     * The instance lives in the companion, so every repository shares one; its loader and
     * formatter capture the repository that created it first.
     */
    fun getCategorySource(): CategorySource {
        var source = sources
        if (source == null) {
            source = CategorySource()
            // The loader and formatter hand the shared source this repository's loadChannels and
            // its saved guide URLs.
            source.loader = { category: Source -> loadChannels(category) }
            source.formatter = { key: String -> resolvedUrls[key] }
            source.clock = CurrentTimeSource.CURRENT_TIME
            sources = source
        }
        return source
    }

    /** The failed-stream marks, as the "reset marks" setting (SettingsActionTask 6) clears them. */
    fun hiddenChannels(): CategorySource = getCategorySource()

    companion object {
        @Volatile
        var sources: CategorySource? = null

        // Has no URL, so loadChannels answers it with the favourites.
        @JvmField
        val favoritesCategory = Source(
            key = "",
            title = Localizer.localize("★ Favoriler", "★ Favorites"),
            url = null,
        )

        // Its key is the one loadChannels checks to serve the recent list.
        @JvmField
        val recentCategory = Source(
            key = "recent",
            title = Localizer.localize(
                "🕘 Son izlenenler",
                "🕘 Recently watched",
            ),
            url = null,
        )

        // Loads like any playlist, through the download, cache and catalogue steps.
        @JvmField
        val worldCategory = Source(
            key = "world",
            title = Localizer.localize(
                "",
                "🌍 Whole world",
            ),
            url = "https://iptv-org.github.io/iptv/index.country.m3u",
        )

        // Each pair is the category key used in the playlist URL, and a label that buildCategories
        // passes through translate.
        val defaultCategories = listOf(
            "news" to "Haber",
            "sports" to "Spor",
            "music" to "Müzik",
            "kids" to "",
            "documentary" to "Belgesel",
            "movies" to "Film",
            "entertainment" to "Eğlence",
            "religious" to "Dini",
            "education" to "Eğitim",
        )

        // Builds a new list on each call, each source pointing at the category's .m3u under the
        // same prefix used for the catalogue check.
        @JvmStatic
        fun buildCategories(): ArrayList<Source> =
            defaultCategories.mapTo(ArrayList(defaultCategories.size)) { category ->
                Source(
                    key = "" + category.first,
                    title = Localizer.localize(
                        "",
                        "📺 {0} (world)",
                        category.second.translate(),
                    ),
                    url = "https://iptv-org.github.io/iptv/categories/" + category.first + ".m3u",
                )
            }

        /** The list shown when kids mode turns on (SettingsActionTask.enableChildMode): the kids category. */
        @JvmField val kidsCategory = buildCategories().first { it.key.endsWith("kids") }

        fun fetch(url: String) = fetchText(url)

        // Downloads a URL as text, with a fixed User-Agent and timeouts of 15 s to connect and 30
        // s to read.
        @JvmStatic
        fun fetchText(url: String): String {
            var currentUrl = URL(url)

            // Allows five requests, so a chain of up to four redirects still succeeds.
            repeat(5) {
                val connection =
                    currentUrl.openConnection()
                        as HttpURLConnection

                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                // HttpURLConnection follows redirects within one protocol by itself; the loop
                // below handles any 3xx that still comes back, such as one between http and https.
                connection.instanceFollowRedirects = true

                connection.setRequestProperty(
                    "User-Agent",
                    "ObdeRioTV/1.0",
                )

                val statusCode = connection.responseCode

                // The Location header is resolved against the current URL, so relative redirects
                // work.
                if (statusCode in 300..399) {
                    val location =
                        connection.getHeaderField("Location")
                    currentUrl = URL(currentUrl, location)
                    connection.disconnect()
                    return@repeat
                }

                // Any status other than 200, 2xx included, is reported as an error carrying the
                // code.
                if (statusCode != 200) {
                    connection.disconnect()
                    throw RuntimeException("HTTP $statusCode")
                }

                // Returns the whole body as one string.
                return connection.inputStream
                    .bufferedReader()
                    .use { reader ->
                        reader.readText()
                    }
            }

            // Reached only when all five responses were redirects.
            throw RuntimeException(
                Localizer.localize(
                    "Çok fazla yönlendirme",
                    "Too many redirects",
                ),
            )
        }
    }
}

// Named-argument forms of the Java constructors, as the calls above use them. The first parameter
// is a CharSequence so that these do not clash with the constructors themselves.
private fun IptvChannel(name: CharSequence, url: String, logo: String, group: String, userAgent: String? = null, referer: String? = null, id: String = "") =
    IptvChannel(name.toString(), url, logo, group, userAgent, referer, id)

/**
 * Takes a CharSequence key and passes it on as a String to the Source constructor.
 */
private fun Source(key: CharSequence, title: String, url: String?) = Source(key.toString(), title, url)

/**
 * Gives a copy with the new URL by delegating to IptvChannel.copy.
 */
private fun IptvChannel.copy(url: String) = IptvChannel.copy(this, url, null, 8)

/**
 * Category labels are translated through CategoryLabels.
 */
private fun String.translate() = CategoryLabels.translate(this)

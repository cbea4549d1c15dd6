/*
 * Probes IPTV channel URLs on a shared eight-thread pool and records in StreamResultStore whether
 * each one answers usefully. checkAll takes the channels StreamResultStore marks as due, removes
 * duplicate URLs and increments a shared epoch, so queued tasks from an older pass quit once a
 * newer pass starts. probeUrl reads the start of the response, and isValidPlaylist judges it by
 * status code and, for .m3u and .m3u8 addresses, by the #EXTM3U header. A timeout gives no
 * verdict, so nothing is stored for it.
 */
package app.tv.ui

import data.CategorySource
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Akış doğrulayıcı. URL'yi GET edip gerçek M3U içeriği döndü mü bakar.
 * Zaman aşımında null (emin değil) döner — gizlemez.
 */
object StreamChecker {
    private val pool = Executors.newFixedThreadPool(8)
    @JvmField
    val POOL = pool
    @JvmField val results = ConcurrentHashMap<String, Long>()

    @JvmField val counter = AtomicInteger()

    fun checkAll(channels: List<IptvChannel>, source: CategorySource, listener: () -> Unit) {
        val epoch = counter.incrementAndGet()
        val now = System.currentTimeMillis()
        // Bir geçişte en fazla 400 kanal denetlenir.
        val targets = channels.asSequence()
            .filter { StreamResultStore.needsCheck(it.url, source, now) }
            .distinctBy { it.url }
            .take(400)
            .toList()
        for (ch in targets) {
            pool.execute {
                if (counter.get() != epoch) return@execute   // yeni bir geçiş başladı; eskisini bırak
                // The listener runs on a pool thread after every probe, even when no verdict is
                // stored.
                val valid = probeUrl(ch)
                // All results from one pass are stamped with the pass's start time.
                if (valid != null) StreamResultStore.store(ch.url, valid, source, now)
                listener()
            }
        }
    }

    @JvmStatic
    fun probeUrl(ch: IptvChannel): Boolean? {
        return try {
            val conn = (URL(ch.url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10000
                readTimeout = 15000
                instanceFollowRedirects = true
                setRequestProperty("User-Agent", ch.userAgent ?: "Mozilla/5.0 (Linux; Android) SampleTV/1.0")
                if (ch.referrer != null) setRequestProperty("Referer", ch.referrer)
            }
            val code = conn.responseCode
            var body = ""
            if (code in 200..399) {
                // A single read can return fewer than 512 bytes. ISO-8859-1 maps every byte to a
                // character, so decoding cannot fail.
                body = conn.inputStream.use {
                    val buf = ByteArray(512)
                    val n = it.read(buf)
                    if (n > 0) String(buf, 0, n, Charsets.ISO_8859_1) else ""
                }
            }
            conn.disconnect()
            isValidPlaylist(body, ch.url, code)
        } catch (e: SocketTimeoutException) {
            null   // zaman aşımı -> emin değil, gizleme
        } catch (e: Exception) {
            false  // bağlantı reddi vb. -> ölü
        }
    }

    fun isValidPlaylist(body: String, url: String, code: Int): Boolean {
        if (code !in 200..399) return false
        // The query is ignored, so a path ending in ".M3U8?x=1" still needs a body that starts
        // with #EXTM3U after any BOM, spaces or line breaks.
        return if (url.lowercase().substringBefore('?').endsWith(".m3u8") || url.lowercase().substringBefore('?').endsWith(".m3u")) {
            body.trimStart('\uFEFF', ' ', '\n', '\r').startsWith("#EXTM3U")
        } else {
            true // oynatma listesi olmayan adreslerde başarılı yanıt yeterli sayılır
        }
    }
}

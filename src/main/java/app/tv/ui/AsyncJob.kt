/*
 * Runs one of four jobs on whatever thread executes it, picked by mode, with the work's inputs
 * stored in the untyped tag and p1–p3 slots. Mode 1 refreshes an XMLTV guide cached on disk,
 * parses it and then calls a completion callback. Mode 0 opens a series in the player activity, or
 * reports that it can't be opened. Modes 2 and 3 pass their slots on to other code. Each run
 * method casts the slots to the types it expects.
 */
package app.tv.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.obderio.tv.YtPlayerActivity
import history.Prefs
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray

/** Tür koduna göre dört işten birini yürüten Runnable. */
class AsyncJob : Runnable {
    /**
     * The slots have no fixed types. A job built with the wrong slot order fails with
     * ClassCastException only when run executes, and only mode 3 catches that.
     */
    val tag: Any?
    val p1: Any?
    val p2: Any?
    val p3: Any?
    val mode: Int

    /** XMLTV rehberini indirip ayrıştıran iş. */
    constructor(ctx: Context, url: String, ids: Set<String>, done: DoneCallback) : this(ctx, ids, done, url, 1)

    /**
     * For mode 1, the secondary constructor stores the context in tag, the ids in p1, the callback
     * in p2 and the url in p3.
     */
    constructor(tag: Any?, p1: Any?, p2: Any?, p3: Any?, mode: Int) {
        this.tag = tag
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.mode = mode
    }

    override fun run() {
        // Any mode other than 0, 1 or 2, negatives included, falls through to run3.
        when (mode) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            else -> run3()
        }
    }

    /** Önbellekteki XMLTV dosyası 6 saatten eskiyse yeniden indirir, ayrıştırır; sonunda geri çağrıyı çalıştırır. */
    private fun run1() {
        val url = p3 as String
        // The cache name comes from url.hashCode(), so the same URL reuses the same file across
        // runs.
        val tmp = File((tag as Context).cacheDir,
            "xmltv_" + url.hashCode() + ".xml")
        // 6 × 3,600,000 = 21,600,000 ms. A file last modified 7 hours ago is 25,200,000 ms old,
        // which is over the limit, so it is downloaded again.
        if (!tmp.exists() ||
            System.currentTimeMillis() - tmp.lastModified() > 6 * 3_600_000L) {
            // The download goes to a ".tmp" sibling first, and the cache path is renamed over only
            // after the copy completes.
            val part = File(tmp.path + ".tmp")
            try {
                val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15_000; readTimeout = 60_000
                    instanceFollowRedirects = true
                    setRequestProperty("User-Agent", "StreamBox/1.0")
                }
                // If opening the stream throws, the connection is closed and the error rethrown.
                // The catch below then calls the callback and returns without parsing, even when
                // an older cached file exists.
                try { conn.inputStream } catch (e: Exception) { conn.disconnect(); throw e }.use { input ->
                    part.outputStream().use { output -> input.copyTo(output) }
                }
                part.renameTo(tmp)
            } catch (e: Exception) {
                (p2 as Function0<*>).invoke()
                return
            }
        }
        // sourceCache is stamped only when parsing succeeds. The callback runs either way.
        try {
            EpgParser.parseGuide(tmp, p1 as Set<String>)
            EpgParser.sourceCache[url] = System.currentTimeMillis()
        } catch (e: Exception) {
            // ayrıştırma hatası yok sayılır
        }
        (p2 as Function0<*>).invoke()
    }

    private fun run0() {
        val ctx = tag as Activity
        val key = p3 as String
        // Returns before any toast or launch, so a closing activity is never used as a context.
        if (ctx.isFinishing || ctx.isDestroyed) return
        val series = p1 as Series?
        if (series == null) {
            // The key is removed from the continue-watching list only when a catalog is present.
            // The rest of that list is written back under "diziDevam".
            if ((p2 as Catalog?) != null) {
                ctx.getSharedPreferences("tv", Context.MODE_PRIVATE).edit()
                    .putString("diziDevam",
                        JSONArray(Prefs.continueWatching(ctx).filter { it != key }).toString())
                    .apply()
            }
            Toast.makeText(ctx,
                Localizer.localize("Bu dizi şu an açılamıyor", "This series can't be opened right now"),
                Toast.LENGTH_LONG).show()
            return
        }
        val episodes = series.episodes
        // "ids" and "adlar" are parallel lists in episode order. The start index comes from
        // Prefs.resumeIndex, given the episode count and key.
        ctx.startActivity(Intent(ctx, YtPlayerActivity::class.java)
            .putStringArrayListExtra("ids", ArrayList(episodes.map { it.id }))
            .putStringArrayListExtra("adlar", ArrayList(episodes.map { it.title }))
            .putExtra("i", Prefs.resumeIndex(episodes.size, ctx, key))
            .putExtra("dizi", series.name))
    }

    private fun run2() {
        (p1 as t0.D_2).m((tag as E4.i).q, p2 as t0.z_2, p3 as s0.g_2)
    }

    /** Olayı, adı geçen arka uç kayıtlıysa ondan geçirip yürütücüye iletir; aksi halde ya da hata olursa uyarı günlüğe yazılır. */
    private fun run3() {
        val request = p1 as s2.i
        val dispatcher = p3 as s2.h_2
        val self = tag as x2.b_2
        val logger = x2.b_2.f
        try {
            val factory = self.c.a(request.a)
            if (factory == null) {
                val message = "Transport backend '${request.a}' is not registered"
                logger.warning(message)
                IllegalArgumentException(message)
            } else {
                val scheduler = self.e
                val worker = (factory as q2.b_2).a(dispatcher)
                (scheduler as z2.j_2).D(x2.a_2(self, request, worker, 0))
            }
        } catch (t: Exception) {
            // Exceptions from the lookup, the casts or scheduling are logged here instead of
            // leaving run.
            logger.warning("Error scheduling event ${t.message}")
        }
    }
}

/** Called once the guide job has finished. */
typealias DoneCallback = () -> Unit

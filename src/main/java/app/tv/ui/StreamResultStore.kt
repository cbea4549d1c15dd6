package app.tv.ui

import data.CategorySource

/** Where StreamChecker.checkAll asks which streams to probe and keeps what a probe found. */
object StreamResultStore {
    /** StaleFilter's rule for one URL: http(s) only, a failure older than 30 min, or no OK in 6 h. */
    fun needsCheck(url: String, source: CategorySource, now: Long): Boolean =
        StaleFilter(source, now).invoke(IptvChannel("", url, "", "")) as Boolean

    /** A working stream records its OK time and loses its mark; a dead one is marked failed at [now]. */
    fun store(url: String, valid: Boolean, source: CategorySource, now: Long) {
        if (valid) {
            StreamChecker.results[url] = now
            source.remove(url)
        } else source.markFailed(url, now)
    }
}

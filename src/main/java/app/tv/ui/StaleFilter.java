/*
 * Predicate over IptvChannel that returns true when an http or https stream URL is due for a
 * recheck. If cache.a(url) gives a time, the URL is due once 30 minutes have passed since it.
 * Otherwise the time in StreamChecker.results is used with a 6-hour window, and a missing entry
 * counts as 0. Any other URL gives false.
 */
package app.tv.ui;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StaleFilter extends Lambda implements Function1 {
    // url -> son kontrol zamanı
    public final data.CategorySource cache;
    public final long now;

    public StaleFilter(data.CategorySource cache, long now) { super(1); this.cache = cache; this.now = now; }

    @Override
    public final Object invoke(Object obj) {
        IptvChannel it = (IptvChannel) obj;
        ExecutorService executorService = StreamChecker.POOL;
        String url = it.url;

        if (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false)) {
            Long l2 = cache.a(url);
            Long l = (Long) StreamChecker.results.get(url);
            if (l2 != null) {
                // An age of exactly 1800000 ms is not below the limit, so it already returns true.
                if (now - l2 < 1800000) {} // 30 dakika
                else { return true; }
            } else {
                // A missing result becomes 0, which is older than any 6-hour window, so an
                // unchecked URL returns true.
                if ((l != null ? l : 0L) >= now - 21600000) {} // 6 saat
                else { return true; }
            }
        }
        return false;
    }
}

/*
 * Caches per-country programme guides, keyed by a lowercase two-letter code taken from the suffix
 * of a channel's tvg id, and answers now/next queries from them. fetchForecast serves a cached
 * guide for thirty minutes after lastFetched and otherwise queues a BackgroundTask on a
 * single-thread executor. getForecastFor prefers a country guide under a day old and falls back to
 * EpgParser.guides. Several members are plain aliases for callers.
 */
package app.tv.ui;

import android.content.Context;

import app.tasks.BackgroundTask;
import guide.ForecastBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ForecastCache {

    /**
     * Maps a lowercase code to its ChannelIndex; getForecast lowercases the id before looking it
     * up.
     */
    public static final ConcurrentHashMap forecasts;
    /**
     * Maps a code to its fetch time in epoch milliseconds, compared against
     * System.currentTimeMillis.
     */
    public static final ConcurrentHashMap lastFetched;
    public static final ExecutorService executor;
    public static final SimpleDateFormat timeFormat;

    public static final ChannelIndex getForecast(String id) {
        String loweredId = id.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(loweredId, "toLowerCase(...)");
        return (ChannelIndex) forecasts.get(loweredId);
    }

    /**
     * Takes the text after the last '.', lowercases it, and keeps it only if it is exactly two
     * characters: "trt1.TR" gives "tr", while "news.usa" or an id with no dot (empty suffix) gives
     * null.
     */
    public static final String normalizeCode(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        String code = kotlin.text.StringsKt.substringAfterLast(id, '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(code, "toLowerCase(...)");
        if (code.length() != 2) {
            return null;
        }
        return code;
    }

    /**
     * Takes seconds and multiplies them by 1000 for Date, then formats the result as 24-hour
     * "HH:mm" in the Turkish locale.
     */
    public static final String formatTime(long epochSeconds) {
        Date instant = new Date(epochSeconds * 1000);
        String format = timeFormat.format(instant);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final void fetchForecast(Context ctx, String code, Function1 l) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(code, "code");
        String lower = code.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        // A code that isn't two characters answers null at once, on the caller's thread.
        if (lower.length() != 2) {
            l.invoke(null);
            return;
        }
        Long last = (Long) lastFetched.get(lower);
        // Within 30 minutes (1,800,000 ms) of the last fetch, the cached guide is returned
        // synchronously; it may be null if nothing was stored for the code.
        if (last != null && System.currentTimeMillis() - last.longValue() < 1800000) {
            l.invoke(forecasts.get(lower));
        } else {
            // The application context goes to the background task instead of ctx, so queued work
            // doesn't hold the caller's context.
            Context appContext = ctx.getApplicationContext();
            // The executor has one thread, so loads run one after another in submission order.
            executor.execute(new BackgroundTask(appContext, lower, l, 9));
        }
    }

    public static final String describeNow(IptvChannel c) {
        kotlin.Pair variant = getForecastFor(c);
        Show show = (Show) variant.getFirst();
        if (show != null) {
            return Localizer.localize("Şimdi: {0}", "Now: {0}", show.title);
        }
        return null;
    }

    /** Title of the show on air now, or null without guide data. */
    public static final String currentTitle(IptvChannel c) {
        Show show = (Show) getForecastFor(c).getFirst();
        return show != null ? show.title : null;
    }

    // Other names the callers use for the members here.
    public static final String titleFor(IptvChannel c) {
        return describeNow(c);
    }

    public static final ChannelIndex indexFor(String code) {
        return getForecast(code);
    }

    public static final kotlin.Pair<Show, Show> nowAndNext(IptvChannel c) {
        return getForecastFor(c);
    }

    public static final String sourceFor(String id) {
        return normalizeCode(id);
    }

    public static final void load(Context ctx, String code, Function1 l) {
        fetchForecast(ctx, code, l);
    }

    public static final kotlin.Pair getForecastFor(IptvChannel c) {
        kotlin.Pair nxt;
        Intrinsics.checkNotNullParameter(c, "c");
        // Epoch seconds, the unit the one-day (86,400 s) freshness check below subtracts createdAt
        // from.
        long now = System.currentTimeMillis() / 1000;
        String tvgId = c.id;
        String code = normalizeCode(tvgId);
        if (code != null) {
            ChannelIndex forecast = (ChannelIndex) forecasts.get(code);
            if (forecast != null) {
                if (now - forecast.createdAt < 86400) {
                    List it = (List) forecast.channelsById.get(tvgId);
                    // An id missing from the guide is built from an empty list.
                    nxt = ForecastBuilder.build(now, it == null ? kotlin.collections.CollectionsKt.emptyList() : it);
                } else {
                    nxt = new kotlin.Pair(null, null);
                }
                // A pair with neither show counts as no answer, so a stale or empty country guide
                // falls through to EpgParser.guides.
                kotlin.Pair result = (nxt.getFirst() == null && nxt.getSecond() == null) ? null : nxt;
                if (result != null) {
                    return result;
                }
            }
        }
        List it2 = (List) EpgParser.guides.get(tvgId);
        // With no entry there either, both shows are null.
        return it2 != null ? ForecastBuilder.build(now, it2) : new kotlin.Pair(null, null);
    }

    static {
        forecasts = new ConcurrentHashMap();
        lastFetched = new ConcurrentHashMap();
        executor = Executors.newSingleThreadExecutor();
        timeFormat = new SimpleDateFormat("HH:mm", new Locale("tr"));
    }
}

/*
 * Shared Kotlin one-argument function objects, each a singleton built in the static block with its
 * own $kind, that extract or reformat a single value: an index, a map entry, a channel field, a
 * pair component, an episode field, or a string reshaped for URLs, hex or single-line display.
 * invoke switches on $kind and casts its argument to the type that branch expects, so passing the
 * wrong type to a mapper throws ClassCastException.
 */
package app.tv.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ValueMapper extends Lambda implements Function1 {
    public static final ValueMapper channelCode;
    public static final ValueMapper channelName;
    public static final ValueMapper channelUrl;
    public static final ValueMapper entryText;
    public static final ValueMapper episodeNumber;
    public static final ValueMapper episodeSeason;
    public static final ValueMapper episodeTitle;
    public static final ValueMapper hexByte;
    public static final ValueMapper hexByteUpper;
    public static final ValueMapper singleLine;
    public static final ValueMapper sourceValue;
    public static final ValueMapper urlEncoded;

    public final int $kind;

    /**
     * The first argument is the function arity handed to Lambda, 1 for every instance built here;
     * the second is $kind.
     */
    public ValueMapper(int i, int i2) {
        super(i);
        this.$kind = i2;
    }

    static {
        int i = 1;
        sourceValue = new ValueMapper(i, 0);
        urlEncoded = new ValueMapper(i, 1);
        entryText = new ValueMapper(i, 2);
        channelName = new ValueMapper(i, 3);
        hexByte = new ValueMapper(i, 4);
        channelCode = new ValueMapper(i, 5);
        hexByteUpper = new ValueMapper(i, 6);
        episodeTitle = new ValueMapper(i, 7);
        channelUrl = new ValueMapper(i, 8);
        singleLine = new ValueMapper(i, 9);
        episodeSeason = new ValueMapper(i, 10);
        episodeNumber = new ValueMapper(i, 11);
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($kind) {
            case 0:
                IndexedValue indexed = (IndexedValue) obj;
                Intrinsics.checkNotNullParameter(indexed, "it");
                // Returns the IndexedValue's position, not its element, boxed as Integer.
                return indexed.getIndex();
            case 1:
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "p");
                String encoded;
                try {
                    // URLEncoder turns spaces into '+', which the replace below turns into "%20";
                    // a literal '+' is already encoded as "%2B", so "a b+c" becomes "a%20b%2Bc".
                    encoded = URLEncoder.encode(key, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, but the checked
                    // exception must still be handled, so it is rethrown unchecked.
                    throw sneakyThrow(e);
                }
                Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
                return StringsKt.replace(encoded, "+", "%20", false);
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                // Puts the value first, then a tab, then the key, e.g. "3\ttr" for key "tr" and
                // value 3.
                return entry.getValue() + "\t" + entry.getKey();
            case 3:
                IptvChannel c = (IptvChannel) obj;
                Intrinsics.checkNotNullParameter(c, "it");
                return c.url;
            case 4:
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "it");
                // The pair's second component is cast to Comparable; a value that isn't Comparable
                // throws ClassCastException here.
                return (Comparable) pair.getSecond();
            case 5:
                IptvChannel c2 = (IptvChannel) obj;
                Intrinsics.checkNotNullParameter(c2, "it");
                ConcurrentHashMap forecasts = ForecastCache.forecasts;
                // Null when the id's suffix isn't a two-letter code, as
                // ForecastCache.normalizeCode decides.
                return ForecastCache.normalizeCode(c2.id);
            case 6:
                // Any Number is narrowed to a byte first, so 255 and -1 both print as "ff" and 16
                // as "10"; kind 7 does the same.
                byte i = ((Number) obj).byteValue();
                Object[] objArr = {Byte.valueOf(i)};
                return String.format("%02x", Arrays.copyOf(objArr, objArr.length));
            case 7:
                byte i2 = ((Number) obj).byteValue();
                Object[] objArr2 = {Byte.valueOf(i2)};
                return String.format("%02x", Arrays.copyOf(objArr2, objArr2.length));
            case 8:
                IptvChannel c3 = (IptvChannel) obj;
                Intrinsics.checkNotNullParameter(c3, "it");
                return c3.url;
            case 9:
                String key2 = (String) obj;
                Intrinsics.checkNotNullParameter(key2, "it");
                // Each '\n' becomes one space; carriage returns are kept.
                return StringsKt.replace(key2, '\n', ' ', false);
            case 10:
                SeriesEpisode ep = (SeriesEpisode) obj;
                Intrinsics.checkNotNullParameter(ep, "it");
                return Integer.valueOf(ep.season);
            // Kind 11 and any kind not matched above return the episode number.
            default:
                SeriesEpisode episode = (SeriesEpisode) obj;
                Intrinsics.checkNotNullParameter(episode, "it");
                return Integer.valueOf(episode.number);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reads a programme guide XML file, plain or gzip, keeps each wanted channel's programmes that
 * fall near the present, and publishes them into the shared guides map. loadGuide, which
 * parseGuide also reaches, checks the leading bytes for compression and streams the XML with a
 * pull parser. It collects Show records per channel in a local map, and only after the whole file
 * parses does it replace each found channel's entry in guides with a sorted list. parseTime turns
 * start and stop stamps into epoch seconds for the window check.
 */
package app.tv.ui;

import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class EpgParser {
    /**
     * Maps a channel id to its sorted Show list; each loadGuide replaces only the channels it
     * found and leaves other entries as they were.
     */
    public static final ConcurrentHashMap guides = new ConcurrentHashMap();
    public static final ConcurrentHashMap sourceCache = new ConcurrentHashMap();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Group 1 captures the quoted guide URL after url-tvg= or x-tvg-url=, allowing spaces around
     * the equals sign.
     */
    public static final kotlin.text.Regex urlTvgPattern = new kotlin.text.Regex("(?:url-tvg|x-tvg-url)\\s*=\\s*\"([^\"]+)\"");
    /** The same pattern, under the name the playlist loader reads. */
    public static final kotlin.text.Regex guideUrlRegex = urlTvgPattern;

    /** Same as loadGuide, under the name the download job calls. */
    public static void parseGuide(File file, Set set) throws IOException, XmlPullParserException {
        loadGuide(file, set);
    }

    public static void loadGuide(File file, Set set) throws IOException, XmlPullParserException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        // gzip files start with the magic bytes 0x1f 0x8b
        bufferedInputStream.mark(2);
        // The && stops after a first byte other than 31, and reset rewinds to the mark either way,
        // so the parser always sees the file from its first byte.
        boolean gzipped = bufferedInputStream.read() == 31 && bufferedInputStream.read() == 139;
        bufferedInputStream.reset();
        // keep programmes overlapping the range from 3 hours ago to 24 hours ahead
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Both bounds are in epoch seconds to match what parseTime returns.
        long windowStart = currentTimeMillis - 10800;
        long windowEnd = currentTimeMillis + 86400;
        // Shows are gathered locally and published only after the whole file parsed, so a parse
        // error propagates and leaves guides unchanged.
        HashMap<String, List> hashMap = new HashMap<>();
        try (bufferedInputStream; FilterInputStream inputStream = gzipped ? new GZIPInputStream(bufferedInputStream) : bufferedInputStream) {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, null);
            String channel = null;
            String title = "";
            boolean inTitle = false;
            long stop = 0L;
            long start = 0L;
            while (true) {
                int next = newPullParser.next();
                // Event codes follow XmlPullParser: 1 ends the document, 2 is a start tag, 3 an
                // end tag and 4 text.
                if (next == 1) {
                    break;
                } else if (next != 2) {
                    if (next != 3) {
                        // Text is kept only while inside an accepted title; if that title yields
                        // several text events, the last one wins.
                        if (next == 4 && inTitle) {
                            String text = newPullParser.getText();
                            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                            title = StringsKt.trim((CharSequence) text).toString();
                        }
                    } else if (Intrinsics.areEqual(newPullParser.getName(), "title")) {
                        inTitle = false;
                    } else if (Intrinsics.areEqual(newPullParser.getName(), "programme")) {
                        // A programme is kept when its channel is wanted, it has a title and it
                        // overlaps the window. A stamp that failed to parse becomes 0, and a stop
                        // of 0 is never above windowStart, so such a programme is dropped.
                        if (channel != null && set.contains(channel) && stop > windowStart && start < windowEnd && title.length() > 0) {
                            List list = hashMap.get(channel);
                            if (list == null) {
                                list = new ArrayList();
                                hashMap.put(channel, list);
                            }
                            list.add(new Show(start, stop, title));
                        }
                        // Clearing channel makes titles and text outside any programme be ignored
                        // until the next programme start.
                        channel = null;
                    }
                } else if (Intrinsics.areEqual(newPullParser.getName(), "programme")) {
                    String attributeValue = newPullParser.getAttributeValue(null, "channel");
                    if (attributeValue != null) {
                        // The id is cut at the first '@', so "chan1@sd" is matched as "chan1"; an
                        // id without '@' is kept whole.
                        channel = StringsKt.substringBefore(attributeValue, '@', attributeValue);
                    } else {
                        channel = null;
                    }
                    String attributeValue2 = newPullParser.getAttributeValue(null, "start");
                    if (attributeValue2 == null) {
                        attributeValue2 = "";
                    }
                    Long parseTime = parseTime(attributeValue2);
                    if (parseTime != null) {
                        start = parseTime;
                    } else {
                        start = 0L;
                    }
                    String attributeValue3 = newPullParser.getAttributeValue(null, "stop");
                    if (attributeValue3 == null) {
                        attributeValue3 = "";
                    }
                    Long parseTime2 = parseTime(attributeValue3);
                    if (parseTime2 != null) {
                        stop = parseTime2;
                    } else {
                        stop = 0L;
                    }
                    // Reset for each programme so a title from the previous one cannot carry over.
                    title = "";
                } else if (Intrinsics.areEqual(newPullParser.getName(), "title")) {
                    // Once a title has been filled, later title elements of the same programme are
                    // skipped, so the first title that gives nonblank text counts.
                    inTitle = channel != null && title.length() == 0;
                }
            }
        }
        for (Map.Entry<String, List> entry : hashMap.entrySet()) {
            // Each list is sorted with SortComparator2 kind 2 before it replaces the channel's
            // entry.
            guides.put(entry.getKey(), kotlin.collections.CollectionsKt.sortedWith(entry.getValue(), new SortComparator2(2)));
        }
    }

    /**
     * Returns epoch seconds, or null for any stamp that does not parse.
     */
    public static Long parseTime(String str) {
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
            String value = StringsKt.trim((CharSequence) str).toString();
            // without a zone offset the time is taken as UTC
            if (value.length() < 20) {
                // A stamp with a space and a five-character offset after its 14 digits is 20
                // characters long; anything shorter is cut to its first 14 characters and read as
                // UTC.
                simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                value = StringsKt.take(value, 14);
            }
            Date parse = simpleDateFormat.parse(value);
            Intrinsics.checkNotNull(parse);
            // checkNotNull throws on a null parse result, which the catch below also turns into
            // null.
            return Long.valueOf(parse.getTime() / 1000);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Turns M3U playlist text into a list of IptvChannel objects. Lines are read in order. The header
 * lines #EXTINF, #EXTVLCOPT user-agent/referrer and #EXTGRP fill pending fields. The next line
 * that is neither empty nor starting with # is taken as the stream URL, and after it every pending
 * field is reset. That line becomes a channel only if an #EXTINF came before it or it contains
 * ://, and channels whose first group is xxx are dropped.
 */
package app.tv.ui;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Parses M3U playlist text into a list of channels. */
public abstract class PlaylistParser {
    /**
     * Matches key="value" pairs. Keys may contain letters, digits, underscore and hyphen, and
     * values cannot contain a quote. For example, tvg-id="news.tv@HD" gives the groups tvg-id and
     * news.tv@HD.
     */
    public static final Regex attrPattern = new Regex("([\\w-]+)=\"([^\"]*)\"");

    public static ArrayList parsePlaylist(String raw) {
        try {
            ArrayList out = new ArrayList();
            List lines = StringsKt.lines(raw);
            Iterator elements = lines.iterator();
            String extName = "", logo = "", group = "", id = "";
            // pendingInf records that an #EXTINF was seen since the last URL line. ua and ref stay
            // null unless some header supplies them.
            Object ua = null, ref = null; var pendingInf = false;
            while (elements.hasNext()) {
                Object next = elements.next();
                String t = StringsKt.trim((String) next).toString();
                if (StringsKt.startsWith(t, "#EXTINF", true)) {
                    pendingInf = true;
                    // #EXTINF satırındaki öznitelikler (anahtar küçük harfe çevrilir)
                    Sequence matches = attrPattern.findAll(t, 0);
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    Iterator iter = matches.iterator();
                    while (iter.hasNext()) {
                        MatchResult match = (MatchResult) iter.next();
                        String key = ((String) match.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
                        // If a key repeats, the last value wins because put overwrites.
                        linkedHashMap.put(key, match.getGroupValues().get(2));
                    }
                    // The name is the text after the last comma, so ",News, Live" gives Live. A
                    // line with no comma gives an empty name, which later falls back to the URL.
                    int cc = t.lastIndexOf(",");
                    String c = StringsKt.trim(cc == -1 ? "" : t.substring(cc + 1, t.length())).toString();
                    String logoAttr = (String) linkedHashMap.get("tvg-logo");
                    String logoValue = logoAttr != null ? logoAttr : "";
                    String groupAttr = (String) linkedHashMap.get("group-title");
                    String groupValue = groupAttr != null ? groupAttr : "";
                    String idAttr = (String) linkedHashMap.get("tvg-id");
                    String idValue = idAttr != null ? idAttr : "";
                    // Only the part of tvg-id before the first @ is kept, so news.tv@HD becomes
                    // news.tv.
                    String idBeforeAt = StringsKt.substringBefore(idValue, '@', idValue);
                    String uaAttr = (String) linkedHashMap.get("http-user-agent");
                    String refAttr = (String) linkedHashMap.get("http-referrer");
                    // An #EXTINF overwrites every pending field, including ua and ref set by
                    // earlier #EXTVLCOPT lines. Those lines only take effect when they come after
                    // the #EXTINF.
                    extName = c;
                    logo = logoValue;
                    group = groupValue;
                    id = idBeforeAt;
                    ua = uaAttr;
                    ref = refAttr;
                } else if (StringsKt.startsWith(t, "#EXTVLCOPT:http-user-agent", true)) {
                    // The value is everything after the first =, so
                    // #EXTVLCOPT:http-user-agent=Foo/1.0 gives Foo/1.0. With no =, the whole line
                    // is used.
                    ua = StringsKt.substringAfter(t, "=", t);
                } else if (StringsKt.startsWith(t, "#EXTVLCOPT:http-referrer", true)) {
                    ref = StringsKt.substringAfter(t, "=", t);
                } else if (StringsKt.startsWith(t, "#EXTGRP", true)) {
                    // Replaces the #EXTINF group-title with the text after the first colon.
                    group = StringsKt.substringAfter(t, ":", t);
                } else if (t.length() == 0 || StringsKt.startsWith(t, "#", false)) {
                    // boş satır ya da yorum: atlanır
                } else {
                    // A line with no pending #EXTINF and no :// is skipped. Pending values from
                    // #EXTVLCOPT or #EXTGRP are still cleared after it.
                    if (pendingInf || StringsKt.contains(t, "://", false)) {
                        // URL'den sonra "|" ile gelen anahtar=değer çiftleri HTTP başlığı olarak okunur
                        Pair urlAndHeaders;
                        int pipe = StringsKt.indexOf(t, '|', 0, false);
                        if (pipe < 0) {
                            urlAndHeaders = new Pair(t, MapsKt.emptyMap());
                        } else {
                            String dd = t.substring(pipe + 1);
                            Intrinsics.checkNotNullExpressionValue(dd, "substring(...)");
                            Iterable pipes = StringsKt.split(dd, new char[]{'&'}, false, 0);
                            ArrayList s = new ArrayList();
                            Iterator niter = pipes.iterator();
                            while (niter.hasNext()) {
                                String pipeFac = (String) niter.next();
                                String pipeNam = StringsKt.trim(StringsKt.substringBefore(pipeFac, '=', "")).toString().toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(pipeNam, "toLowerCase(...)");
                                Pair pipeHed = !(pipeNam.length() != 0) ? null : new Pair(StringsKt.removePrefix(pipeNam, "http-").equals("referrer") ? "referer" : StringsKt.removePrefix(pipeNam, "http-"), URLDecoder.decode(StringsKt.substringAfter(pipeFac, '=', pipeFac), "UTF-8"));
                                if (pipeHed != null) {
                                    s.add(pipeHed);
                                }
                            }
                            urlAndHeaders = new Pair(StringsKt.trim(t.substring(0, pipe)).toString(), MapsKt.toMap(s));
                        }
                        String url = (String) urlAndHeaders.getFirst();
                        Map matrix = (Map) urlAndHeaders.getSecond();
                        // Headers after the pipe take precedence over values from #EXTINF or
                        // #EXTVLCOPT.
                        String rn = (String) matrix.get("user-agent");
                        if (rn != null) {
                            ua = rn;
                        }
                        String rf = (String) matrix.get("referer");
                        if (rf != null) {
                            ref = rf;
                        }
                        // Only the first ;-separated group is used, trimmed, so "Sports; News"
                        // becomes Sports. An empty group stays empty.
                        String gr = (String) CollectionsKt.firstOrNull(StringsKt.split(group, new char[]{';'}, false, 0));
                        if (gr != null) {
                            gr = StringsKt.trim(gr).toString();
                        }
                        String groupp = gr != null ? gr : "";
                        // "xxx" grubundaki kanallar listeye alınmaz
                        if (!groupp.equalsIgnoreCase("xxx")) {
                            // With no name from #EXTINF, the channel is named by its URL.
                            String grouppp = extName.length() == 0 ? url : extName;
                            Map hmppp = CategoryLabels.labels;
                            String hmpppp = groupp.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(hmpppp, "toLowerCase(...)");
                            // The group is looked up in CategoryLabels.labels by its lowercased
                            // text. A group with no entry keeps its original text.
                            String label = (String) hmppp.get(hmpppp);
                            String grouppppp = label != null ? label : groupp;
                            out.add(new IptvChannel(grouppp, url, logo, grouppppp, (String) ua, (String) ref, id));
                        }
                    }
                    // The reset happens after every URL line, kept or not, so fields never carry
                    // over to the next entry.
                    pendingInf = false; extName = ""; logo = ""; group = ""; id = ""; ua = null; ref = null;
                }
            }
            return out;
        } catch (Throwable th) {
            // Rethrows any failure unchanged, for example an IllegalArgumentException from
            // URLDecoder on a malformed % escape.
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Turns a user-entered link and an optional MAC into a Pair of a resolved link and an error
 * message. On success the error is null; on failure the link is null. With no MAC, a link that
 * does not look like a portal path is returned normalized. If it is a get.php or player_api.php
 * URL that carries username and password, it is rebuilt with PortalApi.buildXtreamUrl. Any other
 * case needs a valid MAC and becomes stalker:<link>|<MAC>.
 */
package app.tv.ui;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/** Resolves a playlist/portal link (M3U url | Xtream player_api.php | Stalker portal+MAC). */
public abstract class PortalResolver {

    /**
     * Requires six upper-case hex pairs joined by colons. Input is trimmed, dashes become colons
     * and letters are upper-cased first, so 00-1a-79-aa-bb-cc matches as 00:1A:79:AA:BB:CC.
     */
    public static final Regex macPattern = new Regex("^[0-9A-F]{2}(:[0-9A-F]{2}){5}$");

    public static final Regex directStreamPattern = new Regex("\\.(m3u8|mpd|ts|mp4|mkv|avi|mov|flv|webm|mp3|aac)(\\?|$)", RegexOption.IGNORE_CASE);

    public static Pair resolveLink(String link, String mac) {
        try {
            Intrinsics.checkNotNullParameter(link, "link");
            Intrinsics.checkNotNullParameter(mac, "mac");
            String l = StringsKt.trim(link).toString();
            if (l.isEmpty()) return new Pair(null, Localizer.localize("", "Link is empty"));
            if (!StringsKt.contains(l, "://", false)) l = "http://" + l;
            String m = StringsKt.trim(mac).toString();
            // MAC girilmediyse ve link bir portal gibi görünmüyorsa: Xtream kullanıcı/şifre bağlantısı çözülmeye çalışılır.
            if (m.length() <= 0) {
                String lower = l.toLowerCase(Locale.ROOT);
                if (!StringsKt.contains(lower, "/c/", false)
                        && !StringsKt.endsWith(lower, "/c", false)
                        && !StringsKt.contains(lower, "portal.php", false)
                        && !StringsKt.contains(lower, "stalker_portal", false)
                        && !StringsKt.contains(lower, "load.php", false)) {
                    String x = null;
                    URL u = null;
                    try {
                        // A malformed URL leaves u null, and the normalized link is returned as
                        // is.
                        u = new URL(StringsKt.trim(l).toString());
                    } catch (Exception ignored) {
                    }
                    if (u != null && (StringsKt.endsWith(u.getPath(), "get.php", false) || StringsKt.endsWith(u.getPath(), "player_api.php", false))) {
                        String q0 = u.getQuery();
                        if (q0 == null) q0 = "";
                        Iterable pairs = StringsKt.split(q0, new char[]{'&'}, false, 0);
                        int args = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pairs, 10));
                        if (args < 16) args = 16;
                        LinkedHashMap map = new LinkedHashMap(args);
                        Iterator it = pairs.iterator();
                        while (it.hasNext()) {
                            String pair = (String) it.next();
                            // Keys are lowercased and values URL-decoded. A part without = maps to
                            // an empty value, and a repeated key keeps its last value.
                            String key = StringsKt.substringBefore(pair, '=', pair).toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
                            map.put(key, URLDecoder.decode(StringsKt.substringAfter(pair, '=', ""), "UTF-8"));
                        }
                        String us = (String) map.get("username");
                        String pw = (String) map.get("password");
                        if (us != null && pw != null) {
                            String portStr = u.getPort() > 0 ? ":" + u.getPort() : "";
                            x = portal.PortalApi.buildXtreamUrl(u.getProtocol() + "://" + u.getHost() + portStr, us, pw);
                        }
                    }
                    // A null x means no credentials were found, so the link goes back unchanged.
                    return x != null ? new Pair(x, null) : new Pair(l, null);
                }
            }
            // Stalker portal (MAC ile giriş): MAC biçimi doğrulanır, geçersizse açık hata döner.
            String mv = StringsKt.replace(StringsKt.trim(m).toString(), '-', ':', false).toUpperCase(Locale.ROOT);
            // An empty MAC also lands here when the link looks like a portal. It fails the pattern
            // and gets the error asking for a MAC.
            if (!macPattern.matches(mv)) return new Pair(null,
                    Localizer.localize("Bu bir MAC portalı: geçerli MAC adresi girin (00:1A:79:…)",
                            "This is a MAC portal: enter a valid MAC address (00:1A:79:…)"));
            return new Pair("stalker:" + l + "|" + mv, null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

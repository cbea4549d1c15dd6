package app.tv.ui;

import com.google.android.gms.internal.ads.Dt;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/** Resolves a playlist/portal link (M3U url | Xtream player_api.php | Stalker portal+MAC). */
public abstract class PortalResolver {

    public static final q4.h_2 macPattern = new q4.h_2("");

    public static final q4.h_2 emptyPattern = new q4.h_2("", 0);

    public static Z3.d_2 resolveLink(String link, String mac) {
        try {
            k4.g_2.e(link, "link");
            k4.g_2.e(mac, "mac");
            String l = q4.j_2.y0(link).toString();
            if (l.isEmpty()) return new Z3.d_2(null, Localizer.localize("", "Link is empty"));
            if (!q4.j_2.a0(l, "://", false)) l = "http://" + l;
            String m = q4.j_2.y0(mac).toString();
            // MAC girilmediyse ve link bir portal gibi görünmüyorsa: Xtream kullanıcı/şifre bağlantısı çözülmeye çalışılır.
            if (m.length() <= 0) {
                String lower = l.toLowerCase(Locale.ROOT);
                if (!q4.j_2.a0(lower, "", false)
                        && !q4.r_2.T(lower, "", false)
                        && !q4.j_2.a0(lower, "portal.php", false)
                        && !q4.j_2.a0(lower, "stalker_portal", false)
                        && !q4.j_2.a0(lower, "", false)) {
                    String x = null;
                    URL u = null;
                    try {
                        u = new URL(q4.j_2.y0(l).toString());
                    } catch (Exception ignored) {
                    }
                    if (u != null && (q4.r_2.T(u.getPath(), "", false) || q4.r_2.T(u.getPath(), "player_api.php", false))) {
                        String q0 = u.getQuery();
                        if (q0 == null) q0 = "";
                        Iterable pairs = q4.j_2.r0(q0, new char[]{}, 0, 6);
                        int args = a4.x_2.Q(a4.j_2.d0(pairs));
                        if (args < 16) args = 16;
                        LinkedHashMap map = new LinkedHashMap(args);
                        Iterator it = pairs.iterator();
                        while (it.hasNext()) {
                            String pair = (String) it.next();
                            String key = q4.j_2.v0(pair, '=', pair).toLowerCase(Locale.ROOT);
                            k4.g_2.d(key, "toLowerCase(...)");
                            map.put(key, URLDecoder.decode(q4.j_2.s0(pair, '=', ""), "UTF-8"));
                        }
                        String us = (String) map.get("username");
                        String pw = (String) map.get("password");
                        if (us != null && pw != null) {
                            String portStr = u.getPort() > 0 ? Dt.e(":", u.getPort()) : "";
                            x = portal.PortalApi.buildXtreamUrl(u.getProtocol() + "://" + u.getHost() + portStr, us, pw);
                        }
                    }
                    return x != null ? new Z3.d_2(x, null) : new Z3.d_2(l, null);
                }
            }
            // Stalker portal (MAC ile giriş): MAC biçimi doğrulanır, geçersizse açık hata döner.
            String mv = q4.r_2.W(q4.j_2.y0(m).toString(), '-', ':').toUpperCase(Locale.ROOT);
            if (!macPattern.b(mv)) return new Z3.d_2(null,
                    Localizer.localize("Bu bir MAC portalı: geçerli MAC adresi girin (00:1A:79:…)",
                            "This is a MAC portal: enter a valid MAC address (00:1A:79:…)"));
            return new Z3.d_2("stalker:" + l + "|" + mv, null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

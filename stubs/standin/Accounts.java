// Stand-in server for the app's account API (tv.example/api) and list pairing (lists.example); premium is set only by a test's own call.
package standin;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts live in memory for the life of the JVM. */
final class Accounts implements StandInServer.Control {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** e-mail → password */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** jeton → e-mail */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Set<String> premium = ConcurrentHashMap.newKeySet();
    /** pairing code → {"url","ad"} waiting for the TV */
    private final Map<String, String> lists = new ConcurrentHashMap<>();

    @Override
    public void setPremium(String email, boolean on) {
        if (on) premium.add(norm(email));
        else premium.remove(norm(email));
    }

    @Override
    public void pairList(String code, String url, String name) {
        lists.put(code, Json.obj("url", url, "ad", name).toString());
    }

    private static String norm(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private Json session(String email, String jeton) {
        return Json.obj("jeton", jeton, "eposta", email, "premium", premium.contains(email));
    }

    private Json login(String email) {
        String jeton = new BigInteger(160, RANDOM).toString(36);
        sessions.put(jeton, email);
        return session(email, jeton);
    }

    /** https://tv.example/api/<path>: kayit, giris, ben, cikis, hesap-sil. */
    void api(Req r) throws IOException {
        String body = r.body();
        String email = norm(Json.field(body, "eposta"));
        String password = Json.field(body, "sifre");
        String auth = String.valueOf(r.header("Authorization"));
        String jeton = auth.startsWith("Bearer ") ? auth.substring(7) : "";
        String me = sessions.get(jeton);
        String path = r.path.startsWith("/api/") ? r.path.substring(5) : "";
        switch (path) {
            case "kayit":
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) fail(r, 400, "Geçerli bir e-posta adresi girin");
                else if (password == null || password.length() < 6) fail(r, 400, "Şifre en az 6 karakter olmalı");
                else if (users.putIfAbsent(email, password) != null) {
                    fail(r, 409, "Bu e-posta ile zaten hesap var. Giriş yapın.");
                } else r.json(200, login(email));
                break;
            case "giris":
                if (password == null || !password.equals(users.get(email))) fail(r, 401, "E-posta ya da şifre hatalı");
                else r.json(200, login(email));
                break;
            case "ben":
                if (me == null) fail(r, 401, "Oturum açın");
                else r.json(200, session(me, jeton));
                break;
            case "cikis":
                sessions.remove(jeton);
                r.json(200, "{}");
                break;
            case "hesap-sil":
                if (me == null) fail(r, 401, "Oturum açın");
                else if (!users.get(me).equals(password)) fail(r, 403, "E-posta ya da şifre hatalı");
                else {
                    users.remove(me);
                    sessions.values().removeIf(me::equals);
                    // The client shows the server's "hata" text, also on success.
                    r.json(200, Json.obj("hata", "Hesabınız ve tüm bilgileriniz silindi."));
                }
                break;
            default:
                r.json(404, "{}");
        }
    }

    private static void fail(Req r, int status, String message) throws IOException {
        r.json(status, Json.obj("hata", message));
    }

    /** https://lists.example/api/liste-al?kod=<code>: the list sent for this code, once; 404 until then. */
    void lists(Req r) throws IOException {
        String list = r.path.equals("/api/liste-al") ? lists.remove(r.param("kod")) : null;
        if (list == null) r.json(404, "{}");
        else r.json(200, list);
    }
}

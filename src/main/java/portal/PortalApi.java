package portal;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tv.ui.Catalog;
import app.tv.ui.ChannelRepository;
import app.tv.ui.Episode;
import app.tv.ui.Series;
import app.tv.ui.VodItem;
import kotlin.collections.CollectionsKt;

/**
 * The series and classic-film catalogue (diziler.json on the catalogue host, beside the live
 * canli.json) and the list links the app builds: iptv-org country lists and Xtream get.php links.
 */
public final class PortalApi {
    /** The catalogue last loaded by refresh(), or null. */
    public static volatile Catalog catalog;

    private PortalApi() {
    }

    public static void refresh() throws JSONException {
        catalog = fetchCatalog();
    }

    public static void clearCache() {
        catalog = null;
    }

    /**
     * {"diziler":[{"ad","kanal","kapak","bolumler":[{"id","baslik","sn"}]}],
     * "filmler":[{"id","ad","kapak","tur","yil"}]}; episode and film ids are YouTube video ids,
     * "sn" an episode's length in seconds.
     */
    public static Catalog fetchCatalog() throws JSONException {
        JSONObject root = new JSONObject(ChannelRepository.fetchText("https://tv.channelhost.example/diziler.json"));
        ArrayList<Series> series = new ArrayList<>();
        JSONArray shows = root.optJSONArray("diziler");
        for (int i = 0; shows != null && i < shows.length(); i++) {
            JSONObject show = shows.getJSONObject(i);
            ArrayList<Episode> episodes = new ArrayList<>();
            JSONArray parts = show.optJSONArray("bolumler");
            for (int j = 0; parts != null && j < parts.length(); j++) {
                JSONObject part = parts.getJSONObject(j);
                episodes.add(new Episode(part.getString("id"), part.optString("baslik"), part.optInt("sn")));
            }
            series.add(new Series(show.optString("ad"), show.optString("kanal"), show.optString("kapak"), episodes));
        }
        ArrayList<VodItem> films = new ArrayList<>();
        JSONArray movies = root.optJSONArray("filmler");
        for (int i = 0; movies != null && i < movies.length(); i++) {
            JSONObject film = movies.getJSONObject(i);
            films.add(new VodItem(film.getString("id"), film.optString("ad"), film.optString("kapak"), film.optString("tur"), "", false, film.optString("yil"), "", CollectionsKt.emptyList()));
        }
        return new Catalog(series, films);
    }

    /** The series as archive tiles: a tile's id is the series' index in catalog.series. */
    public static List<VodItem> seriesOf(Catalog catalog) {
        ArrayList<VodItem> items = new ArrayList<>();
        List<?> list = catalog.series;
        for (int i = 0; i < list.size(); i++) {
            Series s = (Series) list.get(i);
            items.add(new VodItem(String.valueOf(i), s.name, s.cover, s.channel, "", true, "", "", CollectionsKt.emptyList()));
        }
        return items;
    }

    /** iptv-org's playlist of one country, from its ISO code in any case. */
    public static String countryUrl(String code) {
        return "https://iptv-org.github.io/iptv/countries/" + code.toLowerCase(Locale.ROOT) + ".m3u";
    }

    /** An Xtream server's M3U link, the form IptvClient.parseCredentials reads back. */
    public static String buildXtreamUrl(String server, String user, String pass) {
        return server + "/get.php?username=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode(pass, StandardCharsets.UTF_8) + "&type=m3u_plus&output=ts";
    }

    /** buildXtreamUrl from the three fields of the Xtream dialog; http:// when no scheme is given; null when a field is blank. */
    public static String buildAdultUrl(String server, String user, String pass) {
        String s = server.trim();
        String u = user.trim();
        String p = pass.trim();
        if (s.isEmpty() || u.isEmpty() || p.isEmpty()) {
            return null;
        }
        if (!s.contains("://")) {
            s = "http://" + s;
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return buildXtreamUrl(s, u, p);
    }
}

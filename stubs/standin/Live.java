// Stand-in server for the iptv-org lists, the live and series catalogues, the EPG and translation host, and the streams the lists name.
package standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Live {
    /** iptv-org categories that have a list here (an empty one when no channel has them). */
    static final List<String> CATEGORIES = List.of("animation", "documentary", "education", "entertainment", "kids",
            "movies", "music", "news", "religious", "sports");
    static final String GUIDE = "https://iptv-org.github.io/epg/guide.xml";
    private static final Pattern STREAM = Pattern.compile("^https?://streams\\.example(?::\\d+)?/live/([^/]+)/");
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);

    /** tvg-id, name, group-title, url, headers, guide titles (channels.tsv). */
    final List<String[]> channels = StandInServer.table("channels.tsv");
    /** slug → slug, kind, Turkish lines, English lines (streams.tsv). */
    private final Map<String, String[]> streams = new HashMap<>();
    /** lower-case country code → English name (countries.json). */
    private final Map<String, String> countries = new LinkedHashMap<>();

    Live() {
        for (String[] s : StandInServer.table("streams.tsv")) streams.put(s[0], s);
        Matcher m = Pattern.compile("\"name\":\"([^\"]*)\",\"code\":\"([^\"]*)\"")
                .matcher(new String(StandInServer.resource("countries.json"), StandardCharsets.UTF_8));
        while (m.find()) countries.put(m.group(2).toLowerCase(Locale.ROOT), m.group(1));
    }

    static String id(String[] channel) {
        return channel[0].contains("@") ? channel[0].substring(0, channel[0].indexOf('@')) : channel[0];
    }

    private static String country(String[] channel) {
        String id = id(channel);
        return id.substring(id.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    void iptvOrg(Req r) throws IOException {
        String p = r.path;
        String m3u = "audio/x-mpegurl; charset=utf-8";
        if (p.equals("/api/countries.json")) {
            r.send(200, Req.JSON, StandInServer.resource("countries.json"));
        } else if (p.equals("/iptv/index.country.m3u")) {
            r.text(200, m3u, m3u(GUIDE, c -> true, c -> countries.getOrDefault(country(c), "International")));
        } else if (p.startsWith("/iptv/countries/") && p.endsWith(".m3u") && countries.containsKey(name(p))) {
            String cc = name(p);
            r.text(200, m3u, m3u(null, c -> country(c).equals(cc), c -> c[2]));
        } else if (p.startsWith("/iptv/categories/") && p.endsWith(".m3u") && CATEGORIES.contains(name(p))) {
            String category = name(p);
            r.text(200, m3u, m3u(null, c -> Arrays.asList(c[2].toLowerCase(Locale.ROOT).split(";")).contains(category), c -> c[2]));
        } else if (p.equals("/epg/guide.xml")) {
            r.text(200, "application/xml; charset=utf-8", xmltv(channels));
        } else {
            r.notFound();
        }
    }

    /** The file name of a path without its extension. */
    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
    }

    /** Headers of a channel as ua/ref, from "attr:ua=…;ref=…" and the like. */
    private static Map<String, String> headers(String[] channel) {
        Map<String, String> h = new HashMap<>();
        if (channel[4].equals("-")) return h;
        for (String kv : channel[4].substring(channel[4].indexOf(':') + 1).split(";")) {
            h.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        return h;
    }

    private String m3u(String guide, Predicate<String[]> pick, Function<String[], String> group) {
        StringBuilder b = new StringBuilder("#EXTM3U");
        if (guide != null) b.append(" url-tvg=\"").append(guide).append('"');
        b.append('\n');
        for (String[] c : channels) {
            if (!pick.test(c)) continue;
            Map<String, String> h = headers(c);
            String style = c[4].startsWith("-") ? "" : c[4].substring(0, c[4].indexOf(':'));
            b.append("#EXTINF:-1 tvg-id=\"").append(c[0]).append("\" tvg-logo=\"https://streams.example/logos/")
                    .append(id(c)).append(".png\" group-title=\"").append(group.apply(c)).append('"');
            if (style.equals("attr")) {
                b.append(" http-user-agent=\"").append(h.get("ua")).append("\" http-referrer=\"").append(h.get("ref")).append('"');
            }
            b.append(',').append(c[1]).append('\n');
            if (style.equals("vlc")) {
                b.append("#EXTVLCOPT:http-user-agent=").append(h.get("ua")).append("\n#EXTVLCOPT:http-referrer=").append(h.get("ref")).append('\n');
            }
            b.append(c[3]);
            if (style.equals("pipe")) b.append("|User-Agent=").append(URLEncoder.encode(h.get("ua"), StandardCharsets.UTF_8));
            b.append('\n');
        }
        return b.toString();
    }

    /** The stand-in's playable streams: /live/<slug>/index.m3u8 and its segments, and channel logos. */
    void streams(Req r) throws IOException {
        String[] parts = r.path.split("/");
        if (r.path.startsWith("/logos/") && r.path.endsWith(".png")) {
            r.send(200, "image/png", Media.png(r.path.hashCode()));
            return;
        }
        String[] stream = parts.length == 4 && parts[1].equals("live") ? streams.get(parts[2]) : null;
        if (stream == null) {
            r.notFound();
            return;
        }
        // A channel whose list names a user agent or referrer is only served with them.
        for (String[] c : channels) {
            if (!c[3].contains("/live/" + stream[0] + "/")) continue;
            Map<String, String> h = headers(c);
            if (h.containsKey("ua") && !h.get("ua").equals(r.header("User-Agent"))
                    || h.containsKey("ref") && !h.get("ref").equals(r.header("Referer"))) {
                r.text(403, "text/plain", "403 Forbidden\n");
                return;
            }
        }
        if (stream[1].equals("junk")) {
            r.text(200, "text/html; charset=utf-8", "<html><body>" + stream[0] + "</body></html>\n");
        } else if (stream[1].equals("master") && parts[3].equals("index.m3u8")) {
            r.text(200, Media.M3U8, "#EXTM3U\n"
                    + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"tr\",LANGUAGE=\"tr\",DEFAULT=YES,URI=\"audio-tr.m3u8\"\n"
                    + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"en\",LANGUAGE=\"en\",URI=\"audio-en.m3u8\"\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,AUDIO=\"aud\"\n720p.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,AUDIO=\"aud\"\n360p.m3u8\n");
        } else if (parts[3].endsWith(".m3u8")) {
            r.text(200, Media.M3U8, Media.playlist(""));
        } else if (parts[3].matches("\\d+\\.ts")) {
            r.send(200, "video/mp2t", Media.ts());
        } else {
            r.notFound();
        }
    }

    /** https://media.example: /epg/<cc>.json and /api/ceviri. */
    void media(Req r) throws IOException {
        if (r.path.startsWith("/epg/") && r.path.endsWith(".json")) {
            String cc = name(r.path);
            List<Object> order = new ArrayList<>();
            List<Object> guide = new ArrayList<>();
            for (String[] c : channels) {
                if (!country(c).equals(cc) || c[5].equals("-")) continue;
                order.add(id(c));
                guide.add(id(c));
                List<Object> shows = new ArrayList<>();
                for (Object[] s : schedule(c)) shows.add(Json.arr(Arrays.asList(s)));
                guide.add(Json.arr(shows));
            }
            if (order.isEmpty()) r.notFound();
            else r.json(200, Json.obj("uretim", Media.now(), "sira", Json.arr(order), "kanallar", Json.obj(guide.toArray())));
        } else if (r.path.equals("/api/ceviri")) {
            ceviri(r);
        } else {
            r.notFound();
        }
    }

    /** Hour-long shows from three hours ago to a day ahead, titles taken in turn: {start, end, title}. */
    private List<Object[]> schedule(String[] channel) {
        String[] titles = channel[5].split(";");
        int offset = channels.indexOf(channel);
        List<Object[]> shows = new ArrayList<>();
        long hour = Media.now() / 3600;
        for (long h = hour - 3; h < hour + 24; h++) {
            shows.add(new Object[] {h * 3600, h * 3600 + 3600, titles[(int) ((h + offset) % titles.length)]});
        }
        return shows;
    }

    /** XMLTV for the given channels (those with guide titles). */
    String xmltv(List<String[]> list) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (String[] c : list) {
            if (c[5].equals("-")) continue;
            b.append("<channel id=\"").append(Req.html(id(c))).append("\"><display-name>").append(Req.html(c[1])).append("</display-name></channel>\n");
        }
        for (String[] c : list) {
            if (c[5].equals("-")) continue;
            for (Object[] s : schedule(c)) {
                b.append("<programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond((Long) s[0])))
                        .append(" +0000\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond((Long) s[1])))
                        .append(" +0000\" channel=\"").append(Req.html(id(c))).append("\"><title>")
                        .append(Req.html((String) s[2])).append("</title></programme>\n");
            }
        }
        return b.append("</tv>\n").toString();
    }

    /**
     * Live subtitles for one of the stand-in's HLS streams: for each segment of the current window,
     * the one before it (a playlist fetched just before) and the next one, the line spoken in it, in dil (tr or en).
     */
    private void ceviri(Req r) throws IOException {
        Matcher m = STREAM.matcher(r.param("u"));
        String[] stream = m.find() ? streams.get(m.group(1)) : null;
        int column = r.param("dil").equals("tr") ? 2 : r.param("dil").equals("en") ? 3 : -1;
        if (stream == null || column < 0 || stream[column].equals("-")) {
            r.json(404, Json.obj("parcalar", Json.arr(List.of()), "hata", "", "hazir", false));
            return;
        }
        String[] lines = stream[column].split(";");
        List<Object> parts = new ArrayList<>();
        long first = Media.firstSequence();
        for (long n = first - 1; n <= first + Media.WINDOW; n++) {
            Json cue = Json.arr(List.of(0.5, Media.SEGMENT - 0.5, lines[(int) (n % lines.length)]));
            parts.add(Json.obj("sn", n, "cue", Json.arr(List.of(cue))));
        }
        r.json(200, Json.obj("parcalar", Json.arr(parts), "hata", "", "hazir", true));
    }

    /** https://tv.channelhost.example: the live-channel catalogue and the series/classics catalogue. */
    void catalogues(Req r) throws IOException {
        byte[] file = r.path.equals("/canli.json") || r.path.equals("/diziler.json") ? StandInServer.resource(r.path.substring(1)) : null;
        if (file == null) r.notFound();
        else r.send(200, Req.JSON, file);
    }
}

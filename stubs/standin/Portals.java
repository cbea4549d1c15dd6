// Stand-in server for an Xtream Codes panel (xtream.example) and a Stalker/MAG portal (stalker.example), from xtream.tsv and stalker.tsv.
package standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Portals {
    private static final Pattern XTREAM_STREAM = Pattern.compile("^/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)\\.\\w+$");
    private static final String STREAMS = "https://streams.example/live/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Live live;
    private final List<String[]> xtream = StandInServer.table("xtream.tsv");
    private final List<String[]> stalker = StandInServer.table("stalker.tsv");
    /** Stalker session token → MAC, and the play tokens that create_link gave out. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<String> playTokens = ConcurrentHashMap.newKeySet();

    Portals(Live live) {
        this.live = live;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String token() {
        return String.format("%032x", new java.math.BigInteger(128, RANDOM));
    }

    private String[] find(List<String[]> table, String kind, String id) {
        for (String[] row : StandInServer.rows(table, kind)) if (row[1].equals(id)) return row;
        return null;
    }

    private String categoryName(String kind, String id) {
        String[] c = find(xtream, kind, id);
        return c == null ? "" : c[2];
    }

    private boolean account(String user, String pass) {
        for (String[] a : StandInServer.rows(xtream, "account")) if (a[1].equals(user) && a[2].equals(pass)) return true;
        return false;
    }

    // ---- Xtream Codes ----

    void xtream(Req r) throws IOException {
        String p = r.path;
        boolean auth = account(r.param("username"), r.param("password"));
        Matcher stream = XTREAM_STREAM.matcher(p);
        if (p.equals("/player_api.php")) {
            // A real panel answers 200 with auth 0 to wrong credentials, whatever the action.
            r.json(200, auth ? playerApi(r) : Json.obj("user_info", Json.obj("auth", 0)));
        } else if ((p.equals("/get.php") || p.equals("/xmltv.php")) && !auth) {
            r.text(401, "text/plain", "");
        } else if (p.equals("/get.php")) {
            r.text(200, "audio/x-mpegurl; charset=utf-8", playlist(r));
        } else if (p.equals("/xmltv.php")) {
            List<String[]> guide = new ArrayList<>();
            for (String[] l : StandInServer.rows(xtream, "live")) {
                for (String[] c : live.channels) if (Live.id(c).equals(l[3])) guide.add(c);
            }
            r.text(200, "application/xml; charset=utf-8", live.xmltv(guide));
        } else if (stream.matches()) {
            xtreamStream(r, stream);
        } else if (p.startsWith("/images/") && p.endsWith(".png")) {
            r.send(200, "image/png", Media.png(p.hashCode()));
        } else {
            r.notFound();
        }
    }

    private Json playerApi(Req r) {
        List<Object> list = new ArrayList<>();
        // Only the film and series actions get data here. A real Xtream Codes panel also answers
        // get_live_categories and get_live_streams, and it answers a request with no action with
        // user_info and server_info. Here those requests, like any unknown action, fall to the
        // default and get an empty array.
        switch (r.param("action")) {
            case "get_vod_categories":
            case "get_series_categories":
                String kind = r.param("action").equals("get_vod_categories") ? "vodcat" : "seriescat";
                for (String[] c : StandInServer.rows(xtream, kind)) list.add(Json.obj("category_id", c[1], "category_name", c[2]));
                return Json.arr(list);
            case "get_vod_streams":
                for (String[] v : StandInServer.rows(xtream, "vod")) {
                    list.add(Json.obj("name", v[2], "stream_id", Integer.parseInt(v[1]),
                            "stream_icon", r.base() + "/images/" + v[1] + ".png", "rating", v[6], "category_id", v[3],
                            "container_extension", v[4], "year", v[5]));
                }
                return Json.arr(list);
            case "get_series":
                for (String[] s : StandInServer.rows(xtream, "series")) {
                    list.add(Json.obj("name", s[2], "series_id", Integer.parseInt(s[1]),
                            "cover", r.base() + "/images/" + s[1] + ".png", "category_id", s[3], "releaseDate", s[4], "rating", s[5]));
                }
                return Json.arr(list);
            case "get_series_info":
                String[] series = find(xtream, "series", r.param("series_id"));
                Map<String, List<Object>> seasons = new LinkedHashMap<>();
                for (String[] e : StandInServer.rows(xtream, "episode")) {
                    if (series == null || !e[1].equals(series[1])) continue;
                    seasons.computeIfAbsent(e[2], k -> new ArrayList<>()).add(Json.obj("id", e[4], "episode_num", Integer.parseInt(e[3]),
                            "title", series[2] + " - S" + e[2] + "E" + e[3] + " - " + e[5], "container_extension", e[6]));
                }
                List<Object> episodes = new ArrayList<>();
                seasons.forEach((season, eps) -> {
                    episodes.add(season);
                    episodes.add(Json.arr(eps));
                });
                // A real panel's get_series_info answer also carries seasons and info objects.
                // This stub sends only episodes, grouped under each season value in file order,
                // and an unknown series_id gives an empty episodes object.
                return Json.obj("episodes", Json.obj(episodes.toArray()));
            default:
                return Json.arr(list);
        }
    }

    /** get.php: M3U with the live channels (as TS), the films (/movie/) and the episodes (/series/). */
    private String playlist(Req r) {
        String user = enc(r.param("username")), pass = enc(r.param("password")), base = r.base();
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (String[] l : StandInServer.rows(xtream, "live")) {
            entry(b, l[3], l[2], base + "/images/" + l[1] + ".png", categoryName("livecat", l[4]), base + "/live/" + user + "/" + pass + "/" + l[1] + ".ts");
        }
        for (String[] v : StandInServer.rows(xtream, "vod")) {
            entry(b, "", v[2], base + "/images/" + v[1] + ".png", categoryName("vodcat", v[3]), base + "/movie/" + user + "/" + pass + "/" + v[1] + "." + v[4]);
        }
        for (String[] e : StandInServer.rows(xtream, "episode")) {
            String[] s = find(xtream, "series", e[1]);
            String name = String.format("%s S%02d E%02d", s[2], Integer.parseInt(e[2]), Integer.parseInt(e[3]));
            entry(b, "", name, base + "/images/" + s[1] + ".png", categoryName("seriescat", s[3]), base + "/series/" + user + "/" + pass + "/" + e[4] + "." + e[6]);
        }
        return b.toString();
    }

    private static void entry(StringBuilder b, String id, String name, String logo, String group, String url) {
        b.append("#EXTINF:-1 tvg-id=\"").append(id).append("\" tvg-logo=\"").append(logo)
                .append("\" group-title=\"").append(group).append("\",").append(name).append('\n').append(url).append('\n');
    }

    /** /live|movie|series/<user>/<pass>/<id>.<ext> */
    private void xtreamStream(Req r, Matcher m) throws IOException {
        if (!account(m.group(2), m.group(3))) {
            r.text(401, "text/plain", "");
            return;
        }
        String kind = m.group(1), id = m.group(4);
        if (kind.equals("live")) {
            if (find(xtream, "live", id) == null) r.notFound();
            else r.send(200, "video/mp2t", Media.ts());
        } else if (kind.equals("movie") ? find(xtream, "vod", id) != null
                : StandInServer.rows(xtream, "episode").stream().anyMatch(e -> e[4].equals(id))) {
            r.send(200, "video/mp4", Media.mp4());
        } else {
            r.notFound();
        }
    }

    // ---- Stalker / MAG ----

    void stalker(Req r) throws IOException {
        if (r.path.equals("/stalker_portal/server/load.php")) {
            load(r);
        } else if (r.path.equals("/play/live.php")) {
            String[] c = find(stalker, "channel", r.param("stream"));
            if (c == null || !playTokens.contains(r.param("play_token"))) r.text(403, "text/plain", "");
            else r.text(200, Media.M3U8, Media.playlist(STREAMS + c[4] + "/"));
        } else if (r.path.endsWith(".png")) {
            r.send(200, "image/png", Media.png(r.path.hashCode()));
        } else {
            r.notFound();
        }
    }

    private String cmd(String[] channel) {
        return "ffmpeg " + (channel[5].equals("direct") ? STREAMS + channel[4] + "/index.m3u8" : "http://localhost/ch/" + channel[1] + "_");
    }

    private void load(Req r) throws IOException {
        String mac = "";
        for (String part : String.valueOf(r.header("Cookie")).split(";")) {
            if (part.trim().startsWith("mac=")) mac = Req.decode(part.trim().substring(4));
        }
        String action = r.param("type") + "/" + r.param("action");
        if (action.equals("stb/handshake")) {
            String token = token();
            tokens.put(token, mac);
            r.json(200, Json.obj("js", Json.obj("token", token)));
            return;
        }
        // Everything else needs the handshake's token, sent with the same MAC, and a MAC the portal knows.
        String auth = String.valueOf(r.header("Authorization"));
        String tokenMac = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (tokenMac == null || !tokenMac.equals(mac) || find(stalker, "mac", mac) == null) {
            r.text(401, "text/plain", "Unauthorized");
            return;
        }
        List<Object> list = new ArrayList<>();
        switch (action) {
            case "stb/get_profile":
                r.json(200, Json.obj("js", Json.obj("mac", mac)));
                break;
            case "itv/get_genres":
                for (String[] g : StandInServer.rows(stalker, "genre")) list.add(Json.obj("id", g[1], "title", g[2]));
                r.json(200, Json.obj("js", Json.arr(list)));
                break;
            case "itv/get_all_channels":
                for (String[] c : StandInServer.rows(stalker, "channel")) {
                    list.add(Json.obj("name", c[2], "cmd", cmd(c), "tv_genre_id", c[3],
                            "logo", r.base() + "/stalker_portal/misc/logos/320/" + c[1] + ".png"));
                }
                r.json(200, Json.obj("js", Json.obj("data", Json.arr(list))));
                break;
            case "itv/create_link":
                for (String[] c : StandInServer.rows(stalker, "channel")) {
                    if (!cmd(c).equals(r.param("cmd").trim())) continue;
                    String play = token();
                    playTokens.add(play);
                    r.json(200, Json.obj("js", Json.obj("cmd", "ffmpeg " + r.base() + "/play/live.php?mac=" + enc(mac)
                            + "&stream=" + c[1] + "&extension=m3u8&play_token=" + play)));
                    return;
                }
                r.notFound();
                break;
            default:
                r.notFound();
        }
    }
}

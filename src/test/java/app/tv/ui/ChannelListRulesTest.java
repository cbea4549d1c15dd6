package app.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Wait;

/** The parser, link resolver and repository rules that the channel-list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListRulesTest {
    static final String PORTAL = "stalker:http://stalker.example/c/|00:1A:79:12:34:56";

    static ChannelRepository repo() {
        return new ChannelRepository(RuntimeEnvironment.getApplication());
    }

    static List<IptvChannel> load(ChannelRepository repo, String key, String url) {
        return repo.loadChannels(new Source(key, key, url)).getFirst();
    }

    @Test
    public void playlistParserReadsAttributesOptionLinesPipeHeadersAndFirstGroup() {
        List<IptvChannel> list = PlaylistParser.parsePlaylist("#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"A.tr@HD\" tvg-logo=\"http://l/a.png\" group-title=\"News;Kids\" http-user-agent=\"UA1\" http-referrer=\"http://r1/\",A Kanal\n"
                + "http://s/a.m3u8\n"
                + "#EXTINF:-1 tvg-id=\"B.de\",B\n#EXTVLCOPT:http-user-agent=UA2\n#EXTVLCOPT:http-referrer=http://r2/\n#EXTGRP:Music\nhttp://s/b.m3u8\n"
                + "#EXTINF:-1 group-title=\"XXX\",Hidden\nhttp://s/x.m3u8\n"
                + "#EXTINF:-1,C\nhttp://s/c.m3u8|User-Agent=UA%203&Referer=http%3A%2F%2Fr3%2F\n");
        assertEquals(3, list.size());
        IptvChannel a = list.get(0), b = list.get(1), c = list.get(2);
        assertEquals(List.of("A Kanal", "http://s/a.m3u8", "http://l/a.png", "Haber", "UA1", "http://r1/", "A.tr"),
                List.of(a.name, a.url, a.logo, a.group, a.userAgent, a.referrer, a.id));
        assertEquals(List.of("B.de", "Müzik", "UA2", "http://r2/"), List.of(b.id, b.group, b.userAgent, b.referrer));
        assertEquals(List.of("http://s/c.m3u8", "UA 3", "http://r3/"), List.of(c.url, c.userAgent, c.referrer));
    }

    @Test
    public void pastedLinksAreRefusedWhenEmptyOrWithABadMacAndXtreamApiLinksBecomeGetPhp() {
        Pair empty = PortalResolver.resolveLink("  ", "");
        assertNull(empty.getFirst());
        assertEquals("Link is empty", empty.getSecond());
        assertEquals("http://lists.example/mine.m3u", PortalResolver.resolveLink("lists.example/mine.m3u", "").getFirst());
        assertEquals("http://xtream.example:8080/get.php?username=demo&password=12%2634&type=m3u_plus&output=ts",
                PortalResolver.resolveLink("http://xtream.example:8080/player_api.php?username=demo&password=12%2634", "").getFirst());
        Pair badMac = PortalResolver.resolveLink("http://stalker.example/c/", "00:1A:79:12:34");
        assertNull(badMac.getFirst());
        assertTrue(((String) badMac.getSecond()).startsWith("This is a MAC portal"));
        // Any link with a MAC is a portal; the MAC is normalised.
        assertEquals(PORTAL, PortalResolver.resolveLink("http://stalker.example/c/", "00-1a-79-12-34-56").getFirst());
    }

    @Test
    public void loadChannelsTakesEachKindOfSource() throws Exception {
        Wait.server();
        ChannelRepository repo = repo();
        // Xtream: films and episodes are left out (its guide: GuideRulesTest).
        assertEquals(3, load(repo, "x", "http://xtream.example/get.php?username=demo&password=1234&type=m3u_plus&output=ts").size());
        // Stalker: genres name the groups; each channel's link resolves through the portal.
        List<IptvChannel> portal = load(repo, "s", PORTAL);
        assertEquals(List.of("Haberler", "Çocuk", "Çocuk"), groups(portal));
        assertTrue(StalkerApi.INSTANCE.resolveStalkerLink(portal.get(0).url).startsWith("http://stalker.example/play/live.php?"));
        assertEquals("https://streams.example/live/funtoons/index.m3u8", StalkerApi.INSTANCE.resolveStalkerLink(portal.get(2).url));
        // Direct streams are one channel each.
        for (String url : List.of("rtmp://h.example/live/a", "RTSP://h.example/a", "udp://@239.0.0.1:1234", "https://h.example/a/index.m3u8?t=1", "http://h.example/film.mp4")) {
            List<IptvChannel> one = load(repo, "d", url);
            assertEquals(1, one.size());
            assertEquals(url, one.get(0).url);
        }
        // A list file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.m3u");
        Files.writeString(file.toPath(), "#EXTM3U\n#EXTINF:-1,Yerel\nhttp://s/y.m3u8\n");
        assertEquals("http://s/y.m3u8", load(repo, "f", file.toURI().toString()).get(0).url);
        // The list cannot be fetched: the cached copy of the same list, flagged; with no copy the load fails.
        List<IptvChannel> live = load(repo, "c:de", "https://iptv-org.github.io/iptv/countries/de.m3u");
        Pair<List<IptvChannel>, Boolean> offline = repo.loadChannels(new Source("c:de", "de", "https://iptv-org.github.io/iptv/countries/gone.m3u"));
        assertTrue(offline.getSecond());
        assertEquals(live.size(), offline.getFirst().size());
        assertFalse(repo.loadChannels(new Source("c:tr", "tr", "https://iptv-org.github.io/iptv/countries/tr.m3u")).getSecond());
        assertThrows(Exception.class, () -> repo.loadChannels(new Source("c:us", "us", "https://down.example/iptv/us.m3u")));
    }

    static List<String> groups(List<IptvChannel> list) {
        List<String> out = new ArrayList<>();
        for (IptvChannel c : list) out.add(c.group);
        return out;
    }

    @Test
    public void storedFavoritesAndOwnListsReadBackWhatTheirWritersStored() {
        ChannelRepository repo = repo();
        // Portal channel links hold '|' and \u0002: the stored fields keep them whole.
        IptvChannel ch = new IptvChannel("A | B", "stalkercmd:" + PORTAL + "\u0002ffmpeg http://localhost/ch/1_", "http://l/a.png", "Haberler", null, null, "");
        assertTrue(repo.toggleFavorite(ch));
        assertTrue(repo.isFavorite(ch));
        IptvChannel back = repo.getFavorites().get(0);
        assertEquals(List.of(ch.name, ch.url, ch.logo, ch.group), List.of(back.name, back.url, back.logo, back.group));
        assertFalse(repo.toggleFavorite(ch));
        assertTrue(repo.getFavorites().isEmpty());
        repo.addRecent(ch);
        repo.addRecent(ch);
        assertEquals(List.of(ch.url), List.of(repo.loadRecent().get(0).url));
        assertEquals(1, repo.loadRecent().size());
        repo.addCustomPlaylist("Benim", "http://lists.example/a.m3u");
        Source own = repo.loadCustomPlaylists().get(0);
        assertEquals(List.of("u:http://lists.example/a.m3u", "Benim", "http://lists.example/a.m3u"), List.of(own.key, own.title, own.url));
    }
}

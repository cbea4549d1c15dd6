/*
 * Tests the programme-guide caching in ForecastCache and the list guide that AsyncJob loads. All
 * the state involved is static (forecasts, lastFetched, EpgParser.guides), and the tests seed it
 * or read it directly. The fetch helper turns the callback-based fetchForecast into a blocking
 * call. The index helper builds a one-channel guide whose single show is running at the given
 * time. Each test starts from setUp's Wait.server and Wait.freshProcess calls.
 */
package app.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Wait;

/** The rules under the now-playing texts: the country guide's cache age, its offline copy, and the list guides. */
@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Its last argument, "HaberBir.tr", is the key that guides map shows under, so describeNow for
     * this channel reads the show that index puts under that key.
     */
    final IptvChannel haberBir = new IptvChannel("Haber Bir", "https://streams.example/live/haberbir/index.m3u8", "", "News", null, null, "HaberBir.tr");

    @Before
    public void setUp() {
        Wait.server();
        Wait.freshProcess();
    }

    /**
     * Blocks for up to 20 s on a latch that the callback releases. The result is whatever the
     * callback passed, so a fetch that yields nothing returns null rather than timing out.
     */
    static ChannelIndex fetch(Context ctx, String code) throws Exception {
        AtomicReference<ChannelIndex> got = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ForecastCache.fetchForecast(ctx, code, index -> {
            got.set((ChannelIndex) index);
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got.get();
    }

    /**
     * createdAt and now are in seconds. The one show runs from now-60 to now+60, so it counts as
     * current: now=1000 gives a show from 940 to 1060.
     */
    static ChannelIndex index(long createdAt, long now) {
        HashMap<String, Object> shows = new HashMap<>();
        shows.put("HaberBir.tr", Collections.singletonList(new Show(now - 60, now + 60, "Test Show")));
        return new ChannelIndex(createdAt, Collections.singletonList("HaberBir.tr"), shows);
    }

    @Test
    public void countryGuideIsFetchedAtMostEvery30MinutesAndIgnoredOnceADayOld() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ChannelIndex held = index(now, now);
        ForecastCache.forecasts.put("tr", held);
        // lastFetched holds milliseconds, while the guide's times are seconds. 29 minutes ago is
        // inside the 30-minute window, so fetching "TR" must hand back the held instance, which
        // also shows that codes are matched in lower case.
        ForecastCache.lastFetched.put("tr", System.currentTimeMillis() - 29 * 60_000L);
        assertSame(held, fetch(ctx, "TR"));
        assertEquals("Now: Test Show", ForecastCache.describeNow(haberBir));
        // Older than 30 minutes: fetched again, and the server's guide replaces it.
        ForecastCache.lastFetched.put("tr", System.currentTimeMillis() - 31 * 60_000L);
        ChannelIndex fetched = fetch(ctx, "tr");
        assertNotSame(held, fetched);
        assertSame(fetched, ForecastCache.getForecast("TR"));
        // The fetched guide puts HaberBir.tr at position 0 of its order.
        assertEquals(0, fetched.indexOf("HaberBir.tr"));
        // A guide made a day ago shows nothing.
        ForecastCache.forecasts.put("tr", index(now - 86_400, now));
        assertNull(ForecastCache.describeNow(haberBir));
        // Only two-letter codes are asked for.
        assertNull(fetch(ctx, "tur"));
        assertFalse(ForecastCache.lastFetched.containsKey("tur"));
    }

    @Test
    public void unreachableGuideFallsBackToItsSavedCopy() throws Exception {
        // The server has no guide for "zz": without a saved copy nothing, with one the copy.
        assertNull(fetch(ctx, "zz"));
        long now = System.currentTimeMillis() / 1000;
        // The saved copy lists B.zz before A.zz, so A.zz at index 1 shows that the order comes
        // from the file's list, not from the shows map. Only A.zz has a show.
        Files.writeString(new File(ctx.getCacheDir(), "epg_zz.json").toPath(),
                "{\"uretim\":" + now + ",\"sira\":[\"B.zz\",\"A.zz\"],\"kanallar\":{\"A.zz\":[[" + (now - 60) + "," + (now + 60) + ",\"Saved\"]]}}");
        // Drops any fetch time the first attempt recorded, so the second call is not held back by
        // the 30-minute window.
        ForecastCache.lastFetched.clear();
        ChannelIndex saved = fetch(ctx, "zz");
        assertEquals(1, saved.indexOf("A.zz"));
        assertEquals("Saved", ForecastCache.currentTitle(new IptvChannel("A", "https://a.example/", "", "", null, null, "A.zz")));
    }

    @Test
    public void xtreamListGuideComesFromItsXmltvPhp() throws Exception {
        ChannelRepository repo = new ChannelRepository(ctx);
        Source xtream = new Source("u:x", "X", "https://xtream.example/get.php?username=demo&password=1234&type=m3u_plus&output=ts");
        // Loading the list records the panel's guide.
        repo.loadChannels(xtream);
        String guide = repo.getResolvedUrls().get("u:x");
        // The guide URL keeps the panel's host, username and password, but swaps get.php for
        // xmltv.php and drops type and output.
        assertEquals("https://xtream.example/xmltv.php?username=demo&password=1234", guide);
        CountDownLatch done = new CountDownLatch(1);
        // run is called on this thread, and the callback releases the latch once parsing ends.
        // Only Nachrichten24.de is asked for.
        new AsyncJob(ctx, guide, new HashSet<>(Arrays.asList("Nachrichten24.de")), () -> {
            done.countDown();
            return Unit.INSTANCE;
        }).run();
        assertTrue(done.await(1, TimeUnit.SECONDS));
        // Only the wanted channels are kept.
        assertEquals(Collections.singleton("Nachrichten24.de"), EpgParser.guides.keySet());
        IptvChannel de = new IptvChannel("Nachrichten 24", "x", "", "", null, null, "Nachrichten24.de");
        // Only the "Now: " prefix is checked; the title itself is not fixed here.
        assertTrue(ForecastCache.describeNow(de).startsWith("Now: "));
    }
}

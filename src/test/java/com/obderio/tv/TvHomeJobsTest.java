/*
 * Robolectric tests that run the TV home screen through its real lifecycle and check what it shows
 * and what it starts. setUp marks onboarding done and clears process-wide statics, and test data
 * goes in through a ChannelRepository on the same application. start() then waits for the channel
 * list to load and drains both background executors, so rows are bound before any assertion. The
 * row and tile helpers find a row by its title and a tile by its index. clickTile returns the next
 * activity the click recorded, or null if it started none. Tests cover row order, rebinding on
 * resume, tile targets, auto-play, kids mode and the launcher preview channel.
 */
package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.tv.ui.IptvChannel;
import app.tv.ui.ChannelDefaults;
import app.tv.ui.ChannelGroup;
import app.tv.ui.ChannelRepository;
import app.tv.ui.ForecastCache;
import app.tv.ui.SectionViewHolder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import playlist.PlaylistBuilder;
import testsupport.Wait;

/** The TV home rows, tiles, buttons and auto-play, and the launcher preview channel. */
@RunWith(RobolectricTestRunner.class)
public class TvHomeJobsTest {
    // Channels of the stand-in server's US list (stubs/standin/data/channels.tsv).
    static final IptvChannel NEWS = new IptvChannel("Daily News", "https://streams.example/live/dailynews/index.m3u8", "", "News");
    /**
     * Fun Toons is the one URL written to the kids allow list in the kids mode test, and the
     * recent channel whose preview program is checked.
     */
    static final IptvChannel TOONS = new IptvChannel("Fun Toons", "https://streams.example/live/funtoons/index.m3u8", "", "Kids");
    /**
     * Favoriting Junk Feed after News changes the favorites row without adding a row, which the
     * rebind test relies on.
     */
    static final IptvChannel JUNK = new IptvChannel("Junk Feed", "https://streams.example/live/junkfeed/index.m3u8", "", "Entertainment");
    /**
     * Eurosport Demo is the channel named in the preview program link, so its position in the
     * favorites-then-recent list is checked.
     */
    static final IptvChannel SPORT = new IptvChannel("Eurosport Demo", "https://streams.example/live/eurosport/index.m3u8", "", "Sports");

    /**
     * Fields are filled anew by setUp for every test.
     */
    Application app;
    SharedPreferences tv;
    ChannelRepository repo;

    @Before
    public void setUp() {
        Wait.server();
        app = RuntimeEnvironment.getApplication();
        tv = app.getSharedPreferences("tv", 0);
        // The onboarding flag is written before the activity is built, so every test starts with
        // onboarding already done.
        tv.edit().putBoolean("onboarded", true).apply();
        // The repository uses the same application as the activity, so favorites, recents and
        // playlists added here show up in the rows.
        repo = new ChannelRepository(app);
        // Static state the app keeps for its whole process.
        Wait.freshProcess();
        // These statics outlive one test in the same process, so they are reset; DEFAULT_ITEMS
        // starts null and holds only what this test's launches set.
        PlaylistBuilder.INSTANCE.setLastKey(null);
        ChannelDefaults.DEFAULT_ITEMS = null;
    }

    /**
     * setup() runs create, start and resume, but the list loads in the background, so this waits
     * up to 15 seconds for channels and then drains the executors to bind the rows.
     */
    ActivityController<TvHomeActivity> start(Intent intent) throws Exception {
        ActivityController<TvHomeActivity> c = Robolectric.buildActivity(TvHomeActivity.class, intent).setup();
        Wait.until(() -> !c.get().channels.isEmpty(), 15000);
        drain(c.get());
        return c;
    }

    ActivityController<TvHomeActivity> startHome() throws Exception {
        // The "noAuto" extra keeps the home screen from auto-playing the last channel, as
        // lastChannelPlaysOnceAfterTheListLoads shows.
        return start(new Intent(app, TvHomeActivity.class).putExtra("noAuto", true));
    }

    /** Lets the home executor and the forecast fetch finish and hand their results to the main looper. */
    static void drain(TvHomeActivity a) throws Exception {
        // Three rounds cover a result from one executor that queues more work on the other or on
        // the main looper; get() on an empty task waits until that task has run, and idle()
        // delivers what was posted.
        for (int i = 0; i < 3; i++) {
            ForecastCache.executor.submit(() -> { }).get();
            a.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void resume(ActivityController<TvHomeActivity> c) throws Exception {
        // Pausing and resuming runs the screen's resume refresh, whose background work is then
        // drained like at start.
        c.pause().resume();
        drain(c.get());
    }

    static List<String> titles(TvHomeActivity a) {
        List<String> titles = new ArrayList<>();
        for (ChannelGroup row : a.rows) titles.add(row.title);
        return titles;
    }

    /**
     * Returns -1 when no row has that title, so a lookup for a dropped row fails in tiles().
     */
    static int row(TvHomeActivity a, String title) {
        return titles(a).indexOf(title);
    }

    static RecyclerView tiles(TvHomeActivity a, String title) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // needs every row bound, which the first test checks against the child count.
        return ((SectionViewHolder) a.rowsView.findViewHolderForAdapterPosition(row(a, title))).list;
    }

    static View tile(TvHomeActivity a, String title, int index) {
        return tiles(a, title).findViewHolderForAdapterPosition(index).itemView;
    }

    Intent clickTile(TvHomeActivity a, String title, int index) {
        // getNextStartedActivity takes the oldest recorded start off the queue, so a null result
        // means the click started nothing.
        tile(a, title, index).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    static List<String> urls(List<?> channels) {
        List<String> urls = new ArrayList<>();
        // The cast holds for rows of channel tiles; shortcut rows are not passed here.
        for (Object c : channels) urls.add(((IptvChannel) c).url);
        return urls;
    }

    @Test
    public void rowsBuildInTheirOrderAndEmptyRowsDrop() throws Exception {
        repo.addRecent(TOONS);
        repo.toggleFavorite(NEWS);
        // A series marked as watching is what makes the continue watching row appear.
        history.Prefs.markWatching(app, "Kuzey Yıldızı", 1, "Rt5vXa9BcD1");
        // The custom playlist fills the archive row; its tile shows the name without the leading
        // emoji, as checked below.
        repo.addCustomPlaylist("🔗 Demo", "https://xtream.example/get.php?username=demo&password=1234&type=m3u_plus");
        TvHomeActivity a = startHome().get();
        // No list channel is in the movie, music or documentary categories, so those rows are gone.
        assertEquals(Arrays.asList("▶ Recently watched", "⏯ Continue watching", "🔥 Popular · United States", "⭐ My favorites",
                "🇹🇷 Turkish series & classic films", "🎬 My movie & series archive", "📰 News", "⚽ Sports", "🧸 Kids",
                "▶ Official YouTube channels", "📺 My platforms", "🎞 Classic movies (public domain)"), titles(a));
        // Only Fun Toons was added as recent, so the recently watched row holds just that one
        // channel.
        assertEquals(Arrays.asList(TOONS.url), urls(a.rows.get(0).channels));
        // Every row is a child of the rows view, which lets the tile helpers reach any row by
        // position.
        assertEquals(a.rows.size(), a.rowsView.getChildCount());
        // Popular follows the forecast's order; Junk Feed has no guide and is left out.
        assertEquals(Arrays.asList(NEWS.url, TOONS.url, SPORT.url), urls(a.rows.get(2).channels));
        assertEquals("Demo", ((TextView) tile(a, "🎬 My movie & series archive", 0).findViewById(R.id.name)).getText().toString());
        // The count covers the whole list, Junk Feed included, even though Popular leaves it out.
        assertEquals("4 channels", a.status.getText().toString());
    }

    static List<RecyclerView.Adapter> rowAdapters(TvHomeActivity a) {
        List<RecyclerView.Adapter> adapters = new ArrayList<>();
        // Each row's inner list adapter is taken; a different adapter object after resume means
        // that row was bound again.
        for (int i = 0; i < a.rows.size(); i++) adapters.add(((SectionViewHolder) a.rowsView.findViewHolderForAdapterPosition(i)).list.getAdapter());
        return adapters;
    }

    @Test
    public void resumeRebindsAllRowsWhenTheRowsChangeElseOnlyTheChangedOnes() throws Exception {
        ActivityController<TvHomeActivity> c = startHome();
        TvHomeActivity a = c.get();
        List<RecyclerView.Adapter> before = rowAdapters(a);
        // A first favorite adds a row: every row is bound again.
        repo.toggleFavorite(NEWS);
        resume(c);
        assertEquals(before.size() + 1, a.rows.size());
        for (RecyclerView.Adapter now : rowAdapters(a)) assertFalse(before.contains(now));

        // A second one changes only the favorites row's signature.
        List<String> titles = titles(a);
        before = rowAdapters(a);
        // The favorites row already exists, so the titles stay the same and only that row's
        // contents differ.
        repo.toggleFavorite(JUNK);
        resume(c);
        assertEquals(titles, titles(a));
        List<RecyclerView.Adapter> after = rowAdapters(a);
        for (int i = 0; i < after.size(); i++) {
            if (titles.get(i).equals("⭐ My favorites")) assertNotSame(before.get(i), after.get(i));
            else assertSame(titles.get(i), before.get(i), after.get(i));
        }
        // Two tiles: News from the first toggle and Junk Feed from this one.
        assertEquals(2, tiles(a, "⭐ My favorites").getChildCount());
    }

    @Test
    public void channelTilePlaysItsRowAndALockedOneSaysSo() throws Exception {
        TvHomeActivity a = startHome().get();
        String popular = "🔥 Popular · United States";
        List<?> channels = a.rows.get(row(a, popular)).channels;
        // Tile 1 is clicked so the index extra can be told apart from a default of 0.
        Intent play = clickTile(a, popular, 1);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
        // The player gets the whole clicked row as DEFAULT_ITEMS, in the order shown, and the
        // index points into it.
        assertEquals(urls(channels), urls(ChannelDefaults.DEFAULT_ITEMS));

        // Locks count only while a PIN is set.
        tv.edit().putString("pin_hash", "x").putStringSet("locked", Set.of(((IptvChannel) channels.get(0)).url)).apply();
        // Null means the locked tile started no player at all; the toast below is the only effect.
        assertNull(clickTile(a, popular, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("🔒 Locked channel"));
    }

    @Test
    public void shortcutTilesOpenWhatTheyName() throws Exception {
        history.Prefs.markWatching(app, "Kuzey Yıldızı", 1, "Rt5vXa9BcD1");
        String own = "https://xtream.example/get.php?username=demo&password=1234&type=m3u_plus";
        repo.addCustomPlaylist("🔗 Demo", own);
        TvHomeActivity a = startHome().get();

        String series = "🇹🇷 Turkish series & classic films";
        Intent dizi = clickTile(a, series, 0);
        assertEquals(ArchiveActivity.class.getName(), dizi.getComponent().getClassName());
        // The first series tile sets both flags to true.
        assertTrue(dizi.getBooleanExtra("dizi", false) && dizi.getBooleanExtra("series", false));
        Intent yesilcam = clickTile(a, series, 1);
        // With true as the default, the second tile only passes if it puts "series" as an explicit
        // false.
        assertTrue(yesilcam.getBooleanExtra("dizi", false) && !yesilcam.getBooleanExtra("series", true));
        assertTrue(clickTile(a, "🎞 Classic movies (public domain)", 0).getBooleanExtra("free", false));
        assertEquals(own, clickTile(a, "🎬 My movie & series archive", 0).getStringExtra("url"));

        // Platforms: the installed app, else the store page of its first package, else a store search.
        String platforms = "📺 My platforms";
        // Nothing for tile 0 is installed, so it opens the store page for its first package.
        assertEquals(Uri.parse("market://details?id=com.netflix.ninja"), clickTile(a, platforms, 0).getData());
        // Tile 7 has no package to look up, so it falls back to a store search by its name.
        assertEquals(Uri.parse("market://search?q=Exxen&c=apps"), clickTile(a, platforms, 7).getData());
        ResolveInfo pluto = new ResolveInfo();
        pluto.activityInfo = new ActivityInfo();
        pluto.activityInfo.packageName = "tv.pluto.android";
        pluto.activityInfo.name = "tv.pluto.android.Home";
        // A leanback launcher activity for the package is registered, so tile 9 starts that
        // component directly instead of the store.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage("tv.pluto.android"), pluto);
        assertEquals("tv.pluto.android.Home", clickTile(a, platforms, 9).getComponent().getClassName());

        // Continue watching resumes the series at the episode last opened, once the catalog is read.
        tile(a, "⏯ Continue watching", 0).performClick();
        // The episode is found only after the catalog is read in the background, so this waits up
        // to 10 seconds for the start.
        Intent resume = Wait.started(10000);
        assertEquals(YtPlayerActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("Kuzey Yıldızı", resume.getStringExtra("dizi"));
        // Episode index 1 is the one passed to markWatching in the first line of this test.
        assertEquals(1, resume.getIntExtra("i", -1));
    }

    @Test
    public void youtubeChannelTileOpensTheTvAppElseThePhoneAppElseTheBrowser() throws Exception {
        TvHomeActivity a = startHome().get();
        Uri channel = Uri.parse("https://www.youtube.com/@trtarsiv");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        List<Intent> handlers = new ArrayList<>();
        // A null package gives an intent with no package set, which is the browser fallback; its
        // info is still given a package name.
        for (String pkg : Arrays.asList("com.google.android.youtube.tv", "com.google.android.youtube", null)) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg == null ? "com.android.browser" : pkg;
            info.activityInfo.name = info.activityInfo.packageName + ".Main";
            handlers.add(new Intent(Intent.ACTION_VIEW, channel).setPackage(pkg));
            pm.addResolveInfoForIntent(handlers.get(handlers.size() - 1), info);
        }
        // Only a handler that is there takes the link; each one removed moves it on to the next.
        shadowOf(app).checkActivities(true);
        for (Intent handler : handlers) {
            Intent open = clickTile(a, "▶ Official YouTube channels", 0);
            assertEquals(channel, open.getData());
            assertEquals(handler.getPackage(), open.getPackage());
            // Removing the handler just used makes the next click fall to the next one in the
            // list.
            pm.removeResolveInfosForIntent(handler, handler.getPackage() == null ? "com.android.browser" : handler.getPackage());
        }
        // With all three handlers gone nothing starts and the screen shows a toast instead.
        assertNull(clickTile(a, "▶ Official YouTube channels", 0));
        assertEquals("YouTube couldn't be opened on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theThreeButtonsOpenTheMainScreen() throws Exception {
        TvHomeActivity a = startHome().get();
        a.findViewById(R.id.btnAll).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), all.getComponent().getClassName());
        // The first button opens the main screen with no extras at all.
        assertNull(all.getExtras());
        a.findViewById(R.id.btnLive).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("addList", false));
        a.findViewById(R.id.btnSettings).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("openSettings", false));
    }

    @Test
    public void lastChannelPlaysOnceAfterTheListLoads() throws Exception {
        repo.addRecent(SPORT);
        // News is added last, so it is the newest recent channel and the one auto-played at index
        // 0.
        repo.addRecent(NEWS);
        // No "noAuto" extra here, so the last channel plays once the list has loaded.
        ActivityController<TvHomeActivity> c = start(new Intent(app, TvHomeActivity.class));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("index", -1));
        // The player's list is the recent list newest first: News, then Eurosport Demo.
        assertEquals(Arrays.asList(NEWS.url, SPORT.url), urls(ChannelDefaults.DEFAULT_ITEMS));
        // A recreated screen (rotation) does not start it again, nor does a start with "noAuto".
        c.recreate();
        Wait.until(() -> !c.get().channels.isEmpty(), 15000);
        drain(c.get());
        assertNull(shadowOf(app).getNextStartedActivity());
        startHome();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void kidsModeKeepsOnlyAllowedChannelsAndTheKidsRow() throws Exception {
        // The leanback feature is on, so only kids mode keeps the refresh from publishing a
        // preview channel.
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.leanback", true);
        tv.edit().putBoolean("child_mode", true).putString("pin_hash", "x").apply();
        // The allow list is one URL in the cache directory, so only Fun Toons may appear.
        Files.write(new File(app.getCacheDir(), "kids_urls.txt").toPath(), TOONS.url.getBytes());
        repo.addRecent(NEWS);
        repo.addRecent(TOONS);
        // News is favorited but not allowed, so the favorites row is missing altogether.
        repo.toggleFavorite(NEWS);
        TvHomeActivity a = startHome().get();
        assertEquals(Arrays.asList("▶ Recently watched", "🔥 Popular · United States", "🧸 Kids"), titles(a));
        // Each remaining row shows Fun Toons and nothing else.
        for (ChannelGroup row : a.rows) assertEquals(Arrays.asList(TOONS.url), urls(row.channels));
        assertEquals("🧸 Kids mode", a.status.getText().toString());
        // The refresh leaves kids mode on and publishes no preview channel.
        assertTrue(a.settings.isKidsMode());
        // The default is true, so this passes only if the refresh stored channelsSynced as false.
        assertFalse(tv.getBoolean("channelsSynced", true));
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void previewChannelPublishesFavoritesAndRecentOnChangeAndAsksOnce() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.leanback", true);
        // No TV provider runs here: the shadow records the inserts and takes the channel logos.
        ShadowContentResolver provider = shadowOf(app.getContentResolver());
        // Sets the ids the shadow hands out for inserts, so the stored channel id is predictable.
        provider.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream logo = new ByteArrayOutputStream();
        // Logo streams for ids 1 to 19 all write into one buffer, so a logo written for the new
        // channel lands in it.
        for (int id = 1; id < 20; id++) provider.registerOutputStream(TvContract.buildChannelLogoUri(id), logo);
        repo.toggleFavorite(NEWS);
        ActivityController<TvHomeActivity> c = startHome();
        c.windowFocusChanged(true);
        List<ShadowContentResolver.InsertStatement> inserts = provider.getInsertStatements();
        // One insert is the preview channel itself and one more goes with the single favorite,
        // News.
        assertEquals(2, inserts.size());
        assertEquals(TvContract.Channels.CONTENT_URI, inserts.get(0).getUri());
        ContentValues channel = inserts.get(0).getContentValues();
        assertEquals("TYPE_PREVIEW", channel.getAsString("type"));
        assertEquals("vistaplay://ana", channel.getAsString("app_link_intent_uri"));
        assertTrue(logo.size() > 0);
        assertEquals(1L, tv.getLong("homeChannel", -1));
        assertTrue(tv.getBoolean("channelsSynced", false));

        // No handler takes the browsable request here, so the manual steps are shown, once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Customize channels"));
        assertTrue(tv.getBoolean("homeChannelAsked", false));

        // A new recent channel publishes the programs again: favorites first, then recent.
        IptvChannel toons = (IptvChannel) c.get().channels.get(urls(c.get().channels).indexOf(TOONS.url));
        c.get().repo.addRecent(toons);
        resume(c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Adding a recent channel brings the total from 2 to 5, and the last two inserts are the
        // programs.
        assertEquals(5, inserts.size());
        assertEquals(TvContract.PreviewPrograms.CONTENT_URI, inserts.get(3).getUri());
        ContentValues first = inserts.get(3).getContentValues();
        ContentValues second = inserts.get(4).getContentValues();
        assertEquals("Daily News", first.getAsString("title"));
        // Weights fall by one down the listed order: the favorite gets 12 and the recent channel
        // 11.
        assertEquals(12, (int) first.getAsInteger("weight"));
        assertEquals("Fun Toons", second.getAsString("title"));
        assertEquals(11, (int) second.getAsInteger("weight"));
        assertEquals(ForecastCache.currentTitle(toons), second.getAsString("short_description"));
        assertEquals(toons.logo, second.getAsString("logo_uri"));
        // The program link carries the channel URL in the "u" query parameter, the same form the
        // link test opens.
        assertEquals(TOONS.url, Uri.parse(second.getAsString("intent_uri")).getQueryParameter("u"));
        // A single toast means the manual steps were not shown again after the second refresh.
        assertEquals(1, ShadowToast.shownToastCount());

        // Unchanged favorites and recent are not published again.
        resume(c);
        // Favorites and recent are unchanged since the last publish, so this resume adds no
        // inserts.
        assertEquals(5, inserts.size());
    }

    @Test
    public void previewProgramLinkOpensHomeAndPlaysItsChannel() throws Exception {
        repo.toggleFavorite(NEWS);
        repo.addRecent(SPORT);
        repo.addRecent(TOONS);
        // The link holds Eurosport Demo's URL in "u", the form the preview programs use.
        Uri link = new Uri.Builder().scheme("vistaplay").authority("oynat").appendQueryParameter("u", SPORT.url).build();
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        // The app's manifest resolves this link to the home screen itself.
        assertEquals(TvHomeActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        start(view.setClass(app, TvHomeActivity.class));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // Favorites first, then recent, as the preview channel lists them.
        assertEquals(Arrays.asList(NEWS.url, TOONS.url, SPORT.url), urls(ChannelDefaults.DEFAULT_ITEMS));
        // In that list News is the favorite, Fun Toons the newest recent and Eurosport Demo last,
        // so its index is 2.
        assertEquals(2, play.getIntExtra("index", -1));
        // The link's channel replaces the auto-play of the last one.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Drives ArchiveActivity in three modes, each opened from the Intent extras that select it: the
 * YouTube catalogue ("dizi", with series or films), Xtream ("url") and "free". Helpers read the
 * status line, the chip row and the tile grid, and click chips or tiles by their visible text.
 * Most tests wait for the status to stop reading "Loading" before asserting. They then read the
 * started Intent to check which player opened and with which ids, names, index or URL.
 */
package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.dialog;
import static testsupport.Ui.rows;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.tv.ui.ChannelDefaults;
import app.tv.ui.MovieCatalog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Wait;

/** The archive screen in its three modes, on the stand-in server's catalogues and Xtream panel. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {
    /**
     * Movie and episode URLs checked below are built from this list's host, username and password.
     */
    private static final String XTREAM = "https://xtream.example/get.php?username=demo&password=1234&type=m3u_plus&output=ts";
    private static final String[] SERIES_IDS = {"Kz7pQw2LmN4", "Rt5vXa9BcD1", "Hn3jKs8WqE0"};

    /**
     * Set by open, so the helpers below always read the activity opened last.
     */
    private ArchiveActivity a;

    @Before
    public void setUp() {
        Wait.server();
        Wait.freshProcess();
    }

    private ArchiveActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class).putExtras(extras);
        // setup runs the activity through create, start and resume, so loading has begun before
        // open returns.
        a = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
        return a;
    }

    private String status() {
        return ((TextView) a.findViewById(R.id.archiveStatus)).getText().toString();
    }

    /**
     * Polls for up to 15 s. Any status not starting with "Loading" ends the wait, including an
     * error text.
     */
    private void loaded() {
        Wait.until(() -> !status().startsWith("Loading"), 15000);
    }

    /**
     * Reads only the chip views the RecyclerView has laid out, in screen order.
     */
    private List<String> chips() {
        RecyclerView chips = a.findViewById(R.id.archiveChips);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) out.add(((TextView) chips.getChildAt(i)).getText().toString());
        return out;
    }

    private void clickChip(String name) {
        RecyclerView chips = a.findViewById(R.id.archiveChips);
        // A name missing from the row gives index -1, and getChildAt then returns null, so the
        // click fails with an exception rather than an assertion message.
        chips.getChildAt(chips().indexOf(name)).performClick();
    }

    private void clickTile(String name) {
        RecyclerView grid = a.findViewById(R.id.archiveGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Tiles are matched on the exact text of their R.id.name view, and the first match is
            // clicked.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void youTubeSeriesOpensEpisodeMenuContinuesAndShares() {
        // Stores episode index 1 as the last one opened for this series, so the menu must offer to
        // continue from the second episode.
        RuntimeEnvironment.getApplication().getSharedPreferences("tv", 0).edit().putInt("diziSon:Kuzey Yıldızı", 1).commit();
        open(new Intent().putExtra("dizi", true));
        assertEquals("📺 Turkish series", ((Button) a.findViewById(R.id.tabSeries)).getText().toString());
        assertTrue(a.findViewById(R.id.tabSeries).isSelected());
        loaded();
        assertEquals("2 series · from broadcasters' official YouTube channels", status());
        assertEquals(Arrays.asList("All", "Yıldız TV", "Mahalle TV"), chips());

        clickTile("Kuzey Yıldızı");
        AlertDialog menu = dialog();
        // The resume row sits above the episode rows and shifts them down by one.
        assertEquals(Arrays.asList("▶ Continue: 2. Bölüm", "1. Bölüm · 45 min", "2. Bölüm · 44 min", "3. Bölüm · 46 min"), rows());
        shadowOf(menu).clickOnItem(0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(YtPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The whole series is handed to the player, and i picks the start: row 0 resumes at 1.
        assertEquals(Arrays.asList(SERIES_IDS), play.getStringArrayListExtra("ids"));
        assertEquals(Arrays.asList("1. Bölüm", "2. Bölüm", "3. Bölüm"), play.getStringArrayListExtra("adlar"));
        assertEquals(1, play.getIntExtra("i", -1));
        assertEquals("Kuzey Yıldızı", play.getStringExtra("dizi"));
        // Below the resume entry each row opens its own episode.
        shadowOf(menu).clickOnItem(3);
        // Row 3 is the third episode, so i is 2: row n below the resume entry plays episode index
        // n-1.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("i", -1));

        // The neutral button shares the series.
        menu.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper lets the share chooser start before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started Intent is a chooser that wraps the ACTION_SEND Intent in EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/dizi/kuzey-yildizi/"));
    }

    @Test
    public void classicFilmTabFiltersByChipAndSearchAndPlaysInYtPlayer() {
        // "series" false selects films within the YouTube catalogue.
        open(new Intent().putExtra("dizi", true).putExtra("series", false));
        loaded();
        assertEquals("2 movies · from broadcasters' official YouTube channels", status());
        clickChip("Yeşilçam");
        ((EditText) a.findViewById(R.id.archiveSearch)).setText("kara");
        assertEquals("1 movies · from broadcasters' official YouTube channels", status());
        clickTile("Kara Tren");
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(YtPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList("Vb6nM2kLp4S"), play.getStringArrayListExtra("ids"));
        assertEquals(Arrays.asList("Kara Tren"), play.getStringArrayListExtra("adlar"));
        // No "dizi" extra is sent for a film, unlike a series episode.
        assertNull(play.getStringExtra("dizi"));
    }

    @Test
    public void searchAndSeriesExtrasPrefillAndOpenTheNamedSeries() {
        // "q" prefills the search box, and "diziAc" names by slug the series whose menu opens once
        // loading ends.
        open(new Intent().putExtra("dizi", true).putExtra("series", true).putExtra("q", "mahalle").putExtra("diziAc", "eski-mahalle"));
        loaded();
        assertEquals("mahalle", ((EditText) a.findViewById(R.id.archiveSearch)).getText().toString());
        assertEquals("1 series · from broadcasters' official YouTube channels", status());
        AlertDialog menu = dialog();
        // The title joins the series name and its channel with " · ".
        assertEquals("Eski Mahalle · Mahalle TV", shadowOf(menu).getTitle().toString());
        // No saved episode: no resume entry, row 0 is the first episode.
        shadowOf(menu).clickOnItem(0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("Pw4eRt6YuI2", play.getStringArrayListExtra("ids").get(0));
        assertEquals(0, play.getIntExtra("i", -1));
    }

    @Test
    public void xtreamMoviePlaysInPlayerAfterChipFilter() {
        // With only "url" given, the Movies tab is selected.
        open(new Intent().putExtra("url", XTREAM));
        assertTrue(a.findViewById(R.id.tabMovies).isSelected());
        loaded();
        assertEquals("2 movies", status());
        assertEquals(Arrays.asList("All", "Klasik", "Animasyon"), chips());
        clickChip("Animasyon");
        assertEquals("1 movies", status());
        // Picking "All" brings back the full count after a filter.
        clickChip("All");
        assertEquals("2 movies", status());
        clickTile("Kedi ile Fare");
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives an index into ChannelDefaults.DEFAULT_ITEMS. The picked film sits at
        // 0 there, with a URL built from the panel host, username and password.
        assertEquals(0, play.getIntExtra("index", -1));
        assertEquals("https://xtream.example/movie/demo/1234/102.mkv", ChannelDefaults.DEFAULT_ITEMS.get(0).url);
    }

    @Test
    public void xtreamSeriesListsEpisodesBySeasonAndPlaysThePick() {
        open(new Intent().putExtra("url", XTREAM).putExtra("series", true));
        loaded();
        assertEquals("2 series", status());
        clickTile("Kuzey Yıldızı");
        // Episodes load on demand, so the status names the series while the dialog is not yet
        // shown.
        assertEquals("Kuzey Yıldızı: loading episodes…", status());
        Wait.until(() -> dialog() != null && dialog().isShowing(), 15000);
        AlertDialog menu = dialog();
        // Rows are ordered by season, then by episode.
        assertEquals(Arrays.asList(
                "Season 1 · Episode 1 — Kuzey Yıldızı - S1E1 - Yol Ayrımı",
                "Season 1 · Episode 2 — Kuzey Yıldızı - S1E2 - Eski Dostlar",
                "Season 2 · Episode 1 — Kuzey Yıldızı - S2E1 - Yeni Başlangıç"), rows());
        shadowOf(menu).clickOnItem(2);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The row number becomes the player index: row 2 plays DEFAULT_ITEMS[2].
        assertEquals(2, play.getIntExtra("index", -1));
        assertEquals("https://xtream.example/series/demo/1234/2021.mkv", ChannelDefaults.DEFAULT_ITEMS.get(2).url);
    }

    @Test
    public void freeMovieResolvesItsFileAndSubtitleAndPlays() {
        open(new Intent().putExtra("free", true));
        // Free mode hides the series tab.
        assertEquals(View.GONE, a.findViewById(R.id.tabSeries).getVisibility());
        loaded();
        assertEquals("3 movies", status());
        assertTrue(chips().toString(), chips().containsAll(Arrays.asList("All", "Movie", "🌍 Germany", "🗣 German")));
        clickChip("🌍 Germany");
        assertEquals("1 movies", status());
        clickTile("Gece Treni (Der Nachtzug)");
        // The film's file and subtitle are resolved before the player starts, so the test waits up
        // to 15 s for the start.
        Intent play = Wait.started(15000);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = ChannelDefaults.DEFAULT_ITEMS.get(0).url;
        assertEquals("https://archive.org/download/gece_treni_1931/gece_treni_1931.mp4", url);
        // The subtitle cache is keyed by the resolved play URL, and its first element holds the
        // subtitle request URL.
        assertTrue(MovieCatalog.INSTANCE.getSubtitleCache().get(url).getFirst().contains("/api/altyazi?id=gece_treni_1931"));
    }

    @Test
    public void failedLoadSaysSoAndTheSecondVisitUsesTheCache() {
        // A list that is no Xtream account has no archive: the screen closes.
        assertTrue(open(new Intent().putExtra("url", "https://streams.example/list.m3u")).isFinishing());
        // A wrong password still ends loading, with an error status.
        open(new Intent().putExtra("url", XTREAM.replace("1234", "wrong")));
        loaded();
        assertTrue(status(), status().startsWith("Couldn't load the archive."));

        open(new Intent().putExtra("url", XTREAM));
        loaded();
        a.findViewById(R.id.tabSeries).performClick();
        loaded();
        // The count is asserted straight after the tab click, without calling loaded, so the
        // earlier movie load must be reused.
        a.findViewById(R.id.tabMovies).performClick();
        // Cached: shown at once, without a background load.
        assertEquals("2 movies", status());
    }
}

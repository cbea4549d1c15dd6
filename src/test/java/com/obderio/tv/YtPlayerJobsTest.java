/*
 * Drives YtPlayerActivity under Robolectric: each test opens it with an intent of video ids,
 * titles, start index, series name and live flag, then calls the bridge the activity registered as
 * "Android" directly. After bridge calls and looper idling, the tests read three results: the page
 * HTML last loaded into the WebView, the info text, and the "tv" SharedPreferences. The fields a
 * and bridge are shared by the helpers and replaced on every open. Preference keys such as
 * konum:<id> and diziSon:<series> carry state from one open to the next within a test.
 */
package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.tv.ui.YtPlayerBridge;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.Wait;

/**
 * The YouTube player. The WebView runs no JavaScript here, so the page's calls into the
 * bridge (durum, hata, konum) are made the way the page makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class YtPlayerJobsTest {
    /**
     * The activity from the latest open or build. page() and info() always read this one, so a
     * second open in a test moves them to the new screen.
     */
    private YtPlayerActivity a;
    private YtPlayerBridge bridge;

    /**
     * Titles are made as "Title " + id, so open(0, s, false, "vidA") passes ids [vidA] and titles
     * [Title vidA]. Here i is the index to start at, and a null series means a video outside any
     * series.
     */
    private YtPlayerActivity open(int i, String series, boolean live, String... ids) {
        ArrayList<String> titles = new ArrayList<>();
        for (String id : ids) titles.add("Title " + id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YtPlayerActivity.class)
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(ids)))
                .putStringArrayListExtra("adlar", titles).putExtra("i", i).putExtra("dizi", series).putExtra("canli", live);
        // setup() runs create, start and resume, so the page is already loaded when the test reads
        // it.
        a = Robolectric.buildActivity(YtPlayerActivity.class, intent).setup().get();
        bridge = (YtPlayerBridge) shadowOf(a.webView).getJavascriptInterface("Android");
        return a;
    }

    private String page() {
        // Only the latest loadDataWithBaseURL is returned, so after the player moves on it holds
        // the new videoId.
        return shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
    }

    private String info() {
        return ((TextView) a.findViewById(R.id.ytInfo)).getText().toString();
    }

    private static SharedPreferences tv() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tv", 0);
    }

    /**
     * Runs the main-thread tasks due now. The tests call it after durum and hata before checking,
     * so anything those calls posted has run by then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void episodePickedInTheArchivePlaysSavesItsPlaceAndMovesOn() {
        Wait.server();
        Wait.freshProcess();
        Intent dizi = new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class).putExtra("dizi", true).putExtra("diziAc", "kuzey-yildizi");
        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class, dizi).setup().get();
        Wait.until(() -> dialog() != null, 15000);
        // Row 1 is the second episode: the player shows "2. Bölüm" and saves index 1 as the
        // series' last episode.
        shadowOf(dialog()).clickOnItem(1);
        // Built from the intent the archive started, so the player gets exactly the archive's
        // extras.
        a = Robolectric.buildActivity(YtPlayerActivity.class, shadowOf(archive).getNextStartedActivity()).setup().get();
        bridge = (YtPlayerBridge) shadowOf(a.webView).getJavascriptInterface("Android");
        assertTrue(page().contains("videoId:\"Rt5vXa9BcD1\""));
        assertEquals("2. Bölüm", info());
        assertEquals(1, tv().getInt("diziSon:Kuzey Yıldızı", -1));
        assertEquals("[\"Kuzey Yıldızı\"]", tv().getString("diziDevam", ""));

        // Position 125 s of 2650 s is saved at once, without idling, under konum:<videoId>.
        bridge.konum(125, 2650);
        assertEquals(125, tv().getInt("konum:Rt5vXa9BcD1", -1));
        bridge.durum(1); // playing: nothing happens
        // State 0 is an end. The player moves to the next id, drops the finished video's saved
        // position and raises diziSon from 1 to 2.
        bridge.durum(0);
        idle();
        assertTrue(page().contains("videoId:\"Hn3jKs8WqE0\""));
        assertFalse(tv().contains("konum:Rt5vXa9BcD1"));
        assertEquals(2, tv().getInt("diziSon:Kuzey Yıldızı", -1));
        // A second end on the last video does not advance; it shows "Last episode" instead.
        bridge.durum(0);
        idle();
        assertEquals("Last episode", info());
    }

    @Test
    public void afterTwoEndsInARowItAsksWhetherAnyoneIsWatching() {
        open(0, "Kuzey Yıldızı", false, "vidA", "vidB", "vidC", "vidD");
        // Two ends move vidA to vidB to vidC with no question. The third end, below, opens the
        // dialog and stays on vidC until the positive button is pressed.
        bridge.durum(0);
        bridge.durum(0);
        idle();
        assertTrue(page().contains("videoId:\"vidC\""));
        bridge.durum(0);
        idle();
        AlertDialog ask = dialog();
        assertTrue(ask.isShowing());
        assertEquals("Are you still watching?", shadowOf(ask).getTitle().toString());
        assertTrue(page().contains("vidC"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page().contains("videoId:\"vidD\""));
    }

    @Test
    public void positionResumesStartsOverNearTheEndAndLiveKeepsNone() {
        open(0, "Eski Mahalle", false, "vidA", "vidB");
        // 50 s remain of 2700, under a minute, so 0 is stored and the next open starts over.
        bridge.konum(2650, 2700); // within the last minute: starts over next time
        assertEquals(0, tv().getInt("konum:vidA", -1));
        bridge.konum(125, 2700);
        a.finish();

        // The second open finds 125 saved for vidA and starts the page at it.
        open(0, "Eski Mahalle", false, "vidA", "vidB");
        assertTrue(page().contains("start:125"));

        open(0, null, true, "liveX");
        // A live stream with duration 0 saves no position, and its end only shows a message.
        bridge.konum(300, 0);
        assertFalse(tv().contains("konum:liveX"));
        bridge.durum(0);
        idle();
        assertEquals("The live stream has ended", info());
    }

    @Test
    public void errorsReportAndSkipOrClose() {
        open(0, "Kuzey Yıldızı", false, "vidA", "vidB");
        // Error 150 skips to the next id with a message, while error 100 below shows a toast and
        // closes.
        bridge.hata(150);
        idle();
        assertTrue(page().contains("videoId:\"vidB\""));
        assertEquals("The owner doesn't allow this video to play in apps", info());
        bridge.hata(100);
        idle();
        assertEquals("The video was not found or has been removed", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sleepTimerClosesThePlayer() {
        open(0, "Kuzey Yıldızı", false, "vidA");
        a.findViewById(R.id.ytSleep).performClick();
        AlertDialog timer = dialog();
        // Row 1 is the 15-minute choice, as the info text confirms.
        shadowOf(timer).clickOnItem(1);
        idle();
        assertEquals("😴 Will turn off in 15 minutes", info());
        // The timer runs on looper time: at 14 minutes nothing has happened, and the 15th minute
        // pauses the video and then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("p&&p.pauseVideo()", shadowOf(a.webView).getLastEvaluatedJavascript());
        assertEquals("😴 Sleep timer: stopped", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSendsTheSeriesOrVideoLink() {
        open(0, "Kuzey Yıldızı", false, "vidA");
        a.findViewById(R.id.ytShare).performClick();
        // Sharing starts a chooser, and the actual send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch Kuzey Yıldızı free on Nordlane: https://tv.nordlane.example/dizi/kuzey-yildizi/", send.getStringExtra(Intent.EXTRA_TEXT));
        // Without a series, the link points at the single video instead of a series page.
        open(0, null, false, "vidA");
        a.findViewById(R.id.ytShare).performClick();
        send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/izle/#v=vidA"));
    }

    @Test
    public void infoTextAndButtonsHideAfterTheirTime() {
        open(0, "Kuzey Yıldızı", false, "vidA");
        View infoView = a.findViewById(R.id.ytInfo);
        assertEquals(View.VISIBLE, infoView.getVisibility());
        // At 4.1 s the info text is hidden but the buttons are still shown; one more second hides
        // both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(View.GONE, infoView.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ytShare).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.findViewById(R.id.ytShare).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ytSleep).getVisibility());
    }
}

package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.dialog;
import static testsupport.Ui.pick;
import static testsupport.Ui.rows;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.hls.HlsManifest;
import app.tv.ui.AppSettings;
import app.tv.ui.IptvChannel;
import app.tv.ui.ChannelDefaults;
import app.tv.ui.ChannelRepository;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import security.PinStore;
import testsupport.Wait;

/** The player's queue, menu and subtitles on the stand-in server's streams, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    static final String LIVE = "https://streams.example/live/";
    static final String STALKER = "stalkercmd:stalker:https://stalker.example|";
    /** The Turkish lines that the stand-in's translation endpoint gives Haber Bir's segments, by media sequence mod 4. */
    static final String[] HABER_TR = {"İyi akşamlar, ana haber bültenine hoş geldiniz.", "Günün ilk haberi hava durumuyla ilgili.",
            "Yarın yurt genelinde yağmur bekleniyor.", "Şimdi spor haberlerine geçiyoruz."};

    ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() {
        Wait.server();
    }

    static IptvChannel live(String name, String slug, String id) {
        return new IptvChannel(name, LIVE + slug + "/index.m3u8", "", "News", null, null, id);
    }

    static IptvChannel other(String name, String url) {
        return new IptvChannel(name, url, "", "", null, null, "");
    }

    /** Starts the player the way its callers do: the shared queue, then the index extra. */
    PlayerActivity play(List<IptvChannel> queue, int index) {
        ChannelDefaults.DEFAULT_ITEMS = queue;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("index", index);
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    /** The queue's current item is the one being played and its player is ready. */
    static boolean playing(PlayerActivity a) {
        return a.player != null && a.player.getPlaybackState() == Player.STATE_READY
                && ChannelDefaults.DEFAULT_ITEMS.get(a.currentIndex).url.equals(a.currentUrl);
    }

    static void waitPlaying(PlayerActivity a, int index) {
        Wait.until(() -> a.currentIndex == index && playing(a), 10000);
    }

    /** Advances the main looper's clock, letting background results in. */
    static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Wait.settle(100);
    }

    static boolean failed(PlayerActivity a, IptvChannel c) {
        return new ChannelRepository(a).getCategorySource().isFailed(c.url);
    }

    static void key(PlayerActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    static void settings(PlayerActivity a) {
        a.playerView.findViewById(R.id.exo_fullscreen_icon).performClick();
    }

    String osd(PlayerActivity a) {
        return a.osdText.getText().toString();
    }

    /** Locks the channel as the PIN dialog and the lock menu store it. */
    static void lock(IptvChannel c) {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.pinManager.writer.invoke("pin_salt", "00");
        settings.pinManager.writer.invoke("pin_hash", PinStore.hashPin("00", "1234"));
        settings.prefs.edit().putStringSet("locked", Collections.singleton(c.url)).commit();
    }

    @Test
    public void playsTheQueueAtIndexWithItsHeadersShowsTheGuideAndKeepsItInRecent() {
        // Müzik Türk's stream answers 403 without its user agent and referrer.
        IptvChannel muzik = new IptvChannel("Müzik Türk", LIVE + "muzik/index.m3u8", "", "Music", "MuzikPlayer/2.0", "https://muzikturk.example/", "MuzikTurk.tr");
        PlayerActivity a = play(Arrays.asList(live("Haber Bir", "haberbir", "HaberBir.tr"), muzik), 1);
        waitPlaying(a, 1);
        Wait.until(() -> osd(a).contains("\nSonra: "), 10000);
        assertTrue(osd(a), osd(a).startsWith("2. Müzik Türk\nNow: "));
        assertEquals(muzik, new ChannelRepository(a).loadRecent().get(0));
        // An index past the queue's end plays its last channel.
        waitPlaying(play(ChannelDefaults.DEFAULT_ITEMS, 7), 1);
    }

    @Test
    public void menuCapsQualityPicksAudioFavoritesSharesAndKeepsPlayingLocally() {
        IptvChannel hd = live("Haber Bir", "haberbir-hd", "HaberBir.tr");
        PlayerActivity a = play(Collections.singletonList(hd), 0);
        waitPlaying(a, 0);
        assertEquals(720, a.player.getVideoSize().height);
        settings(a);
        // A live item is not offered a speed.
        assertFalse(rows().toString(), rows().toString().contains("Playback speed"));
        pick("Video quality");
        pick("SD 360p");
        assertEquals(360, a.player.getVideoSize().height);
        assertEquals("Quality: SD 360p", a.lazyButtonView().getText().toString());
        settings(a);
        pick("Audio language");
        pick("en");
        TrackSelectionOverride audio = a.player.getTrackSelectionParameters().overrides.values().iterator().next();
        assertEquals("en", audio.mediaTrackGroup.getFormat(audio.trackIndices.get(0)).language);
        settings(a);
        pick("☆ Add to favorites");
        assertTrue(new ChannelRepository(a).isFavorite(hd));
        a.btnShare.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://player.example/kanal/haber-bir/"));
        // The cast button finds no device: playback goes on locally.
        a.castButton.performClick();
        assertFalse(a.isCasting());
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void translatedSubtitlesShowTheCueOfTheSegmentAtThePosition() {
        PlayerActivity a = play(Collections.singletonList(live("Haber Bir", "haberbir", "HaberBir.tr")), 0);
        waitPlaying(a, 0);
        settings(a);
        pick("Subtitles");
        pick("Subtitles: translated (Turkish)");
        assertEquals("tr", a.translateLang);
        // The item is rebuilt behind the live edge; the first answers of the translation endpoint arrive.
        Wait.until(() -> playing(a) && a.player.getCurrentManifest() != null && !a.pendingSources.isEmpty(), 10000);
        long sequence = ((HlsManifest) a.player.getCurrentManifest()).mediaPlaylist.mediaSequence;
        View line = a.subtitleStatusView();
        tick(1000);
        assertEquals(HABER_TR[(int) (sequence % 4)], a.subtitleStatusView().getText().toString());
        // Between the first segment's cue (0.5-5.5 s) and the next one's the line is hidden.
        tick(5300);
        assertEquals(View.GONE, line.getVisibility());
        tick(1200);
        assertEquals(HABER_TR[(int) ((sequence + 1) % 4)], a.subtitleStatusView().getText().toString());
        assertEquals(View.VISIBLE, line.getVisibility());
    }

    /** Opens the first free classic movie from the archive's tile, as a user does, and waits until it plays. */
    PlayerActivity freeMovie() {
        Intent free = new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class).putExtra("free", true);
        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class, free).setup().get();
        // 0x7F0A0007: the archive's tile grid.
        ViewGroup grid = archive.findViewById(2131361799);
        Wait.until(() -> grid.getChildCount() > 0, 10000);
        grid.getChildAt(0).performClick();
        controller = Robolectric.buildActivity(PlayerActivity.class, Wait.started(10000)).setup();
        PlayerActivity a = controller.get();
        waitPlaying(a, 0);
        return a;
    }

    @Test
    public void movieMenuSetsTheSpeedAndPicksTurnsOffAndSizesSubtitles() {
        PlayerActivity a = freeMovie();
        // The free movie's side-loaded subtitle is offered.
        assertEquals("English (automatic) · English", a.getSubtitleTracks().get(0).getThird());
        settings(a);
        pick("Playback speed: 1.0x");
        pick("1.5x");
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0f);
        settings(a);
        pick("Subtitles: on");
        pick("English (automatic)");
        assertEquals(a.getSubtitleTracks().get(0).getFirst().getMediaTrackGroup(),
                a.player.getTrackSelectionParameters().overrides.values().iterator().next().mediaTrackGroup);
        assertEquals("Subtitles: English (automatic) · English", osd(a));
        settings(a);
        pick("Subtitles: on");
        pick("Off");
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        settings(a);
        pick("Subtitles: off (1 available)");
        pick("Text size: Extra large");
        assertEquals(0.09f, a.getSharedPreferences("player", 0).getFloat("subSize", 0), 0f);
        // The cue line's size follows: 0.0533 of the height is 22 sp.
        assertEquals(0.09f * 22 / 0.0533f, a.subtitleStatusView().getTextSize() / a.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void menuPlaysThePreviousChannelAndPictureInPictureIsLeftToTheSystemOnLeave() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false);
        PlayerActivity a = play(Arrays.asList(live("Haber Bir", "haberbir", "HaberBir.tr"), live("Belgesel TV", "belgesel", "BelgeselTV.tr")), 0);
        waitPlaying(a, 0);
        assertFalse(a.buildPipParams().isAutoEnterEnabled());
        a.playChannel(1);
        waitPlaying(a, 1);
        settings(a);
        pick("↩ Previous channel: Haber Bir");
        waitPlaying(a, 0);
        // From Android 12 the system enters picture-in-picture on leave when the params allow it.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        assertTrue(a.buildPipParams().isAutoEnterEnabled());
        controller.userLeaving();
        assertFalse(a.isInPictureInPictureMode());
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration());
        assertEquals(View.GONE, a.osdText.getVisibility());
        assertEquals(View.GONE, a.btnShare.getVisibility());
    }

    @Test
    public void zappingByKeysDigitsSwipesAndPanelSkipsAndRefusesLockedChannels() {
        List<IptvChannel> queue = Arrays.asList(live("Haber Bir", "haberbir", "HaberBir.tr"), live("Belgesel TV", "belgesel", "BelgeselTV.tr"),
                live("Çocuk Kanalı", "cocuk", "CocukKanali.tr"), live("Wissen TV", "wissen", "WissenTV.de"));
        lock(queue.get(2));
        PlayerActivity a = play(queue, 0);
        waitPlaying(a, 0);
        key(a, KeyEvent.KEYCODE_LAST_CHANNEL);
        assertEquals("No previous channel", osd(a));
        key(a, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals(3, a.currentIndex);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals(1, a.currentIndex);
        // The locked channel is passed over.
        key(a, KeyEvent.KEYCODE_PAGE_UP);
        assertEquals(3, a.currentIndex);
        // Digits wait 1.5 s; an unknown number gets its message, 0 goes back to the previous channel.
        key(a, KeyEvent.KEYCODE_9);
        tick(1500);
        assertEquals("No channel 9 (total 4)", osd(a));
        key(a, KeyEvent.KEYCODE_1);
        tick(1400);
        assertEquals(3, a.currentIndex);
        tick(100);
        assertEquals(0, a.currentIndex);
        key(a, KeyEvent.KEYCODE_0);
        tick(1500);
        assertEquals(3, a.currentIndex);
        // An upward swipe steps forward.
        long t = SystemClock.uptimeMillis();
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 900, 0));
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 600, 0));
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 300, 0));
        assertEquals(0, a.currentIndex);
        // The panel refuses the locked row and plays another.
        a.btnChannels.performClick();
        a.panelList.getChildAt(2).performClick();
        assertTrue(osd(a).startsWith("🔒 Locked channel"));
        a.panelList.getChildAt(1).performClick();
        assertEquals(1, a.currentIndex);
        assertEquals(View.GONE, a.panel.getVisibility());
        waitPlaying(a, 1);
    }

    @Test
    public void watchdogMarksAStreamThatDoesNotStartIn15SecondsAndZapsOn() throws Exception {
        // A server that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName(System.getProperty("standin.addr", "127.0.0.1")))) {
            IptvChannel slow = other("Slow", "http://streams.example:" + silent.getLocalPort() + "/live/slow/index.m3u8");
            List<IptvChannel> queue = Arrays.asList(live("Haber Bir", "haberbir", "HaberBir.tr"), slow, live("Belgesel TV", "belgesel", "BelgeselTV.tr"));
            PlayerActivity a = play(queue, 0);
            waitPlaying(a, 0);
            key(a, KeyEvent.KEYCODE_CHANNEL_UP);
            tick(14900);
            assertFalse(failed(a, slow));
            tick(100);
            assertTrue(failed(a, slow));
            assertEquals("Slow couldn't be opened, switching to the next channel…", osd(a));
            tick(1200);
            waitPlaying(a, 2);
        }
    }

    @Test
    public void autoZapStopsAfterFiveFailuresAndAManualPickStopsOrFallsBackToYoutube() {
        List<IptvChannel> queue = new ArrayList<>();
        queue.add(live("Haber Bir", "haberbir", "HaberBir.tr"));
        for (int i = 1; i <= 6; i++) queue.add(live("Dead " + i, "dead" + i, ""));
        // Spor Arena's stream is gone; the live catalogue names its official YouTube live stream.
        queue.add(live("Spor Arena", "sporarena", "SporArena.tr"));
        PlayerActivity a = play(queue, 0);
        waitPlaying(a, 0);
        key(a, KeyEvent.KEYCODE_CHANNEL_UP);
        Wait.until(() -> {
            tick(300);
            return osd(a).startsWith("No working channel");
        }, 30_000);
        assertEquals("No working channel found in this list right now.", osd(a));
        assertEquals(5, a.currentIndex);
        assertTrue(failed(a, queue.get(5)));
        assertFalse(failed(a, queue.get(6)));
        // A manual pick that fails stays with a message.
        a.playChannel(6);
        Wait.until(() -> failed(a, queue.get(6)), 10000);
        assertTrue(osd(a).startsWith("Dead 6\nThe stream can't be opened right now."));
        tick(2000);
        assertEquals(6, a.currentIndex);
        a.playChannel(7);
        Wait.until(a::isFinishing, 10000);
        Intent youtube = shadowOf(a).getNextStartedActivity();
        assertEquals(YtPlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals(Collections.singletonList("Sp0rAr3naLv"), youtube.getStringArrayListExtra("ids"));
        assertTrue(youtube.getBooleanExtra("canli", false));
    }

    @Test
    public void stalkerLinksAreResolvedThroughThePortalAndAnUnknownMacFails() {
        IptvChannel registered = other("Haber Bir", STALKER + "00:1A:79:12:34:56\u0002ffmpeg http://localhost/ch/1_");
        IptvChannel unknown = other("Çocuk Kanalı", STALKER + "00:1A:79:00:00:00\u0002ffmpeg http://localhost/ch/2_");
        PlayerActivity a = play(Arrays.asList(registered, unknown), 0);
        waitPlaying(a, 0);
        a.playChannel(1);
        Wait.until(() -> failed(a, unknown), 15000);
        assertFalse(failed(a, registered));
    }

    @Test
    public void vodResumesWhereItStoppedAndTheNextItemFollowsAtItsEnd() {
        String series = "https://xtream.example/series/demo/1234/";
        List<IptvChannel> episodes = Arrays.asList(other("S1E1", series + "2011.mp4"), other("S1E2", series + "2012.mp4"));
        PlayerActivity a = play(episodes, 0);
        waitPlaying(a, 0);
        tick(5 * 60_000);
        controller.pause().stop();
        SharedPreferences resume = a.getSharedPreferences("resume", 0);
        assertTrue(resume.getLong(episodes.get(0).url, 0) >= 5 * 60_000);
        controller.start().resume();
        waitPlaying(a, 0);
        assertEquals("Resuming from: 5:00", osd(a));
        assertTrue(a.player.getCurrentPosition() >= 5 * 60_000);
        // The 45-minute episode ends; its entry goes and the next one plays.
        tick(40 * 60_000 + 1000);
        waitPlaying(a, 1);
        assertFalse(resume.contains(episodes.get(0).url));
    }

    @Test
    public void sleepTimerPausesAndClosesAtItsDeadlineShownInTheMenu() {
        PlayerActivity a = play(Collections.singletonList(live("Haber Bir", "haberbir", "HaberBir.tr")), 0);
        waitPlaying(a, 0);
        settings(a);
        pick("Sleep timer");
        pick("In 30 minutes");
        settings(a);
        assertTrue(rows().toString(), rows().contains("Sleep timer: 30 min left"));
        dialog().dismiss();
        tick(30 * 60_000 - 1000);
        assertFalse(a.isFinishing());
        tick(1000);
        assertTrue(a.isFinishing());
        assertFalse(a.player.getPlayWhenReady());
    }

    @Test
    public void rotateButtonHidesAfterFiveSecondsAndLeavesTheWatchdogAloneAndFillToggles() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName(System.getProperty("standin.addr", "127.0.0.1")))) {
            IptvChannel haber = live("Haber Bir", "haberbir", "HaberBir.tr");
            IptvChannel slow = other("Slow", "http://streams.example:" + silent.getLocalPort() + "/live/slow/index.m3u8");
            PlayerActivity a = play(Arrays.asList(haber, slow), 0);
            waitPlaying(a, 0);
            // The phone turned sideways while the screen is portrait.
            assertNotNull(a.getOrientationListener());
            a.getOrientationListener().onOrientationChanged(90);
            assertEquals(View.VISIBLE, a.btnRotate.getVisibility());
            tick(5000);
            assertEquals(View.GONE, a.btnRotate.getVisibility());
            assertFalse(failed(a, haber));
            // Rotating while a stream is still opening leaves its watchdog running.
            a.playChannel(1);
            a.btnRotate.performClick();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
            tick(15000);
            assertTrue(failed(a, slow));
            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange();
            // In landscape the picture fills the screen; the zoom button shows and offers to fit it.
            assertEquals(View.VISIBLE, a.btnZoom.getVisibility());
            assertEquals("Fit", a.btnZoom.getText().toString());
            a.btnZoom.performClick();
            assertEquals("Full screen", a.btnZoom.getText().toString());
            assertFalse(a.getSharedPreferences("player", 0).getBoolean("fill", true));
        }
    }
}

/*
 * Exercises MainActivity under Robolectric. Each test launches the screen, clicks its views,
 * answers its dialogs, and then checks the started intents, toasts, view texts and the "tv"
 * SharedPreferences. The private helpers at the end act as a small driver. start skips the tour
 * and waits until the load and its stream probes have settled. settings and answerPin work the
 * PIN-gated settings dialog. menu and longPress read and pick rows of a channel's long-press menu.
 * Some state is process-wide, such as ForecastCache, PortalApi.catalog and
 * ChannelDefaults.DEFAULT_ITEMS, so setUp calls Wait.server and Wait.freshProcess before each
 * test.
 */
package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.dialog;
import static testsupport.Ui.pick;
import static testsupport.Ui.rows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.tv.ui.AppLanguage;
import app.tv.ui.AppSettings;
import app.tv.ui.IptvChannel;
import app.tv.ui.LiveCatalog;
import app.tv.ui.ChannelDefaults;
import app.tv.ui.ChannelIndex;
import app.tv.ui.ChannelRepository;
import app.tv.ui.ForecastCache;
import app.tv.ui.MovieCatalog;
import app.tv.ui.Source;
import app.tv.ui.StreamChecker;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import portal.PortalApi;
import testsupport.Wait;

/** Start-up, search, playing, the long-press menu, stream checks, settings, kids mode and translation, run from MainActivity on the stand-in server's lists. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * The time limit handed to every Wait.until call in this class.
     */
    private static final long T = 30_000;
    /**
     * Raw ids passed to findViewById. ROW_TITLE finds the name TextView inside a grid row. The
     * BTN_ ids are the main screen's add, series, settings and voice buttons, as their clicks
     * below show.
     */
    private static final int BTN_ADD = 2131361883, BTN_SERIES = 2131361889, BTN_SETTINGS = 2131361895, BTN_VOICE = 2131361890, ROW_TITLE = 2131362121;

    @Before
    public void setUp() {
        Wait.server();
        Wait.freshProcess();
    }

    @Test
    public void startUpShowsTheStartupListLoadsTheCatalogsAndTheTourOnce() {
        // Built without start(), so "onboarded" is still unset and the four-step tour opens.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> dialog() != null, T);
        assertEquals("1/4 · Welcome to Kanalix", title(dialog()));
        // Dismissing the tour with its negative button must still store onboarded=true, so later
        // launches skip it.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(tv().getBoolean("onboarded", false));
        // Waits for every background load at once: the channel list, the movie and portal
        // catalogues, the live catalogue, the country groups and the "us" forecast.
        Wait.until(() -> a.channels.size() > 1 && MovieCatalog.INSTANCE.getCachedMovies() != null && PortalApi.catalog != null
                && LiveCatalog.INSTANCE.getChannels() != null && !a.groupChannels.isEmpty() && ForecastCache.getForecast("us") != null, T);
        // With no "startup" preference stored, the world category is the source named on the
        // source button.
        assertEquals(ChannelRepository.worldCategory.title, a.btnSource.getText().toString());
        assertTrue(a.status.getText().toString().startsWith(a.visibleChannels.size() + " channels"));
        assertTrue(a.groupChannels.stream().anyMatch(s -> s.key.equals("c:DE")));
        // The grid shows each visible channel by its name.
        Wait.until(() -> a.list.getChildCount() == a.visibleChannels.size(), T);
        for (int i = 0; i < a.visibleChannels.size(); i++) {
            assertEquals(a.visibleChannels.get(i).name, ((TextView) a.list.getChildAt(i).findViewById(ROW_TITLE)).getText().toString());
        }

        // An empty "startup" string selects Favorites, the same value the Startup list setting
        // stores when Favorites is picked.
        tv().edit().putString("startup", "").apply();
        // The tour dialog is captured before the second launch. Finding the same dialog afterwards
        // shows that b, already onboarded, opened no new one.
        AlertDialog tour = dialog();
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Favorites start empty, so the status shows the empty-favorites message.
        Wait.until(() -> b.status.getText().toString().startsWith("No favorites yet."), T);
        assertEquals(tour, dialog());
        assertEquals(ChannelRepository.favoritesCategory, b.currentSource);
    }

    @Test
    public void searchRanksPlaysTheFirstHitTakesVoiceAndOpensTheArchive() {
        // Registers an activity for RECOGNIZE_SPEECH with the shadow package manager, so the voice
        // button has something to launch and is shown.
        ResolveInfo speech = new ResolveInfo();
        speech.activityInfo = new ActivityInfo();
        speech.activityInfo.packageName = "com.google.android.googlequicksearchbox";
        speech.activityInfo.name = "Speech";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.speech.action.RECOGNIZE_SPEECH"), speech);
        MainActivity a = start();
        // Filtering happens as the text is set, with no wait: "tv" leaves exactly these two
        // channels, in this order.
        a.search.setText("tv");
        assertEquals(List.of("Belgesel TV", "Wissen TV"), names(a.visibleChannels));
        // GO plays the first hit. The player gets index 0, and DEFAULT_ITEMS is the filtered list,
        // so the player's queue is the search result.
        a.search.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(0, play.getIntExtra("index", -1));
        assertEquals(a.visibleChannels, ChannelDefaults.DEFAULT_ITEMS);

        // A query with no hits shows "0 channels", and GO then starts nothing.
        a.search.setText("zzzz");
        assertEquals("0 channels", a.status.getText().toString());
        a.search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertNull(shadowOf(a).getNextStartedActivity());

        View voice = a.findViewById(BTN_VOICE);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        // The voice button starts recognition for a result. The returned RESULTS list is fed back,
        // and its first entry becomes the search text.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", ask.getAction());
        Intent said = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of("wissen")));
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, said);
        assertEquals("wissen", a.search.getText().toString());
        assertEquals(List.of("Wissen TV"), names(a.visibleChannels));

        // Series hits come from PortalApi.catalog, which loads in the background, so the test
        // waits for it before searching.
        Wait.until(() -> PortalApi.catalog != null, T);
        a.search.setText("kuzey");
        assertTrue(a.status.getText().toString(), a.status.getText().toString().contains("📺 1 series"));
        // With a series hit in the status, tapping the status opens ArchiveActivity with the query
        // and the series flag.
        a.status.performClick();
        Intent archive = shadowOf(a).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("kuzey", archive.getStringExtra("q"));
        assertTrue(archive.getBooleanExtra("series", false));
    }

    @Test
    public void gridClickPlaysTheVisibleListAndALockedChannelAsksThePin() {
        MainActivity a = start();
        // A channel can only be locked behind a PIN, so one is set first.
        setPin(a, "1234");
        IptvChannel locked = channel(a, "Wissen TV");
        // Locks are stored as a set of stream URLs under "locked". refreshChannels rebinds the
        // rows so the lock is seen on click.
        tv().edit().putStringSet("locked", Set.of(locked.url)).apply();
        a.refreshChannels();
        int i = a.visibleChannels.indexOf(locked);
        a.list.getChildAt(i).performClick();
        assertEquals("Locked channel: enter PIN", title(dialog()));
        // A wrong PIN only shows a toast; no activity is started.
        answerPin("4321");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.list.getChildAt(i).performClick();
        answerPin("1234");
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // After the right PIN, the started index is the row's position in visibleChannels, which
        // also becomes the player's queue.
        assertEquals(i, play.getIntExtra("index", -1));
        assertEquals(a.visibleChannels, ChannelDefaults.DEFAULT_ITEMS);
        // Row 0 is not the locked channel, so it plays at once without a PIN dialog.
        a.list.getChildAt(0).performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void longPressMenuChangesFavoritesLocksAndRecent() {
        MainActivity a = start();
        setPin(a, "1234");
        IptvChannel ch = channel(a, "Haber Bir");
        // Each longPress long-clicks the channel's row and picks the entry by its label.
        longPress(a, ch, "Add to favorites");
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // Locking first asks for the PIN, then prefixes the row title with the lock sign.
        longPress(a, ch, "🔒 Lock");
        assertEquals("PIN to lock", title(dialog()));
        answerPin("1234");
        assertEquals("Channel locked", ShadowToast.getTextOfLatestToast());
        TextView title = a.list.getChildAt(a.visibleChannels.indexOf(ch)).findViewById(ROW_TITLE);
        assertEquals("🔒 Haber Bir", title.getText().toString());
        // Once the channel is a favourite and locked, the menu's rows are exactly the two opposite
        // actions, in this order.
        assertEquals(List.of("Remove from favorites", "🔓 Unlock"), menu(a, ch));
        dialog().dismiss();

        // Channels of own lists often have no tvg-id: the entry goes by its URL.
        a.repo.saveRecent(List.of(new IptvChannel("Mine A", "https://streams.example/live/muzik/index.m3u8", "", ""),
                new IptvChannel("Mine B", "https://streams.example/live/wissen/index.m3u8", "", "")));
        // show switches the source and waits until rows exist and the status no longer reads
        // "Loading…".
        show(a, ChannelRepository.recentCategory);
        longPress(a, channel(a, "Mine A"), "Remove from list");
        // Removal from Recent updates the list after a delay, hence the wait rather than a direct
        // check.
        Wait.until(() -> names(a.visibleChannels).equals(List.of("Mine B")), T);
    }

    @Test
    public void streamCheckHidesDeadChannelsTheStatusShowsThemAndResetClearsTheMarks() {
        MainActivity a = start();
        // The probes started with the load mark two channels as not working, and these are left
        // out of the visible list.
        Wait.until(() -> a.hiddenCount == 2, T);
        assertEquals(a.visibleChannels.size() + " channels · 2 channels temporarily hidden (tap to show)", a.status.getText().toString());
        assertFalse(names(a.visibleChannels).contains("Junk Feed"));
        int shown = a.visibleChannels.size();
        // The status acts as a toggle. The first tap adds the two hidden channels back; the second
        // hides them again.
        a.status.performClick();
        assertEquals(shown + 2, a.visibleChannels.size());
        assertTrue(names(a.visibleChannels).containsAll(List.of("Junk Feed", "Alt Sender")));
        a.status.performClick();
        assertEquals(shown, a.visibleChannels.size());
        // Resetting the marks brings hiddenCount to 0, and the visible list keeps all shown+2
        // channels.
        settings(a, null, "Reset non-working channel marks");
        assertEquals("All channels are shown again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.hiddenCount);
        assertEquals(shown + 2, a.visibleChannels.size());
    }

    @Test
    public void eachSettingsEntryDoesWhatItSays() {
        MainActivity a = start();
        settings(a, null, "🌐 Language");
        Intent language = shadowOf(a).getNextStartedActivity();
        // The language entry opens the per-app locale screen for this package.
        assertEquals("android.settings.APP_LOCALE_SETTINGS", language.getAction());
        assertEquals("package:com.obderio.tv", language.getDataString());
        // Where no screen takes it, a toast says the device's language is used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings(a, null, "🌐 Language");
        assertEquals("The app uses your device's language setting.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        settings(a, null, "Startup list");
        pick("Favorites");
        // Picking Favorites stores an empty string as the startup list.
        assertEquals("", tv().getString("startup", null));
        // With no PIN, the entry offers "Set". From then on, settings asks for the PIN, so each
        // later call passes the current one, and the entry reads "Change PIN".
        settings(a, null, "🔑 Set parental lock PIN");
        fillPinSetup("2468");
        assertEquals("PIN saved", ShadowToast.getTextOfLatestToast());
        settings(a, "2468", "🔑 Change PIN");
        fillPinSetup("1357");
        settings(a, "1357", "❓ Help");
        // Help's positive button builds a mail intent whose text mentions Android. Its neutral
        // button starts an ACTION_VIEW intent.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Android"));
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        settings(a, "1357", "👋 Show introduction");
        assertEquals("1/4 · Welcome to Kanalix", title(dialog()));
        // The label shows the current state: picking "On" turns autoPlayLast off.
        settings(a, "1357", "Last channel on startup: On");
        assertFalse(tv().getBoolean("autoPlayLast", true));
        settings(a, "1357", "Video: Highest quality");
        pick("Data saver (up to 720p)");
        assertTrue(tv().getBoolean("data_saver", false));
        settings(a, "1357", "About");
        assertTrue(title(dialog()).endsWith("1.51.0"));
        // Removing the PIN must clear it from pinManager, so hasPin is false afterwards.
        settings(a, "1357", "🔑 Remove PIN");
        assertEquals("PIN removed", ShadowToast.getTextOfLatestToast());
        assertFalse(a.settings.pinManager.hasPin());
    }

    @Test
    public void kidsModeAllowsOnlyKidsChannelsAndLocksTheScreen() {
        MainActivity a = start();
        // Turning kids mode on first asks for a new PIN, which then also guards settings.
        settings(a, null, "🧸 Kids mode: off (turn on)");
        fillPinSetup("1234");
        assertTrue(a.settings.isKidsMode());
        // From the start-up list, only the three kids channels remain.
        Wait.until(() -> a.visibleChannels.size() == 3, T);
        assertEquals(List.of("Çocuk Kanalı", "Kinderwelt", "Fun Toons"), names(a.visibleChannels));
        // The series button is hidden. The source and add buttons only show a toast, and settings
        // asks for the PIN.
        assertEquals(View.GONE, a.findViewById(BTN_SERIES).getVisibility());
        a.btnSource.performClick();
        assertEquals("The list can't be changed in kids mode. Use ⚙ Settings to exit.", ShadowToast.getTextOfLatestToast());
        a.findViewById(BTN_ADD).performClick();
        assertEquals("Lists can't be added in kids mode. Use ⚙ Settings to exit.", ShadowToast.getTextOfLatestToast());
        a.findViewById(BTN_SETTINGS).performClick();
        assertEquals("PIN for settings", title(dialog()));

        // Kids mode is kept across launches. With world as the start-up list, its filter leaves
        // five channels.
        tv().edit().putString("startup", "world").apply();
        MainActivity b = start();
        Wait.until(() -> b.visibleChannels.size() == 5, T);
        assertEquals(List.of("Çocuk Kanalı", "Belgesel TV", "Kinderwelt", "Wissen TV", "Fun Toons"), names(b.visibleChannels));

        // Turning it off, behind the settings PIN, brings back the whole list and the buttons.
        settings(b, "1234", "🧸 Kids mode: ON (turn off)");
        assertFalse(b.settings.isKidsMode());
        Wait.until(() -> names(b.visibleChannels).contains("Haber Bir"), T);
        assertEquals(View.VISIBLE, b.findViewById(BTN_SERIES).getVisibility());
        // Once kids mode is off, the source button opens the list picker again instead of a toast.
        b.btnSource.performClick();
        assertEquals("Choose a channel list", title(dialog()));
    }

    /**
     * Translation: in German the UI texts come from /ceviri/de.json. The language is read once
     * per sandbox, so this test asks for its own (an instrumented package that holds no class).
     */
    @Test
    @Config(qualifiers = "de", instrumentedPackages = "none")
    public void germanUiTextsComeFromTheLanguageFile() {
        // The German qualifier must already set AppLanguage before any activity starts.
        assertEquals("de", AppLanguage.language);
        MainActivity a = start();
        assertEquals(a.visibleChannels.size() + " Sender · 2 Sender vorübergehend ausgeblendet (zum Anzeigen tippen)", a.status.getText().toString());
        // The first chip of the group row is the "all" entry, translated.
        assertEquals("Alle", ((TextView) a.groupsView.getChildAt(0)).getText().toString());
        a.findViewById(BTN_SETTINGS).performClick();
        assertEquals("⚙ Einstellungen", title(dialog()));
    }

    /** Search ranks prefix, word prefix, substring, then fuzzy; ties go by the country forecast's order. */
    @Test
    public void searchRanksByMatchKindThenByTheForecast() {
        // Launched without waiting for the load; the source and channels are then replaced by
        // hand.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Another source: the start-up load, when it ends, is dropped.
        a.currentSource = new Source("c:zz", "ZZ", null);
        // The last argument of ch is the id that the forecast ranks, and the URL is built from it.
        a.channels = Arrays.asList(ch("Haber", "h.zz"), ch("Spor Arena", "s.zz"), ch("Wissen", "w.zz"), ch("Kanal Sen A", "a.zz"),
                ch("Kanal Sen B", "b.zz"), ch("Sen TV", "t.zz"));
        // The "zz" forecast orders b.zz before t.zz. For "sen": Sen TV matches as a prefix. Kanal
        // Sen B and Kanal Sen A match a word prefix, with B first because b.zz comes earlier in
        // the forecast. Wissen matches as a substring and Spor Arena only fuzzily. Haber does not
        // match at all.
        ForecastCache.forecasts.put("zz", new ChannelIndex(0, List.of("b.zz", "t.zz"), new HashMap<>()));
        a.search.setText("sen");
        assertEquals(List.of("Sen TV", "Kanal Sen B", "Kanal Sen A", "Wissen", "Spor Arena"), names(a.visibleChannels));
        // Removed so the shared forecast cache holds no "zz" entry once this test ends.
        ForecastCache.forecasts.remove("zz");
    }

    private static IptvChannel ch(String name, String id) {
        // Builds a channel in group "G" whose URL and id both come from id, for the ranking test.
        return new IptvChannel(name, "https://streams.example/live/" + id + "/index.m3u8", "", "G", null, null, id);
    }

    private static SharedPreferences tv() {
        // The app's "tv" preferences, opened with mode 0 (MODE_PRIVATE).
        return RuntimeEnvironment.getApplication().getSharedPreferences("tv", 0);
    }

    /** Launches the screen past the tour and waits for the start-up list. */
    private static MainActivity start() {
        // Setting onboarded first keeps the tour from opening.
        tv().edit().putBoolean("onboarded", true).apply();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the load has produced more than one channel and something is visible.
        Wait.until(() -> a.channels.size() > 1 && !a.visibleChannels.isEmpty(), T);
        // The stream check that the load starts ends before the test clicks rows.
        ThreadPoolExecutor probes = (ThreadPoolExecutor) StreamChecker.POOL;
        Wait.until(() -> probes.getActiveCount() == 0 && probes.getQueue().isEmpty(), T);
        // The refresh after the probes is debounced by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(a.refreshScheduled);
        return a;
    }

    private static void show(MainActivity a, Source source) {
        a.setSource(source);
        Wait.until(() -> !a.visibleChannels.isEmpty() && !a.status.getText().toString().equals("Loading…"), T);
    }

    private static String title(AlertDialog d) {
        // Reads the title through the shadow dialog.
        return shadowOf(d).getTitle().toString();
    }

    /** Opens ⚙ (through the PIN prompt when one is set) and picks an entry. */
    private static void settings(MainActivity a, String pin, String entry) {
        // The settings button asks for the PIN first only when one is set; pin must be null
        // exactly when none is.
        a.findViewById(BTN_SETTINGS).performClick();
        if (pin != null) answerPin(pin);
        assertEquals("⚙ Settings", title(dialog()));
        pick(entry);
    }

    private static void answerPin(String pin) {
        ((EditText) shadowOf(dialog()).getView()).setText(pin);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** Clicks a dialog button, which the dialog shows only when it has a text. */
    private static void click(int button) {
        assertEquals(View.VISIBLE, dialog().getButton(button).getVisibility());
        dialog().getButton(button).performClick();
        // Gives the click's follow-up work time before the next check.
        Wait.settle(100);
    }

    private static void fillPinSetup(String pin) {
        // The PIN setup dialog holds two EditTexts, the PIN and its confirmation, and both get the
        // same value.
        AlertDialog d = dialog();
        LinearLayout box = (LinearLayout) shadowOf(d).getView();
        ((EditText) box.getChildAt(0)).setText(pin);
        ((EditText) box.getChildAt(1)).setText(pin);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private static void setPin(MainActivity a, String pin) {
        // Opens the setup dialog directly with a callback that returns Unit.INSTANCE. A fresh
        // AppSettings then confirms the PIN was stored, not only held in memory.
        MainActivity.showPinSetup(a, () -> Unit.INSTANCE);
        fillPinSetup(pin);
        assertTrue(new AppSettings(a).pinManager.hasPin());
    }

    private static List<String> menu(MainActivity a, IptvChannel ch) {
        // The index in visibleChannels is the row's position in the grid.
        a.list.getChildAt(a.visibleChannels.indexOf(ch)).performLongClick();
        return rows();
    }

    private static void longPress(MainActivity a, IptvChannel ch, String label) {
        menu(a, ch);
        pick(label);
    }

    private static IptvChannel channel(MainActivity a, String name) {
        // Fails with the visible names listed, so a missing channel is easy to diagnose.
        for (IptvChannel c : a.visibleChannels) if (c.name.equals(name)) return c;
        throw new AssertionError(name + " not in " + names(a.visibleChannels));
    }

    private static List<String> names(List<IptvChannel> list) {
        // Channel names in list order, for comparing with expected lists.
        List<String> out = new ArrayList<>();
        for (IptvChannel c : list) out.add(c.name);
        return out;
    }
}

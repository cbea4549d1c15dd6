/*
 * Covers incoming web links handled by WebLinkActivity, the new-episode job YeniBolum$Is with its
 * notification, guide ranking on the main list, and the premium and account dialogs. Each test
 * builds activities or the job service with Robolectric. It then polls with Wait.until, bounded by
 * T, for started Intents, toasts, notifications or stored state. The account tests talk to the
 * server through ApiClient and read the session from the "jeton" preference.
 */
package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.dialog;
import static testsupport.Ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.tv.ui.ApiClient;
import app.tv.ui.ChannelDefaults;
import app.tv.ui.EpgParser;
import app.tv.ui.SeriesKey;
import app.tv.ui.Source;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import tasks.TaskRunnable;
import testsupport.Wait;

/** Shared links, the new-episode job, the guides (EPG) and the premium account. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndAccountJobsTest {
    /**
     * Upper bound in milliseconds for every wait in this class.
     */
    static final long T = 20_000;
    static final String SERIES = "Kuzey Yıldızı";

    @Before
    public void setUp() {
        Wait.server();
    }

    // ---- helpers ----

    /** Runs the main looper until an activity of the given class is started from a; returns its intent. */
    static Intent started(Activity a, Class<?> type) {
        // A holder array, so the lambda can set the result.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            // Drains every Intent started since the last poll and keeps the last one of the wanted
            // class, so Intents of other classes started before it are skipped.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        }, T);
        return found[0];
    }

    static WebLinkActivity open(String link) {
        // An ACTION_VIEW Intent carrying the link as its data.
        return Robolectric.buildActivity(WebLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, so the next dialog is open when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the open sign-in/sign-up dialog and submits it. */
    static AlertDialog submit(String email, String password) {
        AlertDialog auth = dialog();
        // The first EditText is taken as the e-mail and the second as the password, in their order
        // in the dialog's view tree.
        List<EditText> fields = views(auth.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        auth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return auth;
    }

    static void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), T);
    }

    static String newEmail() {
        // nanoTime makes each address new, so sign-up never meets an existing account by accident.
        return "m12-" + System.nanoTime() + "@example.org";
    }

    static String jeton(Context c) {
        // An empty string means no session is saved.
        return c.getSharedPreferences("hesap", 0).getString("jeton", "");
    }

    /** Job parameters as the system parcels them: id, namespace, extras, no clip, no callback, flags, no URIs or network, stop reasons. */
    static JobParameters jobParameters(int id) {
        // Values must be written in the exact order in which JobParameters' parcel constructor
        // reads them. A mismatch makes createFromParcel read the wrong fields or fail.
        Parcel p = Parcel.obtain();
        p.writeInt(id);
        p.writeString(null);
        p.writePersistableBundle(null);
        p.writeBundle(null);
        p.writeInt(0);
        p.writeStrongBinder(null);
        for (int i = 0; i < 3; i++) p.writeBoolean(false);
        p.writeTypedArray(null, 0);
        p.writeStringArray(null);
        for (int i = 0; i < 3; i++) p.writeInt(0);
        p.writeString(null);
        // Rewinds the parcel so reading starts at the id.
        p.setDataPosition(0);
        return JobParameters.CREATOR.createFromParcel(p);
    }

    static YeniBolum$Is runJob() {
        YeniBolum$Is service = Robolectric.setupService(YeniBolum$Is.class);
        // 4201 matches the job id that MainActivity schedules. A true result means the work goes
        // on in the background, so the helper waits for the shadow to report jobFinished.
        assertTrue(service.onStartJob(jobParameters(4201)));
        Wait.until(() -> shadowOf(service).getIsJobFinished(), T);
        return service;
    }

    // ---- Shared links ----

    @Test
    public void channelLinkPlaysThatChannel() {
        // As PlayerMenuClickListener writes it for a Turkish channel: the slug of its name.
        WebLinkActivity a = open("https://player.example/kanal/haber-bir/");
        Intent player = started(a, PlayerActivity.class);
        // The index extra points into ChannelDefaults.DEFAULT_ITEMS, where the slug haber-bir
        // resolved to the channel with id HaberBir.tr.
        assertEquals("HaberBir.tr", ChannelDefaults.DEFAULT_ITEMS.get(player.getIntExtra("index", -1)).id);
        // The link activity finishes once it has handed over.
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachLinkFormOpensItsScreen() {
        // #k=<tvg-id> (PlayerMenuClickListener): the channel is looked up in its country's list.
        Intent player = started(open("https://player.example/izle/#k=Nachrichten24.de"), PlayerActivity.class);
        assertEquals("Nachrichten24.de", ChannelDefaults.DEFAULT_ITEMS.get(player.getIntExtra("index", -1)).id);
        // #v=<video id> and /dizi/<slug>/ (PlayerActionListener, DialogClickListener2).
        Intent yt = started(open("https://tv.nordlane.example/izle/#v=Kz7pQw2LmN4"), YtPlayerActivity.class);
        assertEquals("[Kz7pQw2LmN4]", yt.getStringArrayListExtra("ids").toString());
        Intent archive = started(open("https://nimbus.example/dizi/kuzey-yildizi/"), ArchiveActivity.class);
        // The slug from the path becomes diziAc, and series is set so the archive opens on series.
        assertEquals("kuzey-yildizi", archive.getStringExtra("diziAc"));
        assertTrue(archive.getBooleanExtra("series", false));
        // A channel that no list has, another host, plain http or another path: the main screen.
        for (String other : new String[] {"https://player.example/kanal/yok-kanal/", "https://elsewhere.example/kanal/haber-bir/",
                "http://player.example/kanal/haber-bir/", "https://player.example/izle/#x=1"}) {
            started(open(other), MainActivity.class);
        }
    }

    @Test
    public void seriesEpisodeLinkPlaysTheEpisodeOrFallsBackToTheArchive() {
        WebLinkActivity a = Robolectric.buildActivity(WebLinkActivity.class).get();
        // Runs the task on this thread. The SeriesKey's number arrives unchanged as the player's
        // start index i, 1 here.
        new TaskRunnable(a, 16, new SeriesKey("kuzey-yildizi", 1)).run();
        Intent yt = started(a, YtPlayerActivity.class);
        assertEquals(SERIES, yt.getStringExtra("dizi"));
        assertEquals(1, yt.getIntExtra("i", -1));
        // The player gets all three episodes of the series, not only the linked one.
        assertEquals(3, yt.getStringArrayListExtra("ids").size());
        // A series the catalog lacks still opens the archive on its slug.
        WebLinkActivity b = Robolectric.buildActivity(WebLinkActivity.class).get();
        new TaskRunnable(b, 16, new SeriesKey("yok-dizi", 1)).run();
        assertEquals("yok-dizi", started(b, ArchiveActivity.class).getStringExtra("diziAc"));
    }

    // ---- New-episode job ----

    @Test
    public void newEpisodeJobNotifiesAndItsTapResumesTheSeries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating MainActivity schedules job 4201 for YeniBolum$Is.
        assertEquals(YeniBolum$Is.class.getName(), main.getSystemService(JobScheduler.class).getPendingJob(4201).getService().getClassName());
        // The series is followed: its first episode was opened, the catalog now has three.
        main.getSharedPreferences("tv", Context.MODE_PRIVATE).edit()
                .putString("diziDevam", "[\"" + SERIES + "\"]").putInt("diziSon:" + SERIES, 0).commit();
        runJob();
        // A second run finds nothing new to announce.
        runJob();
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The notification's PendingIntent is unwrapped to the Intent it would start, and its
        // devam extra names the series.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SERIES, tap.getStringExtra("devam"));
        // Opening MainActivity with that Intent goes straight on to the YouTube player for the
        // series.
        Intent yt = started(Robolectric.buildActivity(MainActivity.class, tap).setup().get(), YtPlayerActivity.class);
        assertEquals(SERIES, yt.getStringExtra("dizi"));
        assertEquals("Kz7pQw2LmN4", yt.getStringArrayListExtra("ids").get(0));
    }

    @Test
    public void noNewEpisodeJobIsScheduledOnTv() {
        Context c = RuntimeEnvironment.getApplication();
        // Set before the activity is built, since the job is scheduled during its setup.
        shadowOf(c.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity tv = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(tv.getSystemService(JobScheduler.class).getPendingJob(4201));
    }

    // ---- EPG: country guide and list guide ----

    @Test
    public void countryGuideRanksAndNamesShowsAndListGuideFillsTheRest() throws Exception {
        Wait.freshProcess();
        // Own copy of the Turkish list, in another order than its guide's popularity order, with
        // a German channel that only the list's XMLTV guide (url-tvg) covers.
        File m3u = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.m3u");
        // The header names a list guide, and the channels are ordered German, sports, news, unlike
        // the ranked order expected below.
        Files.writeString(m3u.toPath(), "#EXTM3U url-tvg=\"https://iptv-org.github.io/epg/guide.xml\"\n"
                + "#EXTINF:-1 tvg-id=\"Nachrichten24.de\" group-title=\"News\",Nachrichten 24\nhttps://streams.example/live/nachrichten/index.m3u8\n"
                + "#EXTINF:-1 tvg-id=\"SporArena.tr\" group-title=\"Sports\",Spor Arena\nhttps://streams.example/live/sporarena/index.m3u8\n"
                + "#EXTINF:-1 tvg-id=\"HaberBir.tr\" group-title=\"News\",Haber Bir\nhttps://streams.example/live/haberbir/index.m3u8\n");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A file: URI lets the list load from the cache file.
        main.setSource(new Source("c:tr", "TR", m3u.toURI().toString()));
        // Waits for three things that finish separately: all three channels, the ranked order and
        // the parsed list guide.
        Wait.until(() -> main.visibleChannels.size() == 3 && main.visibleChannels.get(0).id.equals("HaberBir.tr")
                && EpgParser.guides.containsKey("Nachrichten24.de"), T);
        // A short pause so the list rows show their guide titles before they are read.
        Wait.settle(300);
        List<String> ids = new ArrayList<>();
        main.visibleChannels.forEach(ch -> ids.add(ch.id));
        // The Turkish channels follow the country guide's ranking, and the German channel, which
        // has no rank there, comes last.
        assertEquals("[HaberBir.tr, SporArena.tr, Nachrichten24.de]", ids.toString());
        String shown = "";
        // Joins every TextView in the list with "|", so a channel name directly followed by its
        // "Now:" line can be matched.
        for (TextView t : views(main.list, TextView.class)) shown += t.getText() + "|";
        // Any of the listed titles is accepted, since the shown code does not fix which one is
        // current.
        assertTrue(shown, shown.matches(".*Haber Bir\\|Now: (Sabah Haberleri|Gün Ortası|Ana Haber Bülteni|Gece Haberleri)\\|.*"));
        assertTrue(shown, shown.matches(".*Nachrichten 24\\|Now: (Morgenmagazin|Nachrichten am Mittag|Abendnachrichten)\\|.*"));
    }

    // ---- Premium button and account ----

    @Test
    public void premiumButtonSignsUpOffersPlansAndRestoresOnlyAPremiumAccount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Past the start-up check (1.5 s) that hides the button from a premium account only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.btnPremium.getVisibility());
        main.btnPremium.performClick();
        String email = newEmail();
        AlertDialog auth = submit(email, "secret1");
        // A successful sign-up replaces the sign-up dialog with the plans dialog.
        Wait.until(() -> dialog() != auth, T);
        assertFalse(jeton(main).isEmpty());
        assertEquals("⭐ Go Premium", shadowOf(dialog()).getTitle().toString());
        // The plans reach no store.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Can't reach Google Play right now. Please try again shortly.", ShadowToast.getTextOfLatestToast());
        // Restore asks the account: not premium yet.
        main.btnPremium.performClick();
        // The neutral button opens the extra options, and item 0 asks for a restore.
        press(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(dialog()).clickOnItem(0);
        waitToast("No purchase to restore");
        assertEquals(View.VISIBLE, main.btnPremium.getVisibility());
        // Only after the server marks the account premium does restore succeed and hide the
        // button.
        StandInServer.setPremium(email, true);
        main.btnPremium.performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(dialog()).clickOnItem(0);
        waitToast("⭐ Premium restored");
        Wait.until(() -> main.btnPremium.getVisibility() == View.GONE, T);
    }

    @Test
    public void signInAndSignUpShowTheServersMessage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String email = newEmail();
        // Registers the address directly, so the dialog's sign-up hits an existing account.
        ApiClient.sendRequest(main, "kayit", new JSONObject().put("eposta", email).put("sifre", "secret1"));
        // The same address again, then the sign-in dialog with a wrong password.
        main.btnPremium.performClick();
        AlertDialog auth = submit(email, "secret1");
        waitToast("An account with this e-mail already exists. Please sign in.");
        // The dialog stays open with its submit button enabled again, so the user can retry.
        assertTrue(auth.isShowing());
        assertTrue(auth.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The neutral button switches to the sign-in dialog.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Sign in", shadowOf(dialog()).getTitle().toString());
        submit(email, "wrong-pw");
        waitToast("Wrong e-mail or password");
        // A failed sign-in leaves no session.
        assertTrue(jeton(main).isEmpty());
    }

    @Test
    public void accountMenuSignsOutAndDeletesOnlyWithThePassword() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String email = newEmail();
        JSONObject login = new JSONObject().put("eposta", email).put("sifre", "secret1");
        // Signs up and stores the returned session, as a dialog sign-up would.
        ApiClient.saveSession(main, ApiClient.sendRequest(main, "kayit", login).json);
        // Premium dialog → More… → Account → Sign out.
        main.btnPremium.performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        // Item 1 of More… is Account, and item 0 of Account is Sign out.
        shadowOf(dialog()).clickOnItem(1);
        shadowOf(dialog()).clickOnItem(0);
        Wait.until(() -> jeton(main).isEmpty(), T);
        ApiClient.saveSession(main, ApiClient.sendRequest(main, "giris", login).json);
        for (String password : new String[] {"wrong-pw", "secret1"}) {
            main.btnPremium.performClick();
            press(DialogInterface.BUTTON_NEUTRAL);
            shadowOf(dialog()).clickOnItem(1);
            // Item 1 of Account is Delete, which asks for the password.
            shadowOf(dialog()).clickOnItem(1);
            views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(password);
            press(DialogInterface.BUTTON_POSITIVE);
            if (password.equals("wrong-pw")) {
                waitToast("Wrong e-mail or password");
                // A wrong password keeps both the session and the account.
                assertFalse(jeton(main).isEmpty());
            }
        }
        waitToast("Your account and all your data have been deleted.");
        assertTrue(jeton(main).isEmpty());
        // After deletion, the same credentials no longer sign in.
        assertFalse(ApiClient.sendRequest(main, "giris", login).ok);
    }
}

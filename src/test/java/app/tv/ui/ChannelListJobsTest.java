package app.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.dialog;
import static testsupport.Ui.pick;
import static testsupport.Ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;
import com.obderio.tv.R;
import com.obderio.tv.YtPlayerActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import testsupport.Wait;

/** Loading, picking and adding lists, favorites, recent and the continue button, run from MainActivity on the stand-in server's lists. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListJobsTest {
    /**
     * Limit handed to every Wait.until and Wait.started call below.
     */
    static final long T = 20_000;

    @Before
    public void setUp() {
        Wait.server();
    }

    static MainActivity start() {
        // setup() takes the activity through its creation lifecycle, which starts the first list
        // load in the background.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        loaded(a);
        return a;
    }

    /** Waits until the current list has loaded and the status line counts it. */
    static void loaded(MainActivity a) {
        // Both checks are needed: channels alone can be filled before the status line is
        // rewritten. For example, with 13 visible channels the line must begin "13 channels".
        Wait.until(() -> !a.channels.isEmpty() && a.status.getText().toString().startsWith(a.visibleChannels.size() + " channels"), T);
    }

    static List<EditText> fields(AlertDialog d) {
        // addList fills these by position, so index 0 is the dialog's first field.
        return views(d.getWindow().getDecorView(), EditText.class);
    }

    /** Opens the list picker (source button), optionally types a filter, and picks the row holding label. */
    static void pickList(MainActivity a, String filter, String label) {
        a.findViewById(R.id.btnSource).performClick();
        AlertDialog d = dialog();
        // The typed filter narrows the picker's rows before the label is searched.
        if (filter != null) fields(d).get(0).setText(filter);
        ListView list = views(d.getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the row's toString by substring, and the first matching row wins.
            if (list.getAdapter().getItem(i).toString().contains(label)) {
                list.performItemClick(null, i, i);
                // Gives the pick's posted work time to start; callers still call loaded() or
                // Wait.until for the list itself.
                Wait.settle(100);
                return;
            }
        }
        // Fails loudly when no row holds the label, rather than leaving the old list in place.
        throw new AssertionError("no list " + label);
    }

    /** Opens the add-list form by its label and types the values into its fields in order. */
    static AlertDialog addList(MainActivity a, String form, String... values) {
        a.findViewById(R.id.btnAddList).performClick();
        // Chooses the form from the add-list menu by its label.
        pick(form);
        AlertDialog d = dialog();
        // Values go to fields 0, 1, 2… in order; an empty string leaves that field blank.
        for (int i = 0; i < values.length; i++) fields(d).get(i).setText(values[i]);
        return d;
    }

    static void save(AlertDialog d) {
        // The positive button is the form's save action.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.settle(100);
    }

    static IptvChannel named(List<IptvChannel> list, String name) {
        // Exact name match; the first channel with that name is returned.
        for (IptvChannel c : list) if (c.name.equals(name)) return c;
        throw new AssertionError("no channel " + name);
    }

    static List<String> names(List<IptvChannel> list) {
        List<String> out = new ArrayList<>();
        for (IptvChannel c : list) out.add(c.name);
        return out;
    }

    @Test
    public void listLoadsWithItsFieldsAndGroupChipsFilterIt() {
        MainActivity a = start();
        // The world list: the stand-in's 14 channels less the paid one served from an unofficial host.
        assertEquals(13, a.channels.size());
        IptvChannel muzik = named(a.channels, "Müzik Türk");
        assertEquals("https://streams.example/logos/MuzikTurk.tr.png", muzik.logo);
        assertEquals("MuzikTurk.tr", muzik.id);
        assertEquals("MuzikPlayer/2.0", muzik.userAgent);
        assertEquals("https://muzikturk.example/", muzik.referrer);
        assertEquals("Nachrichten24.de", named(a.channels, "Nachrichten 24").id);
        // The group chips: the label is the clickable chip.
        views(a.groupsView, TextView.class).stream().filter(c -> c.getText().toString().equals("Germany")).findFirst().get().performClick();
        // The chip click sets groupFilter asynchronously, so the test waits for it.
        Wait.until(() -> "Germany".equals(a.groupFilter), T);
        assertFalse(a.visibleChannels.isEmpty());
        for (IptvChannel c : a.visibleChannels) assertEquals("Germany", c.group);
        // The status count follows the filtered list, not the whole list.
        assertTrue(a.status.getText().toString().startsWith(a.visibleChannels.size() + " channels"));
    }

    @Test
    public void pickerFiltersPicksAListAndTheNextStartRestoresIt() {
        MainActivity a = start();
        pickList(a, "news", "News");
        loaded(a);
        // The filtered pick loads only the news list, in the list's own order.
        assertEquals(List.of("Haber Bir", "Nachrichten 24", "Daily News"), names(a.channels));
        // A second activity, built fresh, must come up on the list picked above, so the choice is
        // persisted.
        MainActivity again = start();
        assertEquals(a.currentSource.url, again.currentSource.url);
        assertEquals(names(a.channels), names(again.channels));
    }

    @Test
    public void pastedPortalLinkIsSavedLoadedAndRemovedByLongPress() {
        MainActivity a = start();
        // Fields are link, MAC and name; the empty MAC makes the first save fail.
        AlertDialog d = addList(a, "🔗 Paste a link", "http://stalker.example/c/", "", "Portal");
        save(d);
        // A portal link without a MAC is refused with its message.
        assertEquals("This is a MAC portal: enter a valid MAC address (00:1A:79:…)", ShadowToast.getTextOfLatestToast());
        // Field 1 is the MAC field; lower-case, dash-separated input is accepted.
        fields(d).get(1).setText("00-1a-79-12-34-56");
        save(d);
        loaded(a);
        // The source key shows the MAC normalised to upper case with colons, behind the
        // "u:stalker:" prefix.
        assertEquals("u:stalker:http://stalker.example/c/|00:1A:79:12:34:56", a.currentSource.key);
        assertEquals(List.of("Haber Bir", "Çocuk Kanalı", "Fun Toons"), names(a.channels));
        assertEquals("Çocuk", named(a.channels, "Fun Toons").group);
        // The portal counts as one own list.
        assertEquals(1, a.repo.loadCustomPlaylists().size());
        // Long-press on a channel of an own list offers to remove the list.
        a.list.getChildAt(0).performLongClick();
        pick("Remove this list");
        assertTrue(a.repo.loadCustomPlaylists().isEmpty());
        // With its list removed, the screen falls back to the favorites category.
        assertEquals(ChannelRepository.favoritesCategory, a.currentSource);
        // A pasted direct stream is one channel, named as typed.
        save(addList(a, "🔗 Paste a link", "https://streams.example/live/belgesel/index.m3u8", "", "Doc stream"));
        loaded(a);
        assertEquals(List.of("Doc stream"), names(a.channels));
    }

    @Test
    public void xtreamFormFileAndPhoneEachAddTheirList() throws Exception {
        MainActivity a = start();
        // Xtream server, user and password.
        save(addList(a, "👤 Server + username + password", "xtream.example/", "demo", "1234"));
        loaded(a);
        assertEquals("http://xtream.example/get.php?username=demo&password=1234&type=m3u_plus&output=ts", a.currentSource.url);
        assertEquals(List.of("Haber Bir", "Çocuk Kanalı", "Nachrichten 24"), names(a.channels));
        // A list file from the device is copied into the app's files.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.m3u");
        Files.writeString(picked.toPath(), "#EXTM3U\n#EXTINF:-1 group-title=\"Yerel\",Yerel Kanal\nhttps://streams.example/live/haberbir/index.m3u8\n");
        a.findViewById(R.id.btnAddList).performClick();
        pick("📁 List file");
        // The file option asks the system for content; the test answers that request itself with
        // the picked file's Uri.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        loaded(a);
        assertEquals(List.of("Yerel Kanal"), names(a.channels));
        // The loaded list's URL lies under the app's "listeler" folder, not in the cache
        // directory.
        assertTrue(a.currentSource.url.startsWith(new File(a.getFilesDir(), "listeler").toURI().toString()));
        // Send from phone: the code shown is polled until the phone's list arrives.
        a.findViewById(R.id.btnAddList).performClick();
        pick("📱 Send from phone");
        String code = views(dialog().getWindow().getDecorView(), TextView.class).stream()
                .map(v -> v.getText().toString()).filter(s -> s.matches("[A-Z2-9]{8}")).findFirst().get();
        StandInServer.pairList(code, "https://iptv-org.github.io/iptv/categories/kids.m3u", "Phone");
        // The next poll is due 3 s later on the main looper's clock.
        Wait.until(() -> {
            // Each check advances the main looper by one second, so the 3 s poll comes due within
            // a few checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return a.currentSource.title.equals("🔗 Phone") && names(a.channels).contains("Kinderwelt");
        }, T);
        assertEquals(List.of("Çocuk Kanalı", "Kinderwelt", "Fun Toons"), names(a.channels));
        // Xtream, file and phone lists make three own lists.
        assertEquals(3, a.repo.loadCustomPlaylists().size());
    }

    @Test
    public void favoritesAndRecentListsLoadBackWhatWasStored() {
        MainActivity a = start();
        // Row 0 of the list view is assumed to show visibleChannels[0], which the long-press then
        // favorites.
        IptvChannel first = a.visibleChannels.get(0);
        a.list.getChildAt(0).performLongClick();
        pick("Add to favorites");
        // Adds 21 recents, Kanal 0 to Kanal 20, to test the cap.
        for (int i = 0; i < 21; i++) {
            a.repo.addRecent(new IptvChannel("Kanal " + i, "https://streams.example/live/k" + i + "/index.m3u8", "", "G", "UA|x", null, "K" + i + ".tr"));
        }
        pickList(a, null, "Favorites");
        Wait.until(() -> a.channels.size() == 1, T);
        IptvChannel fav = a.channels.get(0);
        assertEquals(List.of(first.name, first.url, first.logo, first.group), List.of(fav.name, fav.url, fav.logo, fav.group));
        pickList(a, null, "Recently watched");
        // Recents are capped at 20, newest first: Kanal 20 leads, Kanal 1 is last, and Kanal 0 has
        // dropped out.
        Wait.until(() -> a.channels.size() == 20, T);
        assertEquals("Kanal 20", a.channels.get(0).name);
        assertEquals("Kanal 1", a.channels.get(19).name);
        // User agent and id survive storage along with the other fields.
        assertEquals("UA|x", a.channels.get(0).userAgent);
        assertEquals("K20.tr", a.channels.get(0).id);
    }

    @Test
    public void continueButtonPlaysTheLastChannelAndTheRailOpensTheSeries() {
        Context app = RuntimeEnvironment.getApplication();
        IptvChannel last = new IptvChannel("Haber Bir", "https://streams.example/live/haberbir/index.m3u8", "", "News", null, null, "HaberBir.tr");
        // Stored before the activity starts, so the continue button can show this channel.
        new ChannelRepository(app).addRecent(last);
        // diziDevam holds a JSON array of series names; it fills the continue rail.
        app.getSharedPreferences("tv", 0).edit().putString("diziDevam", "[\"Kuzey Yıldızı\"]").apply();
        MainActivity a = start();
        TextView cont = a.findViewById(R.id.btnContinue);
        assertEquals(View.VISIBLE, cont.getVisibility());
        assertEquals("▶ Continue: Haber Bir", cont.getText().toString());
        cont.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The continue button plays index 0 of DEFAULT_ITEMS, which holds the last channel.
        assertEquals(0, play.getIntExtra("index", -1));
        assertEquals(last.url, ChannelDefaults.DEFAULT_ITEMS.get(0).url);
        LinearLayout rail = a.findViewById(R.id.continueRail);
        assertEquals(1, rail.getChildCount());
        LinearLayout tile = (LinearLayout) rail.getChildAt(0);
        // In a tile, child 1 is the title and child 0 the image, whose picture loads later.
        assertEquals("Kuzey Yıldızı", ((TextView) tile.getChildAt(1)).getText().toString());
        Wait.until(() -> ((ImageView) tile.getChildAt(0)).getDrawable() != null, T);
        tile.performClick();
        // The rail opens the series in YtPlayerActivity, passing its name in the "dizi" extra.
        Intent series = Wait.started(T);
        assertEquals(YtPlayerActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("Kuzey Yıldızı", series.getStringExtra("dizi"));
    }
}

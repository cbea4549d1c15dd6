/*
 * Builds and runs the TV home screen: a vertical list of titled rows mixing channel lists and app
 * or archive tiles, plus the handling when a tile or channel is picked. onCreate wires the views
 * and nav buttons, decides whether last-channel auto-play is pending, queues the country channel
 * load on the single-thread executor and handles resume ids and "oynat" deep links. refreshRows
 * rebuilds `rows` from `channels`, the repository and the settings, with kids mode filtering and
 * hiding most rows. It then diffs against the previous rows to choose a full rebind or per-row
 * updates. openChannel and handleTileClick turn a selection into an activity launch.
 */
package com.obderio.tv;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.ui.ActivityTask;
import app.tv.ui.AppLanguage;
import app.tv.ui.AppSettings;
import app.tv.ui.AppState;
import app.tv.ui.IptvClient;
import app.tv.ui.IptvChannel;
import app.tv.ui.ChannelCatalog;
import app.tv.ui.ChannelDefaults;
import app.tv.ui.ChannelGroup;
import app.tv.ui.ChannelIndex;
import app.tv.ui.ChannelRepository;
import app.tv.ui.LiveCatalog;
import app.tv.ui.ContentAdapter;
import app.tv.ui.ForecastCache;
import app.tv.ui.IndexLookupFunction;
import app.tv.ui.Localizer;
import app.tv.ui.Platform;
import app.tv.ui.Source;
import app.tv.ui.TvHomeNavListener;
import app.tv.ui.TvHomeTask;
import app.tv.ui.TvModeDetector;

import data.CategorySource;

import androidx.appcompat.app.AppCompatActivity;

import helpers.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.TaskRunnable;

import kotlin.ranges.IntRange;

import portal.PortalApi;

import kotlin.text.StringsKt;

import ranking.ChannelRanking;

import history.Prefs;

import app.tasks.BackgroundTask;

import playlist.PlaylistBuilder;

public final class TvHomeActivity extends AppCompatActivity {

    /**
     * Constructed with the activity and bound to rowsView in onCreate; refreshRows only sends it
     * change notifications.
     */
    public final ContentAdapter adapter = new ContentAdapter(this);
    public RecyclerView rowsView;
    public TextView status;
    public ChannelRepository repo;
    public AppSettings settings;
    /**
     * One worker thread, so the country load and the task queued by each refreshRows run one at a
     * time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    // The same handler under the names the tasks use.
    public final Handler mainHandler = uiHandler;
    public final Handler handler = uiHandler;
    public static final int DEFAULT_INDEX = 0;
    // All loaded channels.
    public List channels;
    // Rows currently shown on the home screen.
    public List<ChannelGroup> rows = channels = CollectionsKt.emptyList();

    /**
     * Decided only on a fresh start in onCreate and cleared there when an "oynat" link plays a
     * channel instead.
     */
    public boolean autoPlayPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvModeDetector.INSTANCE.apply(this);
        setContentView(R.layout.activity_tv_home);
        // Loaded before any refreshRows call, which reads ChannelCatalog.categories,
        // categoryNames, youtubeChannels and platforms.
        ChannelCatalog.load(this);

        repo = new ChannelRepository(this);
        settings = new AppSettings(this);

        View topView = findViewById(R.id.rows);
        rowsView = (RecyclerView) topView;
        TextView textView = findViewById(R.id.status);
        status = textView;

        rowsView.setLayoutManager(new LinearLayoutManager(this));
        rowsView.setAdapter(adapter);
        // With no item animator, notifyItemChanged rebinds a row in place without a change
        // animation.
        rowsView.setItemAnimator(null);

        ((Button) findViewById(R.id.btnAll)).setOnClickListener(new TvHomeNavListener(this, 0));
        ((Button) findViewById(R.id.btnLive)).setOnClickListener(new TvHomeNavListener(this, 1));
        ((Button) findViewById(R.id.btnSettings)).setOnClickListener(new TvHomeNavListener(this, 2));

        Context applicationContext = getApplicationContext();
        // Holding the application context rather than the activity in this static field does not
        // keep the activity alive.
        AppState.app = applicationContext;
        // Task 3 is posted, so it runs after onCreate returns, and only outside kids mode while
        // the "onboarded" flag in the "tv" preferences is unset or false.
        if (!settings.isKidsMode() && !getSharedPreferences("tv", 0).getBoolean("onboarded", false)) {
            uiHandler.post(new TvHomeTask(this, 3));
        }
        if (savedInstanceState == null) {
            // Defaults to true; turned off by the "autoPlayLast" preference or a true "noAuto"
            // extra. Skipped on recreation, so a restored activity keeps the field's initial
            // false.
            autoPlayPending = settings.prefs.getBoolean("autoPlayLast", true) && !getIntent().getBooleanExtra("noAuto", false);
        }
        status.setText(Localizer.text("Yükleniyor…", "Loading…"));
        // With a default locale country of "de", the source id is "c:DE" while
        // PortalApi.countryUrl still receives the lowercase "de".
        String country = getCountryCode().toUpperCase(Locale.ROOT);
        Source source = new Source("c:" + country, getCountryName(), PortalApi.countryUrl(getCountryCode()));
        executor.execute(new TaskRunnable(this, 14, source));
        if (savedInstanceState == null) {
            // The "devam" id runs on its own new thread, not the executor, so it does not wait
            // behind the country load.
            String resumeId = getIntent().getStringExtra("devam");
            if (resumeId != null) {
                new Thread(new ActivityTask(this, resumeId, 0)).start();
            }
        }
        // A preview-channel program's link (BackgroundTask 11: vistaplay://oynat?u=<stream url>)
        // plays that favorite or recent channel, as its tile does, instead of the last channel.
        Uri link = savedInstanceState == null ? getIntent().getData() : null;
        // getData is null for a plain launch, and only the host "oynat" is handled.
        if (link != null && "oynat".equals(link.getHost())) {
            autoPlayPending = false;
            // Rebuilds the favorites-then-recent list, filtered to allowed channels in kids mode,
            // so the index found below refers to this queue.
            List published = PlaylistBuilder.INSTANCE.merge(repo.getFavorites(), repo.getRecent());
            List queue = settings.isKidsMode() ? Lists.filterAllowed(published, settings.getAllowedChannels()) : published;
            for (int i = 0; i < queue.size(); i++) {
                // Only the first channel whose url equals the "u" parameter opens. A missing
                // parameter gives null, which matches nothing, so nothing plays and auto-play
                // stays off.
                if (((IptvChannel) queue.get(i)).url.equals(link.getQueryParameter("u"))) {
                    // Wrapping the whole queue in a row lets openChannel hand every queued channel
                    // to the player, not just the matched one.
                    openChannel(new ChannelGroup(4, "", queue, null), i);
                    break;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so favorites, recents and settings changed elsewhere
        // are reflected.
        refreshRows();
    }

    /**
     * An empty locale country falls back to "TR"; the result is lowercase, e.g. "US" becomes "us".
     */
    public final String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        if (country.length() == 0) {
            country = "TR";
        }
        String lowerCase = country.toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    public final String getCountryName() {
        String countryCode = getCountryCode();
        Locale locale = Locale.ROOT;
        String upperCase = countryCode.toUpperCase(locale);
        // Named in Turkish when AppLanguage.turkish is set, otherwise in the default locale, e.g.
        // "DE" gives "Almanya" or, under English, "Germany".
        String displayCountry = new Locale("", upperCase).getDisplayCountry(AppLanguage.turkish ? new Locale("tr") : Locale.getDefault());
        // A region with no display name falls back to its uppercase code.
        if (displayCountry.length() == 0) {
            displayCountry = getCountryCode().toUpperCase(locale);
        }
        return displayCountry;
    }

    /**
     * Rebuilds every home row from the loaded channels and repository data, queues a follow-up
     * task, then notifies the adapter with the smallest change the title and signature comparison
     * allows.
     */
    public final void refreshRows() {
        if (this.channels.isEmpty()) {
            return;
        }
        ChannelIndex channelIndex = ForecastCache.indexFor(getCountryCode());
        CategorySource categorySource = this.repo.getCategorySource();
        ArrayList visibleChannels = new ArrayList();
        // visibleChannels keeps the channels for which LiveCatalog.isAllowedStream against the
        // repository's category source is false.
        for (Object obj : this.channels) {
            if (!LiveCatalog.isAllowedStream(categorySource, (IptvChannel) obj)) {
                visibleChannels.add(obj);
            }
        }
        final String countryName = getCountryName();
        List recent = this.repo.getRecent();
        final List favorites = this.repo.getFavorites();
        // Maps a channel id to its rank in the country's index; both ChannelRanking.sort and the
        // popular filter below use it.
        final IndexLookupFunction indexOf = new IndexLookupFunction(channelIndex, 1);
        final boolean kidsMode = this.settings.isKidsMode();
        final Set allowed = this.settings.getAllowedChannels();
        ArrayList archiveSources = new ArrayList();
        for (Object obj : this.repo.getSources()) {
            // Archive sources are those whose URL parses as IPTV credentials.
            if (IptvClient.parseCredentials(((Source) obj).url) != null) {
                archiveSources.add(obj);
            }
        }
        final Iterable currentSources = Prefs.continueWatching(this);
        // Kids filtering happens before ranking, so the popular and category rows built from
        // `ranked` contain only allowed channels.
        final ArrayList ranked = ChannelRanking.sort(kidsMode ? Lists.filterAllowed(visibleChannels, allowed) : visibleChannels, indexOf);
        ArrayList groups = new ArrayList();
        // Kind 4 rows are built with a channel list and no tiles; kind 2 rows below pass tiles and
        // no channel list.
        groups.add(new ChannelGroup(4, Localizer.text("▶ Son izlenenler", "▶ Recently watched"), kidsMode ? Lists.filterAllowed(recent, allowed) : recent, null));
        if (!kidsMode) {
            String continueTitle = Localizer.text("⏯ İzlemeye devam et", "⏯ Continue watching");
            ArrayList continueTiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentSources, 10));
            for (Object obj : currentSources) {
                String id = (String) obj;
                // The "devam:" package is routed by handleTileClick to ActivityTask with the id.
                continueTiles.add(new Platform(id, Lists.single("devam:" + id), -3790808));
            }
            groups.add(new ChannelGroup(2, continueTitle, null, continueTiles));
        }
        // Channels without a rank in the index are looked up as Integer.MAX_VALUE.
        ArrayList popular = new ArrayList();
        for (Object obj : ranked) {
            if (((Number) indexOf.invoke(((IptvChannel) obj).id)).intValue() != Integer.MAX_VALUE) {
                popular.add(obj);
            }
        }
        String popularTitle = Localizer.format("🔥 Popüler · {0}", "🔥 Popular · {0}", countryName);
        // At most 20 channels. If 3 of 50 channels are ranked the row holds those 3; if none are,
        // it falls back to the first 20 of `ranked`.
        List topChannels = CollectionsKt.take(popular.isEmpty() ? ranked : popular, 20);
        groups.add(new ChannelGroup(4, popularTitle, topChannels, null));
        groups.add(new ChannelGroup(4, Localizer.text("⭐ Favorilerim", "⭐ My favorites"), kidsMode ? Lists.filterAllowed(favorites, allowed) : favorites, null));
        if (!kidsMode) {
            groups.add(new ChannelGroup(2, Localizer.localize("\uD83C\uDDF9\uD83C\uDDF7 Türk dizileri ve Yeşilçam", "\uD83C\uDDF9\uD83C\uDDF7 Turkish series & classic films"), null, CollectionsKt.listOf(new Platform[]{new Platform(Localizer.localize("📺 Türk dizileri", "📺 Turkish series"), Lists.single("archive:dizi"), -3790808), new Platform(Localizer.localize("\uD83C\uDF9E Yeşilçam filmleri", "\uD83C\uDF9E Turkish classic films"), Lists.single("archive:yesilcam"), -9614271)})));
        }
        if (!kidsMode && !archiveSources.isEmpty()) {
            String archiveTitle = Localizer.text("\uD83C\uDFAC Film ve dizi arşivim", "\uD83C\uDFAC My movie & series archive");
            ArrayList archiveTiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(archiveSources, 10));
            for (Object obj : archiveSources) {
                Source archiveSource = (Source) obj;
                // A null source url yields the target "archive:" with nothing after it, which
                // handleTileClick sends to ArchiveActivity as an empty "url".
                String tileName = StringsKt.removePrefix(archiveSource.title, "\uD83D\uDD17 ");
                String id = archiveSource.url;
                if (id == null) {
                    id = "";
                }
                archiveTiles.add(new Platform(tileName, Lists.single("archive:".concat(id)), -7461718));
            }
            groups.add(new ChannelGroup(2, archiveTitle, null, archiveTiles));
        }
        // Rows follow the catalog's category order. A channel joins every category whose group set
        // contains its group, so it can appear in several rows, in ranked order.
        for (Pair pair : (List<Pair>) ChannelCatalog.categories) {
            String category = (String) pair.getFirst();
            Set categoryGroups = (Set) pair.getSecond();
            // Kids mode only keeps the kids category.
            if (kidsMode && !"🧸 Çocuk".equals(category)) {
                continue;
            }
            // Categories with no English name keep the Turkish title in both languages.
            String englishName = (String) ChannelCatalog.categoryNames.get(category);
            if (englishName == null) {
                englishName = category;
            }
            String categoryTitle = Localizer.text(category, englishName);
            ArrayList categoryChannels = new ArrayList();
            for (Object obj : ranked) {
                if (categoryGroups.contains(((IptvChannel) obj).group)) {
                    categoryChannels.add(obj);
                }
            }
            groups.add(new ChannelGroup(4, categoryTitle, categoryChannels, null));
        }
        if (!kidsMode) {
            groups.add(new ChannelGroup(2, Localizer.text("▶ Resmi YouTube kanalları", "▶ Official YouTube channels"), null, ChannelCatalog.youtubeChannels));
        }
        if (!kidsMode) {
            groups.add(new ChannelGroup(2, Localizer.text("\uD83D\uDCFA Platformlarım", "\uD83D\uDCFA My platforms"), null, ChannelCatalog.platforms));
        }
        if (!kidsMode) {
            groups.add(new ChannelGroup(2, Localizer.text("\uD83C\uDF9E Klasik filmler (telifsiz)", "\uD83C\uDF9E Classic movies (public domain)"), null, Lists.single(new Platform(Localizer.text("Ücretsiz klasik filmler", "Free classic movies"), Lists.single("archive:free"), -13712224))));
        }
        ArrayList newRows = new ArrayList();
        for (Object obj : groups) {
            ChannelGroup group = (ChannelGroup) obj;
            // Drops rows with neither channels nor tiles, such as empty favorites or an empty
            // category.
            if (group.channels.isEmpty() && group.platforms.isEmpty()) {
                continue;
            }
            newRows.add(obj);
        }
        // The previous list is kept only for the diff below; `rows` already points at the new list
        // before the adapter is notified.
        final List oldRows = this.rows;
        this.rows = newRows;
        // Queued on every refresh. Kids mode runs task 4; otherwise BackgroundTask 11 gets freshly
        // read favorites and recents.
        if (this.settings.isKidsMode()) {
            this.executor.execute(new TvHomeTask(this, 4));
        } else {
            final List favoriteChannels = this.repo.getFavorites();
            final List recentChannels = this.repo.getRecent();
            this.executor.execute(new BackgroundTask(this, favoriteChannels, recentChannels, 11));
        }
        ArrayList oldTitles = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldRows, 10));
        Iterator it = oldRows.iterator();
        while (it.hasNext()) {
            oldTitles.add(((ChannelGroup) it.next()).title);
        }
        ArrayList newTitles = new ArrayList(CollectionsKt.collectionSizeOrDefault(newRows, 10));
        for (Object obj : newRows) {
            newTitles.add(((ChannelGroup) obj).title);
        }
        RecyclerView.Adapter rowsAdapter = this.adapter;
        // A different set of rows needs a full rebind; otherwise only changed rows are refreshed.
        if (!oldTitles.equals(newTitles)) {
            rowsAdapter.notifyDataSetChanged();
            // The kids status text is set in both branches, since the full-rebind path returns
            // early.
            if (this.settings.isKidsMode()) {
                this.status.setText(Localizer.text("🧸 Çocuk modu", "🧸 Kids mode"));
            }
            return;
        }
        // Equal title lists guarantee equal sizes, so index i compares the same row in old and
        // new.
        IntRange indices = CollectionsKt.getIndices(newRows);
        ArrayList changed = new ArrayList();
        for (Object obj : indices) {
            int index = ((Number) obj).intValue();
            if (!rowSignature((ChannelGroup) oldRows.get(index)).equals(rowSignature((ChannelGroup) newRows.get(index)))) {
                changed.add(obj);
            }
        }
        Iterator it2 = changed.iterator();
        while (it2.hasNext()) {
            int index = ((Number) it2.next()).intValue();
            rowsAdapter.notifyItemChanged(index);
        }
        if (this.settings.isKidsMode()) {
            TextView textView = this.status;
            textView.setText(Localizer.text("🧸 Çocuk modu", "🧸 Kids mode"));
        }
    }

    /**
     * Summarises a row as one "name|current title|category lookup" string per channel, followed by
     * the tile names. A channel whose programme title changes from "A" to "B" gives a different
     * string, so its row is rebound. List equality is ordered, so reordering also counts as a
     * change.
     */
    public final ArrayList rowSignature(ChannelGroup column) {
        List channels = column.channels;
        ArrayList parts = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
        Iterator it = channels.iterator();
        while (it.hasNext()) {
            IptvChannel channel = (IptvChannel) it.next();
            String name = channel.name;
            String title = ForecastCache.currentTitle(channel);
            if (title == null) {
                // A channel with no current title contributes an empty middle part instead of
                // "null".
                title = "";
            }
            parts.add(name + "|" + title + "|" + this.repo.getCategorySource().lookup(channel.name));
        }
        List platforms = column.platforms;
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(platforms, 10));
        Iterator it2 = platforms.iterator();
        while (it2.hasNext()) {
            names.add(((Platform) it2.next()).name);
        }
        return new ArrayList(CollectionsKt.plus(parts, names));
    }

    /**
     * Refuses channels locked by the settings with a long toast. Otherwise it publishes the row's
     * full channel list through the static ChannelDefaults.DEFAULT_ITEMS and starts PlayerActivity
     * with only the index, so the field must be set before startActivity.
     */
    public final void openChannel(ChannelGroup column, int index) {
        IptvChannel channel = (IptvChannel) column.channels.get(index);
        if (this.settings.isChannelLocked(channel)) {
            Toast.makeText(this, Localizer.text("🔒 Kilitli kanal: Tüm kanallar ekranından PIN ile açın.", "🔒 Locked channel: unlock it with the PIN from the All channels screen."), 1).show();
            return;
        }
        List channels = column.channels;
        ChannelDefaults.DEFAULT_ITEMS = channels;
        startActivity(new Intent(this, PlayerActivity.class).putExtra("index", index));
    }

    /**
     * Dispatches on the first package entry's prefix: "devam:" resumes through ActivityTask,
     * "archive:" opens ArchiveActivity, and "yt:" opens YouTube. Any other entry list is treated
     * as installable app packages. The checks run in that order and each returns once handled.
     */
    public static final void handleTileClick(TvHomeActivity activity, Platform platform) {
        List innernames = platform.packages;
        String item = (String) CollectionsKt.firstOrNull(innernames);
        if (item != null && StringsKt.startsWith(item, "devam:", false)) {
            new Thread(new ActivityTask(activity, StringsKt.removePrefix(item, "devam:"), 0)).start();
            return;
        }
        String item2 = (String) CollectionsKt.firstOrNull(innernames);
        if (item2 != null && StringsKt.startsWith(item2, "archive:", false)) {
            String target = StringsKt.removePrefix(item2, "archive:");
            Intent archiveIntent = new Intent(activity, ArchiveActivity.class);
            // A string switch. Each case rechecks equals, so only the exact targets set their
            // flags: "yesilcam" sets dizi true with series false, "dizi" sets both true, and
            // "free" sets free. Any other target, such as an archive source URL, is passed as
            // "url".
            switch (target.hashCode()) {
                case -1032117947:
                    if (target.equals("yesilcam")) {
                        archiveIntent.putExtra("dizi", true).putExtra("series", false);
                        break;
                    }
                    archiveIntent.putExtra("url", target);
                    break;
                case 3083892:
                    if (target.equals("dizi")) {
                        archiveIntent.putExtra("dizi", true).putExtra("series", true);
                        break;
                    }
                    archiveIntent.putExtra("url", target);
                    break;
                case 3151468:
                    if (target.equals("free")) {
                        archiveIntent.putExtra("free", true);
                        break;
                    }
                    archiveIntent.putExtra("url", target);
                    break;
                default:
                    archiveIntent.putExtra("url", target);
                    break;
            }
            activity.startActivity(archiveIntent);
            return;
        }
        String item3 = (String) CollectionsKt.firstOrNull(innernames);
        int i = 0;
        if (item3 != null && StringsKt.startsWith(item3, "yt:", false)) {
            String path = StringsKt.removePrefix(item3, "yt:");
            String url = "https://www.youtube.com/" + path;
            Uri uri = Uri.parse(url);
            // TV app first, then the phone app, then any handler.
            List youtubePackages = CollectionsKt.listOf(new String[]{"com.google.android.youtube.tv", "com.google.android.youtube", null});
            // Tries each candidate in turn. The null entry leaves the intent implicit for any
            // handler, and each ActivityNotFoundException moves to the next. The toast shows only
            // when all three fail.
            while (i < 3) {
                String packageName = (String) youtubePackages.get(i);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    if (packageName != null) {
                        intent.setPackage(packageName);
                    }
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    i++;
                }
            }
            Toast.makeText(activity, Localizer.text("YouTube bu cihazda açılamadı", "YouTube couldn't be opened on this device"), 1).show();
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        String installed = null;
        Iterator it = innernames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            // Picks the first package, in list order, that has either a TV-launcher or a regular
            // launch intent.
            if (packageManager.getLeanbackLaunchIntentForPackage(name) != null || packageManager.getLaunchIntentForPackage(name) != null) {
                installed = name;
                break;
            }
        }
        Intent launchIntent;
        if (installed != null) {
            // The TV-launcher intent is preferred; the regular one is used only when it is absent.
            launchIntent = packageManager.getLeanbackLaunchIntentForPackage(installed);
            if (launchIntent == null) {
                launchIntent = packageManager.getLaunchIntentForPackage(installed);
            }
        } else if (!innernames.isEmpty()) {
            // Not installed: open the store page of the first package.
            launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + CollectionsKt.first(innernames)));
        } else {
            // With no packages at all, the store is searched for the tile name, URL-encoded.
            launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=" + Uri.encode(platform.name) + "&c=apps"));
        }
        // Store links can fail too on devices without a store app, which also ends in the toast.
        try {
            activity.startActivity(launchIntent);
        } catch (ActivityNotFoundException unused2) {
            Toast.makeText(activity, Localizer.format("{0} bu cihazda açılamadı. Play Store'dan yükleyin.", "{0} couldn't be opened on this device. Install it from the Play Store.", platform.name), 1).show();
        }
    }
}

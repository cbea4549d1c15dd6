/*
 * Screen that browses a catalog of items in two tabs, with a row of category chips, a search box
 * and a grid of results. onCreate reads the launch extras, binds the views and listeners, and ends
 * by calling selectTab. selectTab shows the tab's list from cache when it is there, or clears the
 * screen and hands the load to a single background thread. updateCategories rebuilds the chips
 * from a list and then calls applyFilter, which narrows the cached list by the selected chip and
 * the search text into results and refreshes the status line and grid.
 */
package com.obderio.tv;

import kotlin.collections.CollectionsKt;
import kotlin.collections.GroupingKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.ui.ArchiveAdapter;
import app.tv.ui.ArchiveClickListener;
import app.tv.ui.ArchiveDialogClickListener;
import app.tv.ui.Catalog;
import app.tv.ui.ChannelCatalog;
import app.tv.ui.ContentAdapter;
import app.tv.ui.DialogClickListener2;
import app.tv.ui.Episode;
import app.tv.ui.IptvClient;
import app.tv.ui.IterableSource;
import app.tv.ui.Localizer;
import app.tv.ui.SearchWatcher;
import app.tv.ui.Series;
import app.tv.ui.ServerCredentials;
import app.tv.ui.SortComparator2;
import app.tv.ui.VodItem;
import app.util.TextMatcher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import portal.PortalApi;

import kotlin.text.StringsKt;

import tasks.SelectTabTask;

public final class ArchiveActivity extends AppCompatActivity
{
    /**
     * Set from the free extra. It skips the credential check, relabels the movies tab and hides
     * the series tab.
     */
    public boolean free;
    /**
     * Which tab is active, with true meaning series. It is also the key used to look up that tab's
     * list in cache.
     */
    public boolean seriesSelected;
    /**
     * Set from the dizi extra. It skips the credential check, relabels both tabs and adds a suffix
     * to the status line.
     */
    public boolean showSeries;
    public static final int DEFAULT_MODE = 0;
    /**
     * Parsed from the url extra in onCreate, and set only when neither free nor showSeries is on.
     */
    public ServerCredentials archive;
    /**
     * Filtered items from the last applyFilter. A new list replaces it each time, and it is
     * emptied while a tab loads.
     */
    public List results = CollectionsKt.emptyList();
    public final ContentAdapter categoryAdapter = new ContentAdapter(this);
    public final ArchiveAdapter gridAdapter = new ArchiveAdapter(this);
    public EditText search;
    /**
     * Label of the chip that filters the grid, matched against an item's category or tags. Null
     * means no chip filter, and it is reset to null on every tab switch.
     */
    public String selectedSeries;
    public TextView status;
    public Button tabMovies;
    public Button tabSeries;
    /**
     * Read from the diziAc extra in onCreate.
     */
    public String initialSeries;
    /**
     * One worker thread, so tab loads run one at a time in the order they are submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, for posting work back to the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Loaded item lists keyed by the boxed tab flag, false for movies and true for series. A
     * missing entry means that tab has not loaded yet.
     */
    public final HashMap cache = new HashMap();

    // Counts the values, sorts the counted entries and returns their keys
    public static final ArrayList collectKeys(ArrayList arrayList)
    {
        // eachCount yields one map entry per distinct key with its count, so each key appears once
        // in the result, in the comparator's order.
        Iterable sortedEntries = CollectionsKt.sortedWith(GroupingKt.eachCount(new IterableSource(0, arrayList)).entrySet(), new SortComparator2(0));
        final ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedEntries, 10));
        for (Object entry : sortedEntries)
        {
            // Keys are read back as strings, and the counts are dropped once the order is set.
            arrayList2.add((String) ((Map.Entry) entry).getKey());
        }
        return arrayList2;
    }

    // Other names the callers use: the selected chip is read as selectedCategory, and the grid
    // refresh is refreshGrid.
    public final String getSelectedCategory()
    {
        return this.selectedSeries;
    }

    public final void refreshGrid()
    {
        applyFilter();
    }

    public final void applyFilter()
    {
        // Nothing is loaded for the active tab yet, so results, status and grid are left as they
        // are.
        final List list = (List) this.cache.get(this.seriesSelected);
        if (list == null) return;
        final String selectedSeries = this.selectedSeries;
        final EditText viewQ = this.search;
        // search is bound in onCreate, and reaching here before that throws the uninitialized
        // property exception.
        if (viewQ == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("search");
            throw null;
        }
        final String charSequence = viewQ.getText().toString();
        Intrinsics.checkNotNullParameter(charSequence, "query");
        // The query is trimmed and normalized once here and reused for every item, so surrounding
        // spaces never affect matching.
        final String normalizedQuery = TextMatcher.normalize(StringsKt.trim(charSequence).toString());
        final ArrayList arrayList = new ArrayList();
        // Keep items in the selected category or tag that match the search text
        for (final Object item : list)
        {
            final VodItem vodItem = (VodItem) item;
            // With no chip selected, every item passes the first part. Otherwise a chip named
            // Drama keeps an item whose category is Drama or whose tags include Drama, and the
            // name must still match the query.
            if ((selectedSeries == null || Intrinsics.areEqual(vodItem.category, selectedSeries) || vodItem.tags.contains(selectedSeries)) && TextMatcher.matches(vodItem.name, normalizedQuery))
            {
                arrayList.add(item);
            }
        }
        // results is swapped for the new list rather than edited in place.
        this.results = arrayList;
        final TextView status = this.status;
        if (status == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        String count;
        // The count is formatted with the wording for the active tab, using the number of kept
        // items.
        if (this.seriesSelected)
        {
            count = Localizer.localize("{0} dizi", "{0} series", arrayList.size());
        }
        else
        {
            count = Localizer.localize("{0} film", "{0} movies", arrayList.size());
        }
        String suffix;
        // The source suffix is added only when showSeries is on.
        if (this.showSeries)
        {
            suffix = Localizer.localize(" \u00b7 kanallar\u0131n resmi YouTube hesaplar\u0131ndan", " \u00b7 from broadcasters' official YouTube channels");
        }
        else
        {
            suffix = "";
        }
        status.setText(count + suffix);
        final ArchiveAdapter gridAdapter = this.gridAdapter;
        // The whole grid is refreshed because the list was replaced as a whole.
        gridAdapter.notifyDataSetChanged();
    }

    public final void updateCategories(final List list)
    {
        // The All label always comes first in the chip row.
        final List allLabel = CollectionsKt.listOf(Localizer.localize("T\u00fcm\u00fc", "All"));
        // Every item's category is gathered with repeats so collectKeys can count and order them.
        final ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (final Object next : list)
        {
            arrayList.add(((VodItem) next).category);
        }
        // Chip order is All, then categories, then tags with the first prefix, then tags with the
        // second prefix.
        final List withCategories = CollectionsKt.plus(allLabel, collectKeys(arrayList));
        final ArrayList list2 = new ArrayList();
        final Iterator iterator2 = list.iterator();
        while (iterator2.hasNext())
        {
            // Tags from all items are flattened into one list before they are filtered by prefix.
            CollectionsKt.addAll(list2, ((VodItem) iterator2.next()).tags);
        }
        final ArrayList list3 = new ArrayList();
        for (final Object next2 : list2)
        {
            // Only tags starting with this prefix become chips here; tags with neither prefix
            // never reach the chip row.
            if (StringsKt.startsWith((String) next2, "\ud83c\udf0d", false))
            {
                list3.add(next2);
            }
        }
        final List withRegions = CollectionsKt.plus(withCategories, collectKeys(list3));
        final ArrayList list4 = new ArrayList();
        final Iterator iterator4 = list.iterator();
        while (iterator4.hasNext())
        {
            // The tags are gathered a second time for the second prefix group.
            CollectionsKt.addAll(list4, ((VodItem) iterator4.next()).tags);
        }
        final ArrayList list5 = new ArrayList();
        for (final Object next3 : list4)
        {
            if (StringsKt.startsWith((String) next3, "\ud83d\udde3", false))
            {
                list5.add(next3);
            }
        }
        final List categories = CollectionsKt.plus(withRegions, collectKeys(list5));
        final ContentAdapter categoryAdapter = this.categoryAdapter;
        // Chip data is replaced and redrawn before the grid is filtered again.
        categoryAdapter.data = categories;
        categoryAdapter.notifyDataSetChanged();
        // Refilters with the current chip and query so the grid matches the new list.
        this.applyFilter();
    }

    public final void showEpisodeMenu(final int n)
    {
        // A missing catalog or series list, or an index out of range, ends the call without
        // showing anything; getOrNull returns null for a bad index.
        final Catalog catalog = PortalApi.catalog;
        if (catalog != null)
        {
            final List list = catalog.series;
            if (list != null)
            {
                final Series series = (Series) CollectionsKt.getOrNull(list, n);
                if (series != null)
                {
                    // Last watched episode index, stored under the diziSon: key plus the series
                    // name, or -1 when nothing is stored.
                    final int lastEpisode = this.getSharedPreferences("tv", 0).getInt("diziSon:" + series.name, -1);
                    final Iterable episodes = series.episodes;
                    final ArrayList<String> list2 = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(episodes, 10));
                    for (final Episode next : (Iterable<Episode>) episodes)
                    {
                        final StringBuilder sb = new StringBuilder();
                        sb.append(next.title);
                        sb.append(" \u00b7 ");
                        // Integer division, so a value of 2730 shows as 45 min.
                        sb.append(next.number / 60);
                        sb.append(Localizer.localize(" dk", " min"));
                        list2.add(sb.toString());
                    }
                    // Resume is offered only for a stored index inside the episode list. With 8
                    // episodes, a stored 10 or the default -1 gives no resume row.
                    final boolean canResume = lastEpisode >= 0 && lastEpisode < series.episodes.size();
                    List list3;
                    if (canResume)
                    {
                        list3 = CollectionsKt.listOf(Localizer.localize("\u25b6 Devam et: ", "\u25b6 Continue: ") + ((Episode) series.episodes.get(lastEpisode)).title);
                    }
                    else
                    {
                        list3 = CollectionsKt.emptyList();
                    }
                    // When the resume row is present it comes first, so every episode row sits one
                    // position lower in the dialog.
                    final List items = CollectionsKt.plus(list3, list2);
                    // lastEpisode and the series go to the item listener, and the neutral share
                    // button gets its own listener.
                    new AlertDialog.Builder(this).setTitle(series.name + " \u00b7 " + series.channel).setItems((CharSequence[]) items.toArray(new String[0]), new ArchiveDialogClickListener(lastEpisode, series, this)).setNeutralButton(Localizer.localize("\u2197 Payla\u015f", "\u2197 Share"), new DialogClickListener2(this, series, 1)).show();
                }
            }
        }
    }

    public final void openPlayer(final int intExtra, final String stringExtra, final List list, final List list2)
    {
        final Intent intent = new Intent(this, YtPlayerActivity.class);
        // The lists are copied into ArrayList because putStringArrayListExtra accepts only that
        // type.
        final ArrayList list3 = new ArrayList<String>(list);
        final Intent intent2 = intent.putStringArrayListExtra("ids", list3);
        final ArrayList list4 = new ArrayList<String>(list2);
        // The player receives the id list, the name list under adlar, the start index under i and
        // the string under dizi.
        this.startActivity(intent2.putStringArrayListExtra("adlar", list4).putExtra("i", intExtra).putExtra("dizi", stringExtra));
    }

    public final void selectTab(final boolean seriesSelected)
    {
        this.seriesSelected = seriesSelected;
        // Switching tabs clears the chip filter.
        this.selectedSeries = null;
        final Button tabMovies = this.tabMovies;
        if (tabMovies == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tabMovies");
            throw null;
        }
        tabMovies.setSelected(!seriesSelected);
        final Button tabSeries = this.tabSeries;
        if (tabSeries == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tabSeries");
            throw null;
        }
        tabSeries.setSelected(seriesSelected);
        // A cached list fills the chips and grid at once and skips the background load.
        final List list = (List) this.cache.get(seriesSelected);
        if (list != null)
        {
            this.updateCategories(list);
            return;
        }
        final TextView status = this.status;
        if (status == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        status.setText(Localizer.localize("Yükleniyor…", "Loading…"));
        // The grid and chips are emptied while loading so the previous tab's items are not shown.
        final List list2 = CollectionsKt.emptyList();
        this.results = list2;
        final ArchiveAdapter gridAdapter = this.gridAdapter;
        gridAdapter.notifyDataSetChanged();
        final ContentAdapter categoryAdapter = this.categoryAdapter;
        categoryAdapter.data = list2;
        categoryAdapter.notifyDataSetChanged();
        // The list is not cached yet, load it in the background
        this.executor.execute(new SelectTabTask(this, seriesSelected, 1));
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(2131558428);
        ChannelCatalog.applyInsetPadding(this);
        this.free = this.getIntent().getBooleanExtra("free", false);
        this.showSeries = this.getIntent().getBooleanExtra("dizi", false);
        this.initialSeries = this.getIntent().getStringExtra("diziAc");

        // Credentials are needed only outside the free and dizi modes. An unparseable url closes
        // the screen before any view is bound.
        if (!this.free && !this.showSeries)
        {
            ServerCredentials credentials = IptvClient.parseCredentials(this.getIntent().getStringExtra("url"));
            if (credentials == null)
            {
                this.finish();
                return;
            }

            this.archive = credentials;
        }

        View view = this.findViewById(2131361801);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.status = (TextView) view;
        view = this.findViewById(2131361800);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.search = (EditText) view;
        view = this.findViewById(2131362195);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tabMovies = (Button) view;
        view = this.findViewById(2131362196);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tabSeries = (Button) view;
        RecyclerView rv = (RecyclerView) this.findViewById(2131361798);
        // Chips sit in one horizontal scrolling row.
        rv.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)));
        rv.setAdapter((RecyclerView.Adapter) this.categoryAdapter);

        float density = this.getResources().getDisplayMetrics().density;

        // Grid columns for tiles of about 140dp, at least two
        int cols = (int) (this.getResources().getDisplayMetrics().widthPixels / density / (float) 140);
        RecyclerView gridView = (RecyclerView) this.findViewById(2131361799);
        // Columns are the width in dp divided by 140, with at least two. For example, 1080 px at
        // density 2.625 is about 411 dp, which gives 2 columns, while 1920 px at density 1 gives
        // 13.
        gridView.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(this, Math.max(2, cols))));
        gridView.setAdapter((RecyclerView.Adapter) this.gridAdapter);

        Button tabM = this.tabMovies;
        if (tabM == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tabMovies");
            throw null;
        }
        else
        {
            // The same listener class serves both tabs, told apart by its second argument.
            tabM.setOnClickListener((View.OnClickListener) (new ArchiveClickListener(this, 0)));
            Button tabS = this.tabSeries;
            if (tabS == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("tabSeries");
                throw null;
            }
            else
            {
                tabS.setOnClickListener((View.OnClickListener) (new ArchiveClickListener(this, 1)));
                EditText edit = this.search;
                if (edit == null)
                {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
                else
                {
                    // The watcher is added before the q extra is written below, so that setText
                    // also goes through it.
                    edit.addTextChangedListener(new SearchWatcher(this, 0));
                    if (this.showSeries)
                    {
                        tabM = this.tabMovies;
                        if (tabM == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("tabMovies");
                            throw null;
                        }

                        tabM.setText(Localizer.localize("\ud83c\udf9e Ye\u015fil\u00e7am filmleri", "\ud83c\udf9e Turkish classic films"));
                        tabS = this.tabSeries;
                        if (tabS == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("tabSeries");
                            throw null;
                        }

                        tabS.setText(Localizer.localize("\ud83d\udcfa T\u00fcrk dizileri", "\ud83d\udcfa Turkish series"));
                    }

                    // This is checked after the dizi relabel, so with both flags set the movies
                    // tab ends with the free label; the series tab is set to GONE.
                    if (this.free)
                    {
                        tabM = this.tabMovies;
                        if (tabM == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("tabMovies");
                            throw null;
                        }

                        tabM.setText(Localizer.localize("\ud83c\udfac \u00dccretsiz filmler", "\ud83c\udfac Free movies"));
                        tabS = this.tabSeries;
                        if (tabS == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("tabSeries");
                            throw null;
                        }

                        tabS.setVisibility(8);
                    }

                    // Optional starting search text from the q extra.
                    String query = this.getIntent().getStringExtra("q");

                    if (query != null)
                    {
                        edit = this.search;
                        if (edit == null)
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("search");
                            throw null;
                        }

                        edit.setText(query);
                    }

                    // The series extra picks the opening tab and defaults to showSeries. selectTab
                    // runs last, so all views and listeners exist when it filters.
                    boolean series = this.getIntent().getBooleanExtra("series", this.showSeries);
                    this.selectTab(series);
                }
            }
        }
    }
}

/*
 * Dispatches taps on the main screen's buttons by kind, all acting on one MainActivity. The kinds
 * add a list, open the archive in its two modes, open settings behind a PIN, search by what the
 * activity currently holds, and show the premium dialog. The default kind builds a searchable
 * dialog of every channel-list source and wires it to SearchFilterWatcher and
 * ListItemClickListener through one shared ObjectRef. Settings and repo must be initialized before
 * these handlers run; otherwise they throw.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * 0 add list, 1 archive in "dizi" mode, 2 archive for the current source's URL, 3 settings, 4
     * search, 5 premium dialog; any other value opens the list picker.
     */
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showAddListDialog();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, ArchiveActivity.class).putExtra("dizi", true));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, ArchiveActivity.class).putExtra("url", mainActivity.currentSource.url));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AppSettings settings = mainActivity.settings;
                if (settings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // settings open directly only when kids mode is off and no PIN is set
                if (!settings.isKidsMode()) {
                    // Reaching this point means kids mode is off; a PIN is still asked for if one
                    // is set.
                    AppSettings settings2 = mainActivity.settings;
                    if (settings2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    if (!settings2.pinManager.isPinSet()) {
                        mainActivity.showSettings();
                        return;
                    }
                }
                // In kids mode, or whenever a PIN exists, settings are reached only through the
                // PIN prompt.
                mainActivity.promptPin(Localizer.localize("Ayarlar için PIN", "PIN for settings"), new SettingsActionTask(mainActivity, 3));
                return;
            case 4:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                EditText editText = mainActivity.search;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
                String obj = StringsKt.trim(editText.getText().toString()).toString();
                // The first non-zero count wins: series, then classic "dizi", then free movies,
                // each opening the archive with the trimmed query. For example, seriesCount=0 and
                // classicCount=3 opens "dizi" with series=false.
                if (mainActivity.seriesCount > 0) {
                    mainActivity.startActivity(new Intent(mainActivity, ArchiveActivity.class).putExtra("dizi", true).putExtra("series", true).putExtra("q", obj));
                    return;
                }
                if (mainActivity.classicCount > 0) {
                    mainActivity.startActivity(new Intent(mainActivity, ArchiveActivity.class).putExtra("dizi", true).putExtra("series", false).putExtra("q", obj));
                    return;
                }
                if (mainActivity.movieCount > 0) {
                    mainActivity.startActivity(new Intent(mainActivity, ArchiveActivity.class).putExtra("free", true).putExtra("q", obj));
                    return;
                } else if (mainActivity.hiddenCount <= 0 && !mainActivity.showNonWorking) {
                    return;
                } else {
                    // Otherwise the tap toggles whether non-working channels are shown and redraws
                    // the list.
                    mainActivity.showNonWorking = !mainActivity.showNonWorking;
                    mainActivity.refreshChannels();
                    return;
                }
            case 5:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AppUtils.showPremiumDialog(mainActivity);
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AppSettings settings3 = mainActivity.settings;
                if (settings3 != null) {
                    // In kids mode the list cannot be changed, so the picker is not built.
                    if (settings3.isKidsMode()) {
                        Toast.makeText(mainActivity, Localizer.localize("Çocuk modunda liste değiştirilemez. Çıkmak için ⚙ Ayarlar.", "The list can't be changed in kids mode. Use ⚙ Settings to exit."), 1).show();
                        return;
                    }
                    // Rows in order: favorites, recent, custom playlists, the add row, world,
                    // categories, then group channels.
                    ArrayList list = new ArrayList<>();
                    list.add(ChannelRepository.favoritesCategory);
                    list.add(ChannelRepository.recentCategory);
                    ChannelRepository channelRepository = mainActivity.repo;
                    if (channelRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    list.addAll(channelRepository.loadCustomPlaylists());
                    list.add(new Source("add", Localizer.localize("➕ Kendi listemi ekle (link, Xtream, dosya)", "➕ Add my own list (link, Xtream, file)"), null));
                    Source source = ChannelRepository.worldCategory;
                    list.add(source);
                    if (mainActivity.repo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    list.addAll(ChannelRepository.buildCategories());
                    Collection items = mainActivity.groupChannels;
                    if (items.isEmpty()) {
                        if (mainActivity.repo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                        // With no group channels, the world category fills that place instead.
                        items = CollectionsKt.listOf(source);
                    }
                    list.addAll(items);
                    LinearLayout linearLayout = new LinearLayout(mainActivity);
                    // 1 is vertical orientation, so the search box sits above the list.
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(32, 8, 32, 0);
                    EditText editText2 = new EditText(mainActivity);
                    editText2.setHint(Localizer.localize("🔍 Ülke veya liste ara", "🔍 Search country or list"));
                    editText2.setMaxLines(1);
                    // 1 is the plain text input class.
                    editText2.setInputType(1);
                    ListView listView = new ListView(mainActivity);
                    Ref.ObjectRef objectRef = new Ref.ObjectRef();
                    // The ref starts with a snapshot of the full list; the search watcher can
                    // later replace it with filtered rows.
                    Iterable shown = CollectionsKt.toList(list);
                    objectRef.element = shown;
                    ArrayList titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(shown, 10));
                    Iterator it = shown.iterator();
                    while (it.hasNext()) {
                        titles.add(((Source) it.next()).title);
                    }
                    // A separate mutable copy backs the adapter, so filtering can change the shown
                    // titles without touching the list above.
                    ArrayList shownTitles = new ArrayList(titles);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_list_item_1, shownTitles);
                    listView.setAdapter(arrayAdapter);
                    linearLayout.addView(editText2);
                    // Zero height with weight 1 makes the list fill the space left under the
                    // search box.
                    linearLayout.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
                    AlertDialog create = new AlertDialog.Builder(mainActivity).setTitle(Localizer.localize("Kanal listesi seçin", "Choose a channel list")).setView(linearLayout).create();
                    // The watcher gets the full list to filter from, the ref to publish matches
                    // into, and the adapter to refresh.
                    editText2.addTextChangedListener(new SearchFilterWatcher(objectRef, list, arrayAdapter));
                    listView.setOnItemClickListener(new ListItemClickListener(create, objectRef, mainActivity));
                    create.show();
                    return;
                }
                // This is reached only when settings is still uninitialized.
                Intrinsics.throwUninitializedPropertyAccessException("settings");
                throw null;
        }
    }
}

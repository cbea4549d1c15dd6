/*
 * On a long press of a channel, builds a menu of the actions that fit the current state and shows
 * it in a dialog titled with the channel name. Each option is a pair of a label and a task. The
 * labels are copied out in the same order for the dialog, and ItemSelectListener receives the full
 * pair list, so a tapped position maps back to its task.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obderio.tv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final IptvChannel item;

    public ItemLongClickListener(MainActivity activity, IptvChannel item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity mainActivity = this.activity;
        IptvChannel channel = this.item;
        ArrayList options = new ArrayList();
        ChannelRepository channelRepository = mainActivity.repo;
        // The favorite toggle is always offered first, and its label depends on whether the
        // channel is already a favorite.
        options.add(new Pair(channelRepository.isFavorite(channel) ? Localizer.localize("Favorilerden çıkar", "Remove from favorites") : Localizer.localize("Favorilere ekle", "Add to favorites"), new ChannelToggleTask(mainActivity, channel, 0)));
        AppSettings appSettings = mainActivity.settings;
        // The lock toggle appears only when a PIN is set and kids mode is off.
        if (appSettings.pinManager.hasPin()) {
            AppSettings kidsSettings = mainActivity.settings;
            if (!kidsSettings.isKidsMode()) {
                AppSettings lockSettings = mainActivity.settings;
                options.add(new Pair(lockSettings.isChannelLocked(channel) ? Localizer.localize("🔓 Kilidi kaldır", "🔓 Unlock") : Localizer.localize("🔒 Kilitle", "🔒 Lock"), new ChannelToggleTask(mainActivity, channel, 2)));
            }
        }
        // Removing a single entry is offered only while the repository's recent category is the
        // current source.
        if (Intrinsics.areEqual(mainActivity.currentSource.key, ChannelRepository.recentCategory.key)) {
            options.add(new Pair(Localizer.localize("Listeden kaldır", "Remove from list"), new ChannelToggleTask(mainActivity, channel, 3)));
        }
        // Keys starting with u: mark user-added lists, which the add-list handlers create as u:
        // plus the URL, so only such a source can be removed as a whole.
        if (StringsKt.startsWith(mainActivity.currentSource.key, "u:", false)) {
            options.add(new Pair(Localizer.localize("Bu listeyi kaldır", "Remove this list"), new SettingsActionTask(mainActivity, 0)));
        }
        AlertDialog.Builder title = new AlertDialog.Builder(mainActivity).setTitle(MediaTitles.stripQualityTags(channel.name));
        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
        Iterator iterator = options.iterator();
        while (iterator.hasNext()) {
            labels.add((String) ((Pair) iterator.next()).getFirst());
        }
        title.setItems((CharSequence[]) labels.toArray(new String[0]), new ItemSelectListener(1, options)).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

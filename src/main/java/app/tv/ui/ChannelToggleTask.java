/*
 * Runs one channel action, chosen by mode, when invoked. Mode 0 toggles the channel as a favorite,
 * 1 toggles its lock in settings, 2 hands a mode 1 task to the PIN prompt, and any other mode
 * removes the channel from the recent list. Afterwards the channel list is redrawn: by setting the
 * current source again when the shown list's contents change, or by refreshing the adapter
 * otherwise.
 */
package app.tv.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.obderio.tv.MainActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelToggleTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke; mode 2 builds a second task of this class with mode 1.
     */
    public final int mode;
    public final MainActivity activity;
    public final IptvChannel channel;

    public ChannelToggleTask(MainActivity mainActivity, IptvChannel channel, int mode) {
        super(0);
        this.mode = mode;
        this.activity = mainActivity;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        int locked = 1;
        IptvChannel channel = this.channel;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                ChannelRepository channelRepository = mainActivity.repo;
                if (channelRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                // toggleFavorite reports whether the channel is now a favorite. A duration of 0
                // gives a short toast.
                Toast.makeText(mainActivity, channelRepository.toggleFavorite(channel) ? Localizer.text("Favorilere eklendi", "Added to favorites") : Localizer.text("Favorilerden çıkarıldı", "Removed from favorites"), 0).show();
                // In the favorites category the shown list itself changes, so the source is set
                // again. Elsewhere only the adapter is refreshed.
                if (Intrinsics.areEqual(mainActivity.currentSource.key, ChannelRepository.favoritesCategory.key)) {
                    mainActivity.setSource(mainActivity.currentSource);
                    break;
                } else {
                    mainActivity.channelAdapter.notifyDataSetChanged();
                    break;
                }
            case 1:
                AppSettings appSettings = mainActivity.settings;
                if (appSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(channel, "c");
                SharedPreferences prefs = appSettings.prefs;
                // Locks are stored as a string set of channel URLs. The set that is read is
                // copied, changed and written back whole.
                Set<String> stringSet = prefs.getStringSet("locked", kotlin.collections.SetsKt.emptySet());
                Intrinsics.checkNotNull(stringSet);
                Set lockedSet = kotlin.collections.CollectionsKt.toMutableSet(stringSet);
                String id = channel.url;
                // locked starts at 1 and drops to 0 when the URL was already present, so calling
                // this twice on the same channel locks it and then unlocks it.
                if (lockedSet.remove(id)) {
                    locked = 0;
                } else {
                    lockedSet.add(id);
                }
                prefs.edit().putStringSet("locked", lockedSet).apply();
                Object[] args = new Object[0];
                Toast.makeText(mainActivity, locked != 0 ? Localizer.text("Kanal kilitlendi", "Channel locked", args) : Localizer.text("Kilit kaldırıldı", "Lock removed", args), 0).show();
                mainActivity.channelAdapter.notifyDataSetChanged();
                break;
            case 2:
                String prompt = Localizer.text("Kilit için PIN", "PIN to lock");
                // The lock toggle is not run here. It is passed to askPin as its follow-up task
                // together with the prompt.
                ChannelToggleTask lockTask = new ChannelToggleTask(mainActivity, channel, 1);
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                mainActivity.askPin(prompt, lockTask);
                break;
            default:
                ChannelRepository channelRepository2 = mainActivity.repo;
                if (channelRepository2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(channel, "c");
                Iterable iterable = channelRepository2.loadRecent();
                // Keeps every recent entry with a different URL, so all duplicates of this channel
                // go. An empty recent list is saved back empty.
                ArrayList remaining = new ArrayList();
                for (Object obj : iterable) {
                    if (!Intrinsics.areEqual(((IptvChannel) obj).url, channel.url)) {
                        remaining.add(obj);
                    }
                }
                channelRepository2.saveRecent(remaining);
                // After the save, the current source is set again and the UI refreshed, so the
                // list is rebuilt from the new recent entries.
                mainActivity.setSource(mainActivity.currentSource);
                mainActivity.refreshUi();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

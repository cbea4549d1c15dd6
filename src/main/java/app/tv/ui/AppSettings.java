/*
 * Keeps the TV app's settings in the "tv" SharedPreferences and builds one PinManager whose store,
 * writer and clock all point back at this object. The kids-mode check and the channel-lock check
 * both also require a PIN to be set, so with no PIN neither ever applies. The URLs allowed in kids
 * mode live in a text file in the cache dir. refreshKidsUrls fills that file from remote category
 * playlists, and loadKidsUrls reads it lazily into a shared in-memory set.
 */
package app.tv.ui;

import android.content.Context;
import android.content.SharedPreferences;

import security.PinManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {
    public final Context appContext;
    /**
     * Stays null until loadKidsUrls or refreshKidsUrls fills it. Once it is set, loadKidsUrls
     * returns it without rereading the file. It is volatile so a set published by a background
     * refresh is seen by other threads.
     */
    public volatile Set kidsUrlCache;
    public final PinManager pinManager;
    /** The same PinManager as pinManager, under the name the settings actions read. */
    public final PinManager pin;
    public final SharedPreferences prefs;
    /**
     * Each category becomes one remote .m3u playlist URL in refreshKidsUrls, so adding a name here
     * adds one more fetch.
     */
    public static final List KIDS_CATEGORIES = kotlin.collections.ArraysKt.asList(new String[]{"kids", "animation", "education"});

    public AppSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.prefs = context.getSharedPreferences("tv", 0);
        this.appContext = context.getApplicationContext();
        PinManager manager = new PinManager();
        // store is the Function1 the PIN check calls with keys such as pin_salt, pin_hash and
        // pin_fails. writer persists values through SettingsWriter into prefs. clock supplies the
        // current millis for lockout deadlines.
        manager.store = new HostFunction(this, 6);
        manager.writer = new SettingsWriter(this);
        manager.clock = CurrentTimeMillisRef.INSTANCE;
        this.pinManager = manager;
        this.pin = manager;
    }

    // Other names the callers use for the members below.
    public final boolean isChildMode() {
        return isKidsMode();
    }

    public final boolean isLocked(IptvChannel channel) {
        return isChannelLocked(channel);
    }

    public final Set getAllowedChannels() {
        return loadKidsUrls();
    }

    public final boolean isKidsMode() {
        // Both conditions are needed: a stored child_mode of true with no PIN set still reports
        // kids mode as off.
        return this.prefs.getBoolean("child_mode", false) && this.pinManager.isPinSet();
    }

    public final boolean isChannelLocked(IptvChannel channel) {
        Intrinsics.checkNotNullParameter(channel, "c");
        // Matching is by the channel's exact URL against the "locked" string set; a missing set
        // counts as empty, so nothing is locked.
        return this.pinManager.isPinSet() && ((Set) this.prefs.getStringSet("locked", kotlin.collections.SetsKt.emptySet())).contains(channel.url);
    }

    /** Channels the player's zapping passes over: locked ones and, in kids mode, those kids mode does not allow. */
    public final boolean isHidden(IptvChannel channel) {
        // The kids filter gets a one-element list; an empty result means this channel is not
        // allowed, so in kids mode it is hidden.
        return isChannelLocked(channel) || (isKidsMode() && filters.KidsFilter.filter(java.util.Collections.singletonList(channel), loadKidsUrls()).isEmpty());
    }

    public final Set loadKidsUrls() {
        try {
            Set cached = this.kidsUrlCache;
            // When the file does not exist the method returns null and caches nothing, so a later
            // call looks for the file again.
            if (cached == null) {
                File file = new File(this.appContext.getCacheDir(), "kids_urls.txt");
                if (!file.exists()) {
                    file = null;
                }
                if (file != null) {
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    Intrinsics.checkNotNullParameter(charset, "charset");
                    ArrayList lines = new ArrayList();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
                    try {
                        // Each line becomes one URL; duplicate lines collapse when the list is
                        // turned into a set below.
                        for (Iterator iterator = kotlin.io.TextStreamsKt.lineSequence(bufferedReader).iterator(); iterator.hasNext();) {
                            String str = (String) iterator.next();
                            Intrinsics.checkNotNullParameter(str, "it");
                            lines.add(str);
                        }
                    } catch (Throwable t) {
                        // Closes the reader with the failure attached, then rethrows it so the
                        // outer catch passes it on unchanged.
                        kotlin.io.CloseableKt.closeFinally(bufferedReader, t);
                        throw t;
                    }
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
                    cached = CollectionsKt.toSet(lines);
                    this.kidsUrlCache = cached;
                } else {
                    cached = null;
                }
            }
            return cached;
        } catch (Throwable thrown) {
            // Any read failure, including a checked IOException, reaches the caller as-is rather
            // than being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final void refreshKidsUrls(ChannelRepository channelRepository) {
        Intrinsics.checkNotNullParameter(channelRepository, "repo");
        try {
            Iterable iterable = KIDS_CATEGORIES;
            ArrayList channels = new ArrayList();
            for (String str : (Iterable<String>) iterable) {
                StringBuilder sb = new StringBuilder("https://iptv-org.github.io/iptv/categories/");
                sb.append(str);
                sb.append(".m3u");
                CollectionsKt.addAll(channels, PlaylistParser.parsePlaylist(ChannelRepository.fetchText(sb.toString())));
            }
            ArrayList arrayList = new ArrayList(channels.size());
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                arrayList.add(((IptvChannel) it.next()).url);
            }
            Set set = CollectionsKt.toSet(arrayList);
            // An empty fetch leaves the existing file and cache untouched, so a run that finds no
            // channels does not wipe the allowed list.
            if (!set.isEmpty()) {
                // One URL per line, the same format loadKidsUrls splits on when reading.
                kotlin.io.FilesKt.writeText(new File(this.appContext.getCacheDir(), "kids_urls.txt"), String.join("\n", set), kotlin.text.Charsets.UTF_8);
                this.kidsUrlCache = set;
            }
            // After a successful write the cache is already set, so this returns at once;
            // otherwise it loads the file written by an earlier refresh, if there is one.
            loadKidsUrls();
        } catch (Exception e) {
            loadKidsUrls();
        }
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the original throwable is thrown unchanged
        // and the return type only satisfies the compiler.
        throw (T) thrown;
    }
}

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

/**
 * Wraps the "tv" preferences. PIN state is read and written in the same preferences through the
 * store and the writer.
 */
public final class AppSettings {
    public final Context appContext;
    public volatile Set kidsUrlCache;
    public final PinManager pinManager;
    public final SharedPreferences prefs;
    public static final List KIDS_CATEGORIES = a4.i.b0(new String[]{"kids", "animation", "education"});

    public AppSettings(Context context) {
        k4.g_2.e(context, "ctx");
        this.prefs = context.getSharedPreferences("tv", 0);
        this.appContext = context.getApplicationContext();
        PinManager manager = new PinManager();
        manager.store = new a4.a_2(this, 6);
        manager.writer = new SettingsWriter(this);
        manager.clock = CurrentTimeMillisRef.INSTANCE;
        this.pinManager = manager;
    }

    public final boolean isKidsMode() {
        // Kids mode needs both the flag and a PIN. Without a PIN it is off even if child_mode is
        // still true.
        return this.prefs.getBoolean("child_mode", false) && this.pinManager.isPinSet();
    }

    public final boolean isChannelLocked(Channel channel) {
        k4.g_2.e(channel, "c");
        // Locks apply only while a PIN is set. Channels are matched by URL.
        return this.pinManager.isPinSet() && ((Set) this.prefs.getStringSet("locked", a4.s_2.p)).contains(channel.url);
    }

    /**
     * Returns the cached set, or reads kids_urls.txt once. Returns null when no file exists;
     * nothing is cached then, so every call checks the file again.
     */
    public final Set loadKidsUrls() {
        try {
            Set cached = this.kidsUrlCache;
            if (cached == null) {
                File file = new File(this.appContext.getCacheDir(), "kids_urls.txt");
                if (!file.exists()) {
                    file = null;
                }
                if (file != null) {
                    Charset charset = q4.a_2.a;
                    k4.g_2.e(charset, "charset");
                    ArrayList lines = new ArrayList();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
                    try {
                        // Each line of the file becomes one URL entry.
                        for (Iterator iterator = new p4.a_2(new a4.o_2(bufferedReader, 1)).iterator(); iterator.hasNext();) {
                            String str = (String) iterator.next();
                            k4.g_2.e(str, "it");
                            lines.add(str);
                        }
                    } catch (Throwable t) {
                        H4.d_2.g(bufferedReader, t);
                        throw t;
                    }
                    H4.d_2.g(bufferedReader, null);
                    cached = a4.h_2.u0(lines);
                    this.kidsUrlCache = cached;
                } else {
                    cached = null;
                }
            }
            return cached;
        } catch (Throwable thrown) {
            // Rethrows I/O errors unchanged, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Collects channel URLs from each kids category playlist. A failure anywhere keeps the
     * previous file.
     */
    public final void refreshKidsUrls(ChannelRepository channelRepository) {
        k4.g_2.e(channelRepository, "repo");
        try {
            Iterable iterable = KIDS_CATEGORIES;
            ArrayList channels = new ArrayList();
            for (String str : (Iterable<String>) iterable) {
                StringBuilder sb = new StringBuilder("https://iptv-org.github.io/iptv/categories/");
                sb.append(str);
                sb.append(".m3u");
                a4.n_2.e0(PlaylistParser.parsePlaylist(ChannelRepository.fetchText(sb.toString())), channels);
            }
            ArrayList arrayList = new ArrayList(a4.j_2.d0(channels));
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                arrayList.add(((Channel) it.next()).url);
            }
            Set set = a4.h_2.u0(arrayList);
            // An empty result never overwrites the saved file or the cache.
            if (!set.isEmpty()) {
                h4.a_2.a0(new File(this.appContext.getCacheDir(), "kids_urls.txt"), a4.h_2.k0(set, "\n", null, null, null, 62));
                this.kidsUrlCache = set;
            }
            // Fills the cache from the existing file when the fetch produced nothing.
            loadKidsUrls();
        } catch (Exception e) {
            loadKidsUrls();
        }
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

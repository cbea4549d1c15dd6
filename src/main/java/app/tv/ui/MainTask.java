/*
 * A Runnable that performs one action on MainActivity, chosen by a step number. Several steps do
 * network or catalog work and then post a follow-up step through the activity's handler: 4 posts
 * 6, 5 posts 10, 12 posts 9, 13 posts 8, 14 posts 11, and 20 posts 21. Most follow-ups end in
 * refreshChannels. Step 15 instead builds the country source list into groupChannels. Any
 * Throwable from a step, checked or not, leaves run unchanged through sneakyThrow.
 */
package app.tv.ui;

import android.view.View;
import android.widget.TextView;

import com.obderio.tv.MainActivity;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Runs one of MainActivity's UI or background steps, chosen by {@code step}. */
public final class MainTask implements Runnable {

    public final MainActivity activity;
    /**
     * Values 0 to 20 have their own cases. Any other value runs the default branch, for example
     * the 21 that step 20 posts.
     */
    public final int step;

    public MainTask(MainActivity activity, int i) {
        this.step = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (step) {
                case 0: {
                    MainActivity main = activity;
                    int i = MainActivity.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(main, "");
                    AppSettings settings = main.settings;
                    // Kotlin lateinit check: if settings is unset, Intrinsics throws, and the
                    // throw null after it is never reached. The same pattern guards repo,
                    // btnPremium and status below.
                    if (settings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    // When a PIN is set, settings open only after the PIN prompt, which is handed
                    // SettingsActionTask(main, 2) to run. With no PIN they open at once.
                    if (settings.pinManager.hasPin()) {
                        main.promptPin(Localizer.localize("Ayarlar için PIN", "PIN for settings"), new SettingsActionTask(main, 2));
                        return;
                    } else {
                        main.showSettings();
                        return;
                    }
                }
                case 1: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    // At start the button goes only for a premium account, as the premium listeners (18) hide it.
                    if (!AppState.isPremium()) return;
                    View view = main.btnPremium;
                    if (view != null) {
                        // 8 is View.GONE, so the hidden button also takes no space in the layout.
                        view.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPremium");
                        throw null;
                    }
                }
                case 2: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    IptvClient.showWelcomeDialog(main, 0);
                    return;
                }
                case 3: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    main.showAddListDialog();
                    return;
                }
                // Reloads the kids URLs from the repository and then posts step 6 to refresh the
                // channel list. Both settings and repo must already be set, or the lateinit check
                // throws.
                case 4: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    AppSettings settings4 = main.settings;
                    if (settings4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    ChannelRepository repo2 = main.repo;
                    if (repo2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    settings4.refreshKidsUrls(repo2);
                    main.handler.post(new MainTask(main, 6));
                    return;
                }
                case 5: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    try {
                        // Portal refresh errors are swallowed so step 10 is always posted. Step 10
                        // shows continue-watching only if the activity is still alive and a
                        // catalog exists.
                        portal.PortalApi.refresh();
                    } catch (Exception ignored) {
                    }
                    main.handler.post(new MainTask(main, 10));
                    return;
                }
                case 6: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    main.refreshChannels();
                    return;
                }
                case 7: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    // main.channels and the adapter's data are set to the same empty list before
                    // the refresh. The status text then reports that the list could not be loaded.
                    java.util.List list2 = main.channels = CollectionsKt.emptyList();
                    ContentAdapter adapter2 = main.groupAdapter;
                    adapter2.data = list2;
                    adapter2.notifyDataSetChanged();
                    main.refreshChannels();
                    TextView textView = main.status;
                    if (textView != null) {
                        textView.setText(Localizer.localize("Liste alınamadı. İnternet bağlantısını kontrol edin.", "Couldn't load the list. Check your internet connection."));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                }
                case 8: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    // A posted step can run after the activity is destroyed, so steps 8, 9, 10 and
                    // 11 check isDestroyed before touching it.
                    if (!main.isDestroyed()) {
                        main.refreshChannels();
                        return;
                    }
                    return;
                }
                case 9: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    if (!main.isDestroyed()) {
                        main.refreshChannels();
                        return;
                    }
                    return;
                }
                case 10: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    if (!main.isDestroyed() && portal.PortalApi.catalog != null) {
                        main.showContinueWatching();
                        return;
                    }
                    return;
                }
                case 11: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    if (!main.isDestroyed()) {
                        main.refreshChannels();
                        return;
                    }
                    return;
                }
                case 12: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    try {
                        // Movie loading errors are ignored so that step 9 still refreshes the
                        // screen.
                        MovieCatalog.instance.loadMovies();
                    } catch (Exception ignored) {
                    }
                    main.handler.post(new MainTask(main, 9));
                    return;
                }
                case 13: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    try {
                        portal.PortalApi.refresh();
                    } catch (Exception ignored) {
                    }
                    main.handler.post(new MainTask(main, 8));
                    return;
                }
                case 14: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    // Unlike steps 5, 12 and 13, a failure here is not caught. It leaves run
                    // through sneakyThrow, and step 11 is not posted.
                    LiveCatalog.refresh();
                    main.handler.post(new MainTask(main, 11));
                    return;
                }
                case 15: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    ChannelRepository repo3 = main.repo;
                    if (repo3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // Ülke listesi ağdan alınıp önbelleğe yazılır; alınamazsa önbellekteki dosya okunur.
                    File cf = new File(repo3.context.getCacheDir(), "countries.json");
                    String raw;
                    try {
                        raw = ChannelRepository.fetchText("https://iptv-org.github.io/api/countries.json");
                        FilesKt.writeText(cf, raw, Charsets.UTF_8);
                    } catch (Exception ae) {
                        raw = cf.exists() ? FilesKt.readText(cf, Charsets.UTF_8) : "";
                    }
                    // With no network and no cache file, raw is empty, the array is empty, and
                    // groupChannels ends up an empty list. Malformed JSON throws and is rethrown.
                    JSONArray arr = (raw.length() > 0) ? new JSONArray(raw) : new JSONArray();
                    ArrayList out = new ArrayList();
                    int len = arr.length();
                    for (int i2 = 0; i2 < len; i2++) {
                        JSONObject o = arr.getJSONObject(i2);
                        String c2 = o.getString("code");
                        // The country name comes from the JDK locale data in the repository's
                        // locale. For example, code DE with an English locale gives Germany. An
                        // empty result falls back to the JSON name field, and a missing code or
                        // name throws JSONException.
                        String name = new Locale("", c2).getDisplayCountry(repo3.locale);
                        if (name.length() == 0) name = o.getString("name");
                        // Each source gets the id c:<code>. Its label is the optional flag field
                        // (empty when absent), a space, then the name.
                        String id = "c:" + c2;
                        String label = o.optString("flag") + " " + name;
                        Intrinsics.checkNotNull(c2);
                        String e2 = portal.PortalApi.countryUrl(c2);
                        out.add(new Source(id, label, e2));
                    }
                    // The list is sorted by SortComparator(collator, 1), built on a Collator for
                    // the repository's locale rather than on raw character codes.
                    Collator collator = Collator.getInstance(repo3.locale);
                    Intrinsics.checkNotNullExpressionValue(collator, "getInstance(...)");
                    main.groupChannels = CollectionsKt.sortedWith(out, new SortComparator(collator, 1));
                    return;
                }
                case 16: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    main.refreshChannels();
                    return;
                }
                case 17: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    main.refreshChannels();
                    return;
                }
                case 18: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    View view2 = main.btnPremium;
                    if (view2 != null) {
                        view2.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPremium");
                        throw null;
                    }
                }
                case 19: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    // The flag is cleared before refreshChannels runs, so it is already false
                    // during that refresh.
                    main.refreshScheduled = false;
                    main.refreshChannels();
                    return;
                }
                case 20: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    AppSettings settings5 = main.settings;
                    if (settings5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    ChannelRepository repo4 = main.repo;
                    if (repo4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // Same as step 4, but the follow-up is 21. Step 21 has no case, so the default
                    // runs: refreshChannels and then updateContinueButton.
                    settings5.refreshKidsUrls(repo4);
                    main.handler.post(new MainTask(main, 21));
                    return;
                }
                default: {
                    MainActivity main = activity;
                    Intrinsics.checkNotNullParameter(main, "");
                    main.refreshChannels();
                    main.updateContinueButton();
                    return;
                }
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions such as JSONException without wrapping them, while run
            // keeps Runnable's signature.
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without being declared. The
     * method never returns; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Static catalogue of the home screen's entries, plus a helper that pads the content view by the
 * window insets. The external apps are Platform entries built from a name, package names and an
 * int. Exxen and Tivibu carry empty package lists. YouTube channels are built in the static block
 * as Platform entries whose one package string is "yt:" plus the handle. Category titles map to
 * the genre sets they cover, and a second map gives each title's English form. Several fields and
 * methods are aliases of one another.
 */
package app.tv.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/** Uygulama kataloğu: dış paketler + YouTube TV kanalları + yerel kategoriler (TR). */
public abstract class ChannelCatalog {

    // ── Dış uygulamalar: ad, paket adları, renk ───────────────
    public static final List apps = ArraysKt.asList(new Platform[]{
            new Platform("Netflix", ArraysKt.asList(new String[]{"com.netflix.ninja", "com.netflix.mediaclient"}), -1767148),
            new Platform("YouTube", ArraysKt.asList(new String[]{"com.google.android.youtube.tv", "com.google.android.youtube"}), -65536),
            new Platform("TOD", Collections.singletonList("com.digiturk.iq.mobil"), -9688103),
            new Platform("tabii", Collections.singletonList("com.trt.tabii.android"), -16734554),
            new Platform("Disney+", Collections.singletonList("com.disney.disneyplus"), -15647537),
            new Platform("Prime Video", ArraysKt.asList(new String[]{"com.amazon.amazonvideo.livingroom", "com.amazon.avod.thirdpartyclient"}), -16733983),
            new Platform("Max", Collections.singletonList("com.wbd.stream"), -16765977),
            new Platform("Exxen", CollectionsKt.emptyList(), -15360),
            new Platform("Tubi", Collections.singletonList("com.tubitv"), -371684),
            new Platform("Pluto TV", Collections.singletonList("tv.pluto.android"), -13947014),
            new Platform("Plex", Collections.singletonList("com.plexapp.android"), -1728499),
            new Platform("Tivibu", CollectionsKt.emptyList(), -16754760)
    });

    // ── YouTube kanalları: ad -> yt:<@handle>
    public static final ArrayList channels;

    static {
        // Each pair holds a display name and a handle. The loop below turns, for example, ("TRT
        // 1", "@trt1") into a Platform with package list ["yt:@trt1"]. All 13 entries share the
        // int -3407872.
        Iterable iterable = ArraysKt.asList(new Pair[]{
                new Pair("TRT Arşiv", "@trtarsiv"),
                new Pair("TRT 1", "@trt1"),
                new Pair("Kanal D", "@kanald"),
                new Pair("Star TV", "@StarTVResmi"),
                new Pair("ATV", "@atvturkiye"),
                new Pair("Show TV", "@showtv"),
                new Pair("NOW", "@nowtvturkiye"),
                new Pair("TV8", "@tv8"),
                new Pair("Kanal 7", "@kanal7"),
                new Pair("Arzu Film (Yeşilçam)", "@arzufilm1964"),
                new Pair("Erler Film (Yeşilçam)", "@erlerfilm"),
                new Pair("TRT Belgesel", "@trtbelgesel"),
                new Pair("TRT Çocuk", "@trtcocuk")});
        // collectionSizeOrDefault returns the size for a Collection (13 here) and 10 otherwise; it
        // serves only as the initial capacity.
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Pair entry : (Iterable<Pair>) iterable) {
            String name = (String) entry.getFirst();
            String handle = (String) entry.getSecond();
            list.add(new Platform(name, Collections.singletonList("yt:" + handle), -3407872));
        }
        // channels is a mutable ArrayList exposed as a public field, and youtubeChannels refers to
        // the same object, so a change made through either name is seen through both.
        channels = list;
    }

    // ── Kategoriler: başlık -> kapsadığı türler ────
    public static final List categories = ArraysKt.asList(new Pair[]{
            new Pair("📰 Haber",
                    SetsKt.setOf(new String[]{"Haber", "Ekonomi", "Hava Durumu", "Meclis"})),
            new Pair("⚽ Spor", Collections.singleton("Spor")),
            new Pair("🧸 Çocuk",
                    SetsKt.setOf(new String[]{"Çocuk", "Çizgi Film", "Eğitim"})),
            new Pair("🎬 Film ve Dizi",
                    SetsKt.setOf(new String[]{"Film", "Dizi", "Klasik", "Komedi"})),
            new Pair("🎵 Müzik", Collections.singleton("Müzik")),
            new Pair("🌍 Belgesel",
                    SetsKt.setOf(new String[]{"Belgesel", "Bilim", "Doğa", "Gezi", "Kültür"}))
    });

    // Türkçe kategori adı -> İngilizce karşılığı.
    public static final Map categoryNames = kotlin.collections.MapsKt.mapOf(
            new Pair("📰 Haber", "📰 News"),
            new Pair("⚽ Spor", "⚽ Sports"),
            new Pair("🧸 Çocuk", "🧸 Kids"),
            new Pair("🎬 Film ve Dizi", "🎬 Movies & Series"),
            new Pair("🎵 Müzik", "🎵 Music"),
            new Pair("🌍 Belgesel", "🌍 Documentary"));

    // The same lists under the names the home screen reads.
    public static final List youtubeChannels = channels;
    /**
     * Static initialisers run in textual order, so these aliases must stay below the static block.
     * Declared above it, youtubeChannels would copy a null channels. platforms is the same list
     * object as apps, not a copy.
     */
    public static final List platforms = apps;

    // Other names the activities call applyWindowInsets by.
    public static final void applyInsetPadding(Activity activity) {
        // Both this and load only delegate; load does nothing beyond the inset padding.
        applyWindowInsets(activity);
    }

    public static final void load(Activity activity) {
        applyWindowInsets(activity);
    }

    // İçerik görünümünün dolgusuna sistem çubuklarının paylarını ekler.
    public static final void applyWindowInsets(Activity activity) {
        // Takes the first child of the content frame, the view set by setContentView. If no
        // content has been set yet, the method returns without effect.
        View childAt = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (childAt == null) {
            return;
        }
        // The current padding is captured once as the base. Each inset pass sets base plus insets,
        // so repeated passes do not add padding again.
        InsetsListener listener = new InsetsListener(childAt.getPaddingLeft(), childAt.getPaddingTop(),
                childAt.getPaddingRight(), childAt.getPaddingBottom());
        childAt.setOnApplyWindowInsetsListener(listener);
        // Requesting a new dispatch makes the padding apply even if insets were already dispatched
        // before the listener was set.
        childAt.requestApplyInsets();
    }
}

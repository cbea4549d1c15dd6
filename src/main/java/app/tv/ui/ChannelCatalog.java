package app.tv.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Uygulama kataloğu: dış paketler + YouTube TV kanalları + yerel kategoriler (TR). */
public abstract class ChannelCatalog {

    // ── Dış uygulamalar: ad, paket adları, renk ───────────────
    public static final List apps = a4.i.b0(new Platform[]{
            new Platform("Netflix", a4.i.b0(new String[]{"com.netflix.ninja", "com.netflix.mediaclient"}), -1767148),
            new Platform("YouTube", a4.i.b0(new String[]{"com.google.android.youtube.tv", "com.google.android.youtube"}), -65536),
            new Platform("TOD", H4.l_2.C("com.digiturk.iq.mobil"), -9688103),
            new Platform("tabii", H4.l_2.C("com.trt.tabii.android"), -16734554),
            new Platform("Disney+", H4.l_2.C("com.disney.disneyplus"), -15647537),
            new Platform("Prime Video", a4.i.b0(new String[]{"com.amazon.amazonvideo.livingroom", "com.amazon.avod.thirdpartyclient"}), -16733983),
            new Platform("Max", H4.l_2.C("com.wbd.stream"), -16765977),
            new Platform("Exxen", a4.q_2.p, -15360),
            new Platform("Tubi", H4.l_2.C("com.tubitv"), -371684),
            new Platform("Pluto TV", H4.l_2.C("tv.pluto.android"), -13947014),
            new Platform("Plex", H4.l_2.C("com.plexapp.android"), -1728499),
            new Platform("Tivibu", a4.q_2.p, -16754760)
    });

    // ── YouTube kanalları: ad -> yt:<@handle>
    public static final ArrayList channels;

    static {
        // Display name paired with the YouTube handle, including the leading "@".
        Iterable iterable = a4.i.b0(new Z3.d_2[]{
                new Z3.d_2("TRT Arşiv", "@trtarsiv"),
                new Z3.d_2("TRT 1", "@trt1"),
                new Z3.d_2("Kanal D", "@kanald"),
                new Z3.d_2("Star TV", "@StarTVResmi"),
                new Z3.d_2("ATV", "@atvturkiye"),
                new Z3.d_2("Show TV", "@showtv"),
                new Z3.d_2("NOW", "@nowtvturkiye"),
                new Z3.d_2("TV8", "@tv8"),
                new Z3.d_2("Kanal 7", "@kanal7"),
                new Z3.d_2("Arzu Film (Yeşilçam)", "@arzufilm1964"),
                new Z3.d_2("Erler Film (Yeşilçam)", "@erlerfilm"),
                new Z3.d_2("TRT Belgesel", "@trtbelgesel"),
                new Z3.d_2("TRT Çocuk", "@trtcocuk")});
        // Capacity is the number of handles, so the loop below never grows the list.
        ArrayList list = new ArrayList(a4.j_2.d0(iterable));
        for (Z3.d_2 entry : (Iterable<Z3.d_2>) iterable) {
            String name = (String) entry.p;
            String handle = (String) entry.q;
            // Stored as one package entry, e.g. "@trt1" becomes "yt:@trt1". Every YouTube channel
            // uses the same color.
            list.add(new Platform(name, H4.l_2.C("yt:" + handle), -3407872));
        }
        // A mutable ArrayList shared statically. Changes made to it are visible to every user of
        // the catalog.
        channels = list;
    }

    // ── Kategoriler: başlık -> kapsadığı türler ────
    public static final List categories = a4.i.b0(new Z3.d_2[]{
            new Z3.d_2("📰 Haber",
                    e3.e_2.E(new String[]{"Haber", "Ekonomi", "Hava Durumu", "Meclis"})),
            new Z3.d_2("⚽ Spor", Collections.singleton("Spor")),
            new Z3.d_2("🧸 Çocuk",
                    e3.e_2.E(new String[]{"Çocuk", "Çizgi Film", "Eğitim"})),
            new Z3.d_2("🎬 Film ve Dizi",
                    e3.e_2.E(new String[]{"Film", "Dizi", "Klasik", "Komedi"})),
            new Z3.d_2("🎵 Müzik", Collections.singleton("Müzik")),
            new Z3.d_2("🌍 Belgesel",
                    e3.e_2.E(new String[]{"Belgesel", "Bilim", "Doğa", "Gezi", "Kültür"}))
    });

    // Türkçe kategori adı -> İngilizce karşılığı.
    public static final Map categoryNames = a4.x_2.R(
            new Z3.d_2("📰 Haber", "📰 News"),
            new Z3.d_2("⚽ Spor", "⚽ Sports"),
            new Z3.d_2("🧸 Çocuk", "🧸 Kids"),
            new Z3.d_2("🎬 Film ve Dizi", "🎬 Movies & Series"),
            new Z3.d_2("🎵 Müzik", "🎵 Music"),
            new Z3.d_2("🌍 Belgesel", "🌍 Documentary"));

    // İçerik görünümünün dolgusuna sistem çubuklarının paylarını ekler.
    public static final void applyWindowInsets(Activity activity) {
        // First child of the content frame. It is null before setContentView, and then nothing is
        // registered.
        View childAt = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (childAt == null) {
            return;
        }
        // Captures the current padding once, so later inset changes are added to the original
        // values instead of to already-inset ones.
        InsetsListener listener = new InsetsListener(childAt.getPaddingLeft(), childAt.getPaddingTop(),
                childAt.getPaddingRight(), childAt.getPaddingBottom());
        WeakHashMap viewState = D.U_2.a;
        D.I_2.u(childAt, listener);
        D.G_2.c(childAt);
    }
}

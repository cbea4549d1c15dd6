/*
 * Turns category keys into display labels. label and translate return the same result. translate
 * looks the key up in the map held by lazyLabels, uses the key itself when there is no entry, and
 * hands both key and label to Localizer.localize. The labels table pairs English keys with Turkish
 * names, and both "undefined" and the empty key map to "Diğer".
 */
package app.tv.ui;

import kotlin.Pair;

/**
 * Kategori etiketleri: İngilizce kategori anahtarı → Türkçe etiket.
 * Listede olmayan değerler olduğu gibi bırakılır.
 */
public abstract class CategoryLabels {

    /** İngilizce → Türkçe. */
    public static final java.util.Map<String, String> labels = kotlin.collections.MapsKt.mapOf(new Pair[]{
        new Pair("news",          "Haber"),
        new Pair("sports",        "Spor"),
        new Pair("entertainment", "Eğlence"),
        new Pair("music",         "Müzik"),
        new Pair("movies",        "Film"),
        new Pair("series",        "Dizi"),
        new Pair("kids",          "Çocuk"),
        new Pair("animation",     "Çizgi Film"),
        new Pair("documentary",   "Belgesel"),
        new Pair("religious",     "Dini"),
        new Pair("general",       "Genel"),
        new Pair("education",     "Eğitim"),
        new Pair("culture",       "Kültür"),
        new Pair("lifestyle",     "Yaşam"),
        new Pair("cooking",       "Yemek"),
        new Pair("travel",        "Gezi"),
        new Pair("business",      "Ekonomi"),
        new Pair("weather",       "Hava Durumu"),
        new Pair("comedy",        "Komedi"),
        new Pair("family",        "Aile"),
        new Pair("classic",       "Klasik"),
        new Pair("legislative",   "Meclis"),
        new Pair("outdoor",       "Doğa"),
        new Pair("science",       "Bilim"),
        new Pair("shop",          "Alışveriş"),
        new Pair("auto",          "Otomobil"),
        new Pair("relax",         "Rahatlama"),
        new Pair("public",        "Kamu"),
        new Pair("undefined",     "Diğer"),
        new Pair("",              "Diğer")
    });

    /** İlk kullanımda oluşturulan etiket haritası. */
    public static final kotlin.Lazy lazyLabels = kotlin.LazyKt.lazy(
        LoadTask.CAPITALIZED_KEYS);

    /** Same as translate, under the name the adapter calls. */
    public static String label(String g) {
        return translate(g);
    }

    // Haritada karşılığı yoksa ham değer kullanılır.
    public static String translate(String g) {
        // lazyLabels is a kotlin.Lazy, so the map from LoadTask.CAPITALIZED_KEYS is built on the
        // first getValue() call and reused after that; a key with no entry gives null here.
        String fallback = (String)((java.util.Map)lazyLabels.getValue())
            .get(g);
        // Example: for a key the map lacks, say "xyz", fallback becomes "xyz" and the call is
        // Localizer.localize("xyz", "xyz").
        return Localizer.localize(g, fallback == null ? g : fallback);
    }
}

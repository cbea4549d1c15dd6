package app.tv.ui;

/**
 * Kategori etiketleri: İngilizce kategori anahtarı → Türkçe etiket.
 * Listede olmayan değerler olduğu gibi bırakılır.
 */
public abstract class CategoryLabels {

    /** İngilizce → Türkçe. */
    public static final java.util.Map<String, String> labels = a4.x_2.R(new Z3.d_2[]{
        new Z3.d_2("news",          "Haber"),
        new Z3.d_2("sports",        "Spor"),
        new Z3.d_2("entertainment", "Eğlence"),
        new Z3.d_2("music",         "Müzik"),
        new Z3.d_2("movies",        "Film"),
        new Z3.d_2("series",        "Dizi"),
        new Z3.d_2("kids",          "Çocuk"),
        new Z3.d_2("animation",     "Çizgi Film"),
        new Z3.d_2("documentary",   "Belgesel"),
        new Z3.d_2("religious",     "Dini"),
        new Z3.d_2("general",       "Genel"),
        new Z3.d_2("education",     "Eğitim"),
        new Z3.d_2("culture",       "Kültür"),
        new Z3.d_2("lifestyle",     "Yaşam"),
        new Z3.d_2("cooking",       "Yemek"),
        new Z3.d_2("travel",        "Gezi"),
        new Z3.d_2("business",      "Ekonomi"),
        new Z3.d_2("weather",       "Hava Durumu"),
        new Z3.d_2("comedy",        "Komedi"),
        new Z3.d_2("family",        "Aile"),
        new Z3.d_2("classic",       "Klasik"),
        new Z3.d_2("legislative",   "Meclis"),
        new Z3.d_2("outdoor",       "Doğa"),
        new Z3.d_2("science",       "Bilim"),
        new Z3.d_2("shop",          "Alışveriş"),
        new Z3.d_2("auto",          "Otomobil"),
        new Z3.d_2("relax",         "Rahatlama"),
        new Z3.d_2("public",        "Kamu"),
        new Z3.d_2("undefined",     "Diğer"),
        new Z3.d_2("",              "Diğer")
    });

    /** İlk kullanımda oluşturulan etiket haritası. */
    public static final Z3.g_2 lazyLabels = new Z3.g_2(
        LoadTask.CAPITALIZED_KEYS);

    // Haritada karşılığı yoksa ham değer kullanılır.
    public static String translate(String g) {
        // Lookup uses the map held by lazyLabels, built from LoadTask.CAPITALIZED_KEYS on first
        // getValue(), not the labels map above, so keys must match that map's form.
        String fallback = (String)((java.util.Map)lazyLabels.getValue())
            .get(g);
        // A key with no entry falls back to the raw input, so an unknown category keeps its own
        // text instead of becoming null.
        return Localizer.localize(g, fallback == null ? g : fallback);
    }
}

package app.tv.ui;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import k4.Intrinsics;

/** Sistem diline göre arayüz dili: tr dahil desteklenen dillerde onun, değilse İngilizcenin. */
public abstract class AppLanguage {
    public static final String language;
    public static final boolean isTurkish;

    // Dil kodu -> yerel ad.
    public static final Map languageNames;

    static {
        List supported = a4.i.b0(new String[]{"es", "pt", "fr", "de", "it", "ru", "ar", "id", "pl"});
        String lang = Locale.getDefault().getLanguage();
        // Locale can report Indonesian under the legacy code "in", so it is normalized to "id" to
        // match the list.
        String code = Intrinsics.a(lang, "in") ? "id" : lang;
        // Only tr and the listed codes are kept. Anything else, e.g. "ja", falls back to "en".
        if (!code.equals("tr") && !supported.contains(code)) {
            code = "en";
        }
        // Fixed at class initialization. A later change of system language is not picked up by
        // these fields.
        language = code;
        isTurkish = language.equals("tr");
        languageNames = a4.x_2.R(
                new Z3.d_2("tr", "Türkçe"),
                new Z3.d_2("en", "English"),
                new Z3.d_2("es", "Español"),
                new Z3.d_2("pt", "Português"),
                new Z3.d_2("fr", "Français"),
                new Z3.d_2("de", "Deutsch"),
                new Z3.d_2("it", "Italiano"),
                new Z3.d_2("ru", "Русский"),
                new Z3.d_2("ar", "العربية"),
                new Z3.d_2("id", "Bahasa Indonesia"),
                new Z3.d_2("pl", "Polski"));
    }
}

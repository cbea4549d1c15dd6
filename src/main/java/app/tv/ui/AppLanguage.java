/*
 * Chooses the UI language once, when the class is initialised, from the default Locale. Turkish or
 * one of the nine listed codes is kept as is, and any other language becomes "en". The same class
 * also holds the display name for each selectable code.
 */
package app.tv.ui;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/** Sistem diline göre arayüz dili: tr dahil desteklenen dillerde onun, değilse İngilizcenin. */
public abstract class AppLanguage {
    /**
     * Computed once per process, so a locale change after the class loads is not picked up.
     */
    public static final String language;
    public static final boolean isTurkish;

    // Dil kodu -> yerel ad.
    public static final Map languageNames;

    static {
        List supported = kotlin.collections.ArraysKt.asList(new String[]{"es", "pt", "fr", "de", "it", "ru", "ar", "id", "pl"});
        String lang = Locale.getDefault().getLanguage();
        // Java can report Indonesian under the legacy code "in", so it is mapped to "id" before
        // the lookup. For example "in" becomes "id", "ja" becomes "en", and "tr" is kept.
        String code = Intrinsics.areEqual(lang, "in") ? "id" : lang;
        if (!code.equals("tr") && !supported.contains(code)) {
            code = "en";
        }
        language = code;
        isTurkish = language.equals("tr");
        // Holds eleven entries: tr, en and the nine supported codes, so every value language can
        // take has a name.
        languageNames = kotlin.collections.MapsKt.mapOf(
                new kotlin.Pair("tr", "Türkçe"),
                new kotlin.Pair("en", "English"),
                new kotlin.Pair("es", "Español"),
                new kotlin.Pair("pt", "Português"),
                new kotlin.Pair("fr", "Français"),
                new kotlin.Pair("de", "Deutsch"),
                new kotlin.Pair("it", "Italiano"),
                new kotlin.Pair("ru", "Русский"),
                new kotlin.Pair("ar", "العربية"),
                new kotlin.Pair("id", "Bahasa Indonesia"),
                new kotlin.Pair("pl", "Polski"));
    }

    /** The same flag, under the name some callers read. */
    public static final boolean turkish = isTurkish;
}

/*
 * Produces UI text: the Turkish string when the UI language is Turkish, otherwise the translation
 * looked up by the English string, or the English string itself when none exists. Positional {n}
 * placeholders are then filled from args in a single left-to-right pass over the regex matches,
 * with the text between them copied unchanged.
 */
package app.tv.ui;

import java.util.Map;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** UI çevirisi: sunucu/cihaz verisi daima Türkçe; çeviri yalnızca arayüze, sistem diline göre. */
public abstract class Localizer {
    /**
     * The group is one digit, so only {0} to {9} count; "{10}" does not match and stays literal.
     */
    public static final Regex placeholder = new Regex("\\{(\\d)\\}");  // {0} {1} biçimli değişkenler

    // Türkçe arayüzde tr döner; diğer dillerde en anahtarıyla çeviri aranır, bulunmazsa en kullanılır.
    public static final String localize(String tr, String en, Object... args) {
        String result = tr;
        if (!AppLanguage.isTurkish) {
            // The lookup key is the English text, read from the Map returned by
            // Services.service.getValue().
            String translated = (String) ((Map) Services.service.getValue()).get(en);
            result = translated != null ? translated : en;
        }
        // With no args the text is returned untouched, so literal braces and "{0}" survive.
        if (args.length == 0) return result;
        Regex pattern = placeholder;  // "{0}" -> args[0]
        MatchResult result2 = pattern.find(result, 0);
        if (result2 == null) return result.toString();
        CharSequence input = result;
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        int lastEnd = 0;
        do {
            IntRange range = result2.getRange();
            sb.append(input, lastEnd, range.getFirst());
            int index = Integer.parseInt(result2.getGroupValues().get(1));
            // An index beyond args keeps the placeholder literally: "{2}" with two args stays
            // "{2}". "Resuming from: {0}" with args ["1:05"] gives "Resuming from: 1:05".
            sb.append(index < args.length ? String.valueOf(args[index]) : result2.getValue());
            lastEnd = range.getLast() + 1;
            result2 = result2.next();
        } while (lastEnd < length && result2 != null);
        if (lastEnd < length) sb.append(input, lastEnd, length);
        return sb.toString();
    }

    // Other names the callers use for localize.
    public static String text(String tr, String en, Object... args) { return localize(tr, en, args); }
    public static String format(String tr, String en, Object... args) { return localize(tr, en, args); }
    public static String pick(String tr, String en, Object... args) { return localize(tr, en, args); }
    public static String t(String tr, String en, Object... args) { return localize(tr, en, args); }
}

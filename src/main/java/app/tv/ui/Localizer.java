package app.tv.ui;

import java.util.Map;
import java.util.regex.Matcher;

/** UI çevirisi: sunucu/cihaz verisi daima Türkçe; çeviri yalnızca arayüze, sistem diline göre. */
public abstract class Localizer {
    public static final q4.h_2 placeholder = new q4.h_2("\\{(\\d)\\}");  // {0} {1} biçimli değişkenler

    // Türkçe arayüzde tr döner; diğer dillerde en anahtarıyla çeviri aranır, bulunmazsa en kullanılır.
    public static final String localize(String tr, String en, Object... args) {
        String result = tr;
        if (!AppLanguage.isTurkish) {
            String translated = (String) ((Map) Translations.map.getValue()).get(en);
            result = translated != null ? translated : en;
        }
        // With no args the text is returned unscanned, so literal braces stay as written.
        if (args.length == 0) return result;
        q4.h_2 pattern = placeholder;  // "{0}" -> args[0]
        // When nothing matches, the chosen text is returned as is.
        q4.e_2 result2 = pattern.a(result, 0);
        if (result2 == null) return result.toString();
        CharSequence input = result;
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        int lastEnd = 0;
        do {
            Matcher matcher = result2.a;
            sb.append(input, lastEnd, H4.d_2.A(matcher.start(), matcher.end()).p);
            // The pattern captures exactly one digit, so only {0} to {9} are recognised and
            // parseInt cannot fail.
            int index = Integer.parseInt((String) ((q4.d_2) result2.a()).get(1));
            // An index without a matching arg keeps the placeholder, e.g. "{2}" with two args
            // stays "{2}".
            sb.append(index < args.length ? String.valueOf(args[index]) : matcher.group());
            lastEnd = H4.d_2.A(matcher.start(), matcher.end()).q + 1;
            result2 = result2.b();
        } while (lastEnd < length && result2 != null);
        // Appends the text after the last placeholder. Example: in English with no translation,
        // ("Devam: {0}", "Resuming from: {0}", "1:02:05") gives "Resuming from: 1:02:05".
        if (lastEnd < length) sb.append(input, lastEnd, length);
        return sb.toString();
    }
}

/*
 * Holds a name pattern and derives an upper-case country code from a channel id.
 */
package app.tv.ui;

import kotlin.text.StringsKt;

import java.util.Locale;
import kotlin.text.Regex;

public abstract class CountryCodeHelper {
    public static final Regex NAME_PATTERN = new Regex("^[A-Za-z0-9][A-Za-z0-9._@-]{0,79}$");

    public static String countryCodeOf(ChannelKey channel) {
        String raw;
        String id = channel.id;
        // Only a two-character suffix after the last dot counts: "news.de" gives "DE", while a
        // null id, no dot or "a.abc" give "TR".
        String code = (id == null || (raw = StringsKt.substringAfterLast(id, '.', "")).length() != 2) ? null : raw;
        return code == null ? "TR" : code.toUpperCase(Locale.ROOT);
    }
}

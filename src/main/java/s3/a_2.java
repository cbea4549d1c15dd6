package s3;

import app.util.TextMatcher;

/** ArchiveActivity's name for the search text rules of TextMatcher: B = normalize, F = matches. */
public final class a_2 {
    private a_2() {
    }

    public static String B(String s) {
        return TextMatcher.normalize(s);
    }

    public static boolean F(String name, String normalizedQuery) {
        return TextMatcher.matches(name, normalizedQuery);
    }
}

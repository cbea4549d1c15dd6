package app.util;

import java.util.Locale;

import app.tv.ui.MediaTitles;

/** The search text rules: one normal form for names and queries, and the matches built on it. */
public final class TextMatcher {
    private TextMatcher() {
    }

    /** Lower case with the Turkish letters folded to ASCII (MediaTitles.asciiMap): "Şişli TV" gives "sisli tv". */
    public static String normalize(String s) {
        String lower = s.replace('\u0130', 'i').toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder(lower.length());
        for (int i = 0; i < lower.length(); i++) {
            Character mapped = (Character) MediaTitles.asciiMap.get(lower.charAt(i));
            sb.append(mapped != null ? mapped.charValue() : lower.charAt(i));
        }
        return sb.toString();
    }

    /** Whether name contains an already normalized query; an empty query matches everything. */
    public static boolean matches(String name, String normalizedQuery) {
        return normalize(name).contains(normalizedQuery);
    }

    /**
     * The loosest search match, tried after prefix and substring: over letters and digits only,
     * the query's characters appear in the name in order ("trt1" finds "TRT 1 HD"), or some part
     * of the name is one typo away from a query of four or more characters.
     */
    public static boolean fuzzyMatches(String name, String query) {
        String n = lettersAndDigits(normalize(name));
        String q = lettersAndDigits(normalize(query));
        if (q.length() < 2) {
            return false;
        }
        int found = 0;
        for (int i = 0; i < n.length() && found < q.length(); i++) {
            if (n.charAt(i) == q.charAt(found)) {
                found++;
            }
        }
        if (found == q.length()) {
            return true;
        }
        if (q.length() < 4) {
            return false;
        }
        // Edit distance of q to the best-fitting part of n: column j holds the distance of q's
        // first j characters to a part of n ending at the current character.
        int[] col = new int[q.length() + 1];
        for (int j = 0; j <= q.length(); j++) {
            col[j] = j;
        }
        for (int i = 0; i < n.length(); i++) {
            int diag = col[0];
            col[0] = 0;
            for (int j = 1; j <= q.length(); j++) {
                int up = col[j];
                col[j] = Math.min(Math.min(col[j] + 1, col[j - 1] + 1), diag + (n.charAt(i) == q.charAt(j - 1) ? 0 : 1));
                diag = up;
            }
            if (col[q.length()] <= 1) {
                return true;
            }
        }
        return false;
    }

    private static String lettersAndDigits(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLetterOrDigit(s.charAt(i))) {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }
}

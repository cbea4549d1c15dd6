/*
 * Gives search filtering the same lower-case, Turkish-folded form that TextMatcher compares names
 * in.
 */
package app.util.coroutine;

import app.util.TextMatcher;

/** SearchFilterWatcher's name for TextMatcher.normalize. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static String normalize(String s) {
        return TextMatcher.normalize(s);
    }
}

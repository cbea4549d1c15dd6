package app.util;

/**
 * The hash and toString steps that the value classes' equals/hashCode/toString share (Kotlin
 * data-class code): fold one field into a hash, and close a toString builder.
 */
public final class CountryNames {
    private CountryNames() {
    }

    /** (acc + hash of s, 0 for null) * mul. */
    public static int combineHash(String s, int acc, int mul) {
        return (acc + (s == null ? 0 : s.hashCode())) * mul;
    }

    /** Appends the last field and the closing text, and returns the whole text. */
    public static String appendField(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** appendField for an int field (Episode). */
    public static String appendEnd(StringBuilder sb, int value, String end) {
        return appendField(sb, String.valueOf(value), end);
    }

    /** SeriesEpisode's names for combineHash and appendField. */
    public static int hashWith(String s, int acc, int mul) {
        return combineHash(s, acc, mul);
    }

    public static String appendAndClose(StringBuilder sb, String value, String end) {
        return appendField(sb, value, end);
    }
}

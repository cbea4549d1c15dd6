package app.util;

/** Show's and Source's names for CountryNames.combineHash and appendField. */
public final class AppUtils$Companion {
    private AppUtils$Companion() {
    }

    public static int combine(String s, int acc, int mul) {
        return CountryNames.combineHash(s, acc, mul);
    }

    public static String finish(StringBuilder sb, String value, String end) {
        return CountryNames.appendField(sb, value, end);
    }
}

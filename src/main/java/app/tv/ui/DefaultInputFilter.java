package app.tv.ui;

public final class DefaultInputFilter extends app.platform.Prefs {
    /**
     * Single shared instance; it adds no members to Prefs.
     */
    public static final DefaultInputFilter INSTANCE = new DefaultInputFilter();
}

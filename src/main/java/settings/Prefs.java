package settings;

import android.content.Context;

/** "tv" preference flags of the TV launcher preview row, and the emoji font config BackgroundTask's emoji2 code asks for. */
public final class Prefs {
    private Prefs() {
    }

    /** Records (channelsSynced) whether BackgroundTask 11 has brought the launcher's preview row up to date. */
    public static void setChannelsSynced(Context ctx, boolean synced) {
        ctx.getSharedPreferences("tv", 0).edit().putBoolean("channelsSynced", synced).apply();
    }

    /**
     * Stand-in for emoji2's DefaultEmojiCompatConfig.create, which no registry here serves: it
     * answers null, as the library does on a device without an emoji font provider, and
     * BackgroundTask then reports the font provider as not available.
     */
    public static FontConfig createFontConfig(Context ctx) {
        return null;
    }

    /** The config's font loader (emoji2's MetadataRepoLoader). */
    public static final class FontConfig {
        public Object loader;
    }
}

package storage;

import android.content.Context;

/** The kids-mode switch in the "tv" preferences (child_mode), as TvHomeTask flips it. */
public final class Prefs {
    private Prefs() {
    }

    public static void setKidsMode(Context ctx, boolean on) {
        ctx.getSharedPreferences("tv", 0).edit().putBoolean("child_mode", on).apply();
    }
}

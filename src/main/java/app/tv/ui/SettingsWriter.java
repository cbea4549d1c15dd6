package app.tv.ui;

import android.content.SharedPreferences;

/**
 * Writes one string preference. A null value removes the key instead of storing null.
 */
public final class SettingsWriter extends k4.h_2 implements j4.p_2 {
    public final AppSettings settings;

    public SettingsWriter(AppSettings appSettings) {
        super(2);
        this.settings = appSettings;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        String str = (String) obj;
        k4.g_2.e(str, "k");
        SharedPreferences.Editor edit = this.settings.prefs.edit();
        if (((String) obj2) == null) {
            edit.remove(str);
        } else {
            edit.putString(str, (String) obj2);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
        return Z3.i.c;
    }
}

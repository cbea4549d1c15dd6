/*
 * A two-argument function that writes one string value under a key in the settings' "tv"
 * preferences, or removes the key when the value is null; AppSettings hands it to PinManager as
 * its writer.
 */
package app.tv.ui;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingsWriter extends Lambda implements Function2 {
    public final AppSettings settings;

    public SettingsWriter(AppSettings appSettings) {
        super(2);
        this.settings = appSettings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "k");
        SharedPreferences.Editor edit = this.settings.prefs.edit();
        if (((String) obj2) == null) {
            edit.remove(str);
        } else {
            edit.putString(str, (String) obj2);
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();
        return Unit.INSTANCE;
    }
}

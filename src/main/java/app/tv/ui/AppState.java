/*
 * Process-wide state: the application Context used for preference lookups, and a list of
 * no-argument listeners that notifyListeners invokes in turn.
 */
package app.tv.ui;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppState {
    public static Context app;
    public static final ArrayList<Function0<Unit>> listeners = new ArrayList();

    /**
     * Returns true if either the "tv" or the "hesap" preference file has premium set, and throws
     * UninitializedPropertyAccessException if app was never assigned.
     */
    public static boolean isPremium() {
        Context context = app;
        if (context != null) {
            if (context.getSharedPreferences("tv", 0).getBoolean("premium", false)) {
                return true;
            }
            Context accountContext = app;
            if (accountContext != null) {
                return accountContext.getSharedPreferences("hesap", 0).getBoolean("premium", false);
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("app");
        throw null;
    }

    public static void notifyListeners() {
        // isPremium runs first, so an unset app throws before any listener is invoked.
        isPremium();
        // Iterating a copy lets a listener add or remove listeners without disturbing the loop.
        for (Object listener : CollectionsKt.toList(listeners)) {
            ((Function0) listener).invoke();
        }
    }
}

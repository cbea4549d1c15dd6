package app.tv.ui;

import android.app.Activity;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs after a sign-in or sign-up started from the premium dialog: a premium account tells the
 * premium listeners (they hide the premium button), and the premium dialog opens again for the
 * signed-in account.
 */
public final class SignedInAction implements Function0<Unit> {
    public final Activity activity;

    // kind is 3, after sign-in, the only one the app creates.
    public SignedInAction(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        if (AppState.isPremium()) {
            AppState.notifyListeners();
        }
        AppUtils.showPremiumDialog(activity);
        return Unit.INSTANCE;
    }
}

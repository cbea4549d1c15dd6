/*
 * Dialog click handler that, for any button, calls AppUtils.showAuthDialog with the same activity
 * and callback and the negated signUp flag.
 */
package app.tv.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean signUp;
    public final kotlin.jvm.functions.Function0 callback;

    public DialogChoiceListener(Activity activity, boolean signUp, kotlin.jvm.functions.Function0 callback) {
        this.activity = activity;
        this.signUp = signUp;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        boolean signUp = this.signUp;
        kotlin.jvm.functions.Function0 callback = this.callback;
        // The which argument is ignored, so every button this listener is attached to behaves the
        // same way.
        app.util.AppUtils.showAuthDialog(activity, !signUp, callback);
    }
}

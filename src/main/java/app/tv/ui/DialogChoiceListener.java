package app.tv.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button handler that calls H4.d_2.v with the opposite signUp mode, keeping the same
 * activity and callback.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean signUp;
    public final j4.a_2 callback;

    public DialogChoiceListener(Activity activity, boolean signUp, N4.f callback) {
        this.activity = activity;
        this.signUp = signUp;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        boolean signUp = this.signUp;
        j4.a_2 callback = this.callback;
        H4.d_2.v(activity, !signUp, (N4.f) callback);
    }
}

package app.tv.ui;

import android.content.DialogInterface;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    public final k4.j_2 open;

    public DismissFlagListener(k4.j_2 open) {
        this.open = open;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        k4.j_2 flag = this.open;
        // Clears the shared flag however the dialog is closed.
        flag.p = false;
    }
}

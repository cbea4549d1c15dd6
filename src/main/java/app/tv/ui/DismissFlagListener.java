/*
 * When a dialog is dismissed, this sets a shared boolean holder to false so the code that owns the
 * holder knows the dialog is closed.
 */
package app.tv.ui;

import android.content.DialogInterface;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    public final kotlin.jvm.internal.Ref.BooleanRef open;

    public DismissFlagListener(kotlin.jvm.internal.Ref.BooleanRef open) {
        this.open = open;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        kotlin.jvm.internal.Ref.BooleanRef flag = this.open;
        flag.element = false;
    }
}

/*
 * Dialog button listener that moves an activity's welcome dialog one page forward when mode is 0
 * and one page back for any other mode; the clicked button index is ignored.
 */
package app.tv.ui;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogOnClick implements DialogInterface.OnClickListener {
        public final int mode;
        public final Activity activity;
        public final int page;

        public DialogOnClick(Activity activity, int page, int mode) {
            this.mode = mode;
            this.activity = activity;
            this.page = page;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialog, int which) {
            switch (this.mode) {
                case 0:
                    Activity target = activity;
                    // Example: from page 2, mode 0 shows page 3 and any other mode shows page 1.
                    int index = page;
                    Intrinsics.checkNotNullParameter(target, "$a");
                    IptvClient.showWelcomeDialog(target, index + 1);
                    return;
                default:
                    Activity target2 = activity;
                    int index2 = page;
                    Intrinsics.checkNotNullParameter(target2, "$a");
                    IptvClient.showWelcomeDialog(target2, index2 - 1);
                    return;
            }
        }
    }

/*
 * Forwards a click to ArchiveActivity.selectTab: kind 0 passes false and every other kind passes
 * true, so one class serves two tab buttons of the same activity instance.
 */
package app.tv.ui;

import android.view.View;

import com.obderio.tv.ArchiveActivity;

public final class ArchiveClickListener implements View.OnClickListener {
    public final int kind;
    public final ArchiveActivity activity;

    public ArchiveClickListener(ArchiveActivity archiveActivity, int i) {
        this.kind = i;
        this.activity = archiveActivity;
    }

    @Override
    public final void onClick(View view) {
        ArchiveActivity archiveActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Throws if the activity field is null; both branches run this check before
                // calling selectTab.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
                archiveActivity.selectTab(false);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
                archiveActivity.selectTab(true);
                return;
        }
    }
}

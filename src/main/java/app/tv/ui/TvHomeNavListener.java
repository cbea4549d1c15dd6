/*
 * Opens MainActivity from the TV home screen, with the action chosen at construction: 0 opens it
 * plainly, 1 adds a true addList extra, and any other value adds a true openSettings extra.
 */
package app.tv.ui;

import android.content.Intent;
import android.view.View;

import com.obderio.tv.MainActivity;
import com.obderio.tv.TvHomeActivity;

public final class TvHomeNavListener implements View.OnClickListener {
    public final int action;
    public final TvHomeActivity activity;

    public TvHomeNavListener(TvHomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TvHomeActivity activity = this.activity;
        // Any action other than 0 or 1 falls through to the settings branch.
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("addList", true));
                return;
            default:
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("openSettings", true));
                return;
        }
    }
}

/*
 * Click handler for a platform tile on the TV home screen. It passes the activity and the tile's
 * Platform to TvHomeActivity.handleTileClick.
 */
package app.tv.ui;

import android.view.View;

import com.obderio.tv.TvHomeActivity;

public final class TvHomeButtonListener implements View.OnClickListener {
    public final int action;
    public final TvHomeActivity activity;
    public final Platform target;

    public TvHomeButtonListener(TvHomeActivity activity, Platform target, int action) {
        this.action = action;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Platform platform = this.target;
        TvHomeActivity tvHomeActivity = this.activity;
        // Both branches make the same call, so the stored action value does not change what
        // happens.
        switch (action) {
            case 0:
                TvHomeActivity.handleTileClick(tvHomeActivity, platform);
                return;
            default:
                TvHomeActivity.handleTileClick(tvHomeActivity, platform);
                return;
        }
    }
}

/*
 * Zero-argument callback that plays the channel at a stored index on a MainActivity, raising the
 * activity's pinVerified flag only for that one call.
 */
package app.tv.ui;

import com.obderio.tv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityRefreshAction extends Lambda implements Function0 {
        public final MainActivity activity;
        public final int index;

        public ActivityRefreshAction(MainActivity mainActivity, int i) {
            super(0);
            activity = mainActivity;
            index = i;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            MainActivity mainActivity = activity;
            int i = this.index;
            // The flag is true only while playChannel runs, and clearing it afterward keeps later
            // playChannel calls from seeing it set.
            mainActivity.pinVerified = true;
            mainActivity.playChannel(i);
            mainActivity.pinVerified = false;
            return Unit.INSTANCE;
        }
    }

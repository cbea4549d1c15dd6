/*
 * Handles a click on a group entry in one of two screens, chosen by mode. Mode 0 sets the archive
 * activity's series filter and refreshes its grid. Any other mode sets the main activity's group
 * filter, refreshes the channel list and passes the current group key to the forecast fetch. In
 * both screens, index 0 clears the filter instead of using the group.
 */
package app.tv.ui;

import android.view.View;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class HostClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;
    public final int index;
    public final String group;
    public final RecyclerView.Adapter adapter;

    public HostClickListener(AppCompatActivity host, int index, String group, RecyclerView.Adapter adapter, int mode) {
        this.mode = mode;
        this.host = host;
        this.index = index;
        this.group = group;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // host and adapter are cast according to mode, so a mode that does not match the
                // activity passed in throws ClassCastException.
                ArchiveActivity activity = (ArchiveActivity) this.host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String g = this.group;
                Intrinsics.checkNotNullParameter(g, "$g");
                ContentAdapter adapter1 = (ContentAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(adapter1, "this$1");
                activity.selectedSeries = this.index == 0 ? null : g;
                adapter1.notifyDataSetChanged();
                activity.refreshGrid();
                break;
            default:
                MainActivity activity1 = (MainActivity) this.host;
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                String g2 = this.group;
                Intrinsics.checkNotNullParameter(g2, "$g");
                ContentAdapter adapter2 = (ContentAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(adapter2, "this$1");
                activity1.groupFilter = this.index == 0 ? null : g2;
                adapter2.notifyDataSetChanged();
                activity1.refreshList();
                // handleLongList is called only when more than 600 channels remain: 601 calls it,
                // 600 does not.
                if (activity1.channels.size() > 600) {
                    activity1.handleLongList();
                }
                String groupKey = activity1.currentGroupKey();
                // A null group key skips the forecast request. The result goes to a HostFunction
                // built with mode 4.
                if (groupKey != null) {
                    ForecastCache.fetchForecast(activity1, groupKey, new HostFunction(activity1, 4));
                    break;
                }
                break;
        }
    }
}

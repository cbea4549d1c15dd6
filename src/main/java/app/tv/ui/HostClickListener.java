package app.tv.ui;

import android.view.View;

import com.obderio.tv.ArchiveActivity;
import com.obderio.tv.MainActivity;

/**
 * Group click handler. Mode 0 casts host to ArchiveActivity and any other mode casts it to
 * MainActivity, so mode must match the host type.
 */
public final class HostClickListener implements View.OnClickListener {
    public final int mode;
    public final h.j_2 host;
    public final int index;
    public final String group;
    public final w1.x_2 adapter;

    public HostClickListener(h.j_2 host, int index, String group, w1.x_2 adapter, int mode) {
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
                ArchiveActivity activity = (ArchiveActivity) this.host;
                k4.g_2.e(activity, "this$0");
                String g = this.group;
                k4.g_2.e(g, "$g");
                ContentAdapter adapter1 = (ContentAdapter) this.adapter;
                k4.g_2.e(adapter1, "this$1");
                // Index 0 clears the category filter (null). Any other index selects group g.
                activity.selectedCategory = this.index == 0 ? null : g;
                adapter1.c();
                activity.refreshGrid();
                break;
            default:
                MainActivity activity1 = (MainActivity) this.host;
                k4.g_2.e(activity1, "this$0");
                String g2 = this.group;
                k4.g_2.e(g2, "$g");
                ContentAdapter adapter2 = (ContentAdapter) this.adapter;
                k4.g_2.e(adapter2, "this$1");
                activity1.selectedGroup = this.index == 0 ? null : g2;
                adapter2.c();
                activity1.refreshList();
                // Lists over 600 channels get extra handling after the refresh.
                if (activity1.channels.size() > 600) {
                    activity1.handleLongList();
                }
                String groupKey = activity1.currentGroupKey();
                // Name resolution runs only when a current group key exists.
                if (groupKey != null) {
                    ChannelNames.resolve(activity1, groupKey, new a4.a_2(activity1, 4));
                    break;
                }
                break;
        }
    }
}

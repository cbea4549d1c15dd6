/*
 * Handles a click in a series' episode dialog. It turns the clicked row into an episode index,
 * then opens the player with the series name and the episode URLs and titles. The URLs and titles
 * are built in the same episode order, so one index picks a matching pair.
 */
package app.tv.ui;

import android.content.DialogInterface;

import com.obderio.tv.ArchiveActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ArchiveDialogClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final Series series;
    public final ArchiveActivity activity;

    public ArchiveDialogClickListener(int position, Series series, ArchiveActivity archiveActivity) {
        this.position = position;
        this.series = series;
        this.activity = archiveActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultMode = ArchiveActivity.DEFAULT_MODE;
        Series series = this.series;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(series, "$d");
        ArchiveActivity archiveActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
        int position = this.position;
        List list = series.episodes;
        // When position is a valid episode index, row 0 plays it and every other row shifts down
        // by one. With 10 episodes and position 3, row 0 gives 3, row 1 gives 0 and row 5 gives 4.
        // Otherwise the row number is used as it is.
        if (position >= 0 && position < list.size()) {
            i = i == 0 ? position : i - 1;
        }
        List titles = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            titles.add(((Episode) it.next()).title);
        }
        List urls = new ArrayList(list.size());
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            urls.add(((Episode) it2.next()).url);
        }
        archiveActivity.openPlayer(i, series.name, urls, titles);
    }
}

/*
 * Handles a tap in the channel-list picker that MainMenuClickListener builds. It closes the dialog
 * and finds the tapped row in the list of sources currently shown. The "add" row opens the
 * add-list dialog; any other row becomes the active source.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obderio.tv.MainActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    /**
     * Shared with the search watcher, which can swap in a filtered list, so a row index is always
     * read against what is on screen.
     */
    public final Ref.ObjectRef shownItems;
    public final MainActivity activity;

    public ListItemClickListener(AlertDialog alertDialog, Ref.ObjectRef shownItems, MainActivity mainActivity) {
        this.dialog = alertDialog;
        this.shownItems = shownItems;
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Ref.ObjectRef objectRef = this.shownItems;
        Intrinsics.checkNotNullParameter(objectRef, "$shownItems");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        this.dialog.dismiss();
        Source source = (Source) ((List) objectRef.element).get(i);
        // "add" is the key of the row the menu appends for adding the user's own list.
        if (Intrinsics.areEqual(source.key, "add")) {
            mainActivity.showAddListDialog();
        } else {
            mainActivity.setSource(source);
        }
    }
}

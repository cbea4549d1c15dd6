/*
 * Runs the action paired with the tapped row of a list dialog: each element of items is a Pair
 * whose second part is a no-argument function. All three kinds do the same thing and differ only
 * in the name given in the null-check message.
 */
package app.tv.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class ItemSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ArrayList items;

    public ItemSelectListener(int kind, ArrayList list) {
        this.kind = kind;
        this.items = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList arrayList = this.items;
        switch (this.kind) {
            case 0:
                // which is the row index, so items must be in the same order as the labels the
                // dialog shows.
                Intrinsics.checkNotNullParameter(arrayList, "$items");
                ((Function0) ((Pair) arrayList.get(which)).getSecond()).invoke();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(arrayList, "$actions");
                ((Function0) ((Pair) arrayList.get(which)).getSecond()).invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(arrayList, "$items");
                ((Function0) ((Pair) arrayList.get(which)).getSecond()).invoke();
                break;
        }
    }
}

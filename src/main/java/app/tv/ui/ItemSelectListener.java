package app.tv.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Runs the action paired with the chosen row, so items must be in the same order as the dialog
 * rows. All kinds behave alike and differ only in the label of the null check.
 */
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
                k4.g_2.e(arrayList, "$items");
                ((j4.a_2) ((Z3.d_2) arrayList.get(which)).q).a();
                break;
            case 1:
                k4.g_2.e(arrayList, "$actions");
                ((j4.a_2) ((Z3.d_2) arrayList.get(which)).q).a();
                break;
            default:
                k4.g_2.e(arrayList, "$items");
                ((j4.a_2) ((Z3.d_2) arrayList.get(which)).q).a();
                break;
        }
    }
}

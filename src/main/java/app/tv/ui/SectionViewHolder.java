/*
 * Row holder for a titled section that finds its header text and a nested horizontal RecyclerView
 * once by id when it is created.
 */
package app.tv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderio.tv.R;
import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView header;
    public final RecyclerView list;

    public SectionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.section_header);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.header = (TextView) findViewById;
        // The nested list is a separate RecyclerView, so code binding this holder has to give it
        // its own adapter and layout manager.
        View findViewById2 = view.findViewById(R.id.horizontal_list);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.list = (RecyclerView) findViewById2;
    }

    /** The header view, under the name the adapter binds. */
    public final TextView getTitle() {
        return this.header;
    }
}

package app.tv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderio.tv.R;

/**
 * A section row: a header above a horizontal RecyclerView. Both are found once at construction, so
 * rebinding only updates their contents.
 */
public final class SectionViewHolder extends w1.T_2 {
    public final TextView header;
    public final RecyclerView list;

    public SectionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.section_header);
        k4.g_2.d(findViewById, "findViewById(...)");
        this.header = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.horizontal_list);
        k4.g_2.d(findViewById2, "findViewById(...)");
        this.list = (RecyclerView) findViewById2;
    }
}

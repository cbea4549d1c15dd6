// Stand-in for AndroidX RecyclerView's GridLayoutManager (recyclerview 1.3), which no registry here
// serves: RecyclerView lays its item views out in rows of spanCount equal columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    int spans() {
        return spanCount;
    }
}

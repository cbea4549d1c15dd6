// Stand-in for AndroidX RecyclerView's LinearLayoutManager (recyclerview 1.3), which no registry
// here serves: RecyclerView lays its item views out as one column (VERTICAL) or one row
// (HORIZONTAL), in adapter order (every caller passes reverseLayout false).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** Scrolls so that the item at position starts offset pixels from the list's start, at the next layout. */
    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    boolean horizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    int spans() {
        return 1;
    }
}

// Stand-in for AndroidX RecyclerView (recyclerview 1.3), which no registry here serves. A plain
// ViewGroup: it creates and binds a view for every item of its adapter (no recycling, no
// scrolling by touch), re-binds on the adapter's notifications, and lays the item views out as its
// LayoutManager says: a column, a row, or a grid of spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps exactly one holder per adapter item, child n being item n, and measures and places every
 * child on each pass, where RecyclerView measures and lays out only the items in view.
 */
public class RecyclerView extends ViewGroup {
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layout;
    private ItemAnimator itemAnimator;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
            update(0, Integer.MAX_VALUE);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        if (layout != null) {
            layout.view = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is only kept for getItemAnimator and no change is animated, unlike
        // RecyclerView, which animates item changes with its animator.
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Every item keeps its own view here, so the shared pool is not used. */
    public void setRecycledViewPool(RecycledViewPool pool) {
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Gives the holder of any existing item, since every item has a view, while RecyclerView
        // gives null for items not laid out or while adapter updates are pending.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** Brings the item views in line with the adapter's count and re-binds positions start to start + count - 1. */
    void update(int start, int count) {
        int total = adapter.getItemCount();
        while (holders.size() > total) {
            holders.remove(holders.size() - 1).position = -1;
            removeViewAt(holders.size());
        }
        for (int i = 0; i < total; i++) {
            ViewHolder holder;
            if (i == holders.size()) {
                // The view type is always 0 here, while RecyclerView passes the adapter's
                // getItemViewType for the position.
                holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView, i);
            } else if (i < start || i - start >= count) {
                continue;
            } else {
                holder = holders.get(i);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With no layout manager the items still form one column here, while RecyclerView without
        // one skips layout and shows no items.
        boolean row = layout != null && layout.horizontal();
        int[] extent = arrange(widthSpec, heightSpec, false);
        int main = extent[0];
        int cross = extent[1] * (layout == null ? 1 : layout.spans());
        setMeasuredDimension(resolveSize((row ? main : cross) + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize((row ? cross : main) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean row = layout != null && layout.horizontal();
        int[] extent = arrange(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY), true);
        int size = row ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom();
        int target = row ? getScrollX() : getScrollY();
        if (layout != null) {
            int pending = layout.pendingPosition;
            layout.pendingPosition = -1;
            if (pending >= 0 && pending < holders.size()) {
                View item = holders.get(pending).itemView;
                target = (row ? item.getLeft() - getPaddingLeft() : item.getTop() - getPaddingTop()) - layout.pendingOffset;
            }
        }
        target = Math.max(0, Math.min(target, extent[0] - size));
        scrollTo(row ? target : 0, row ? 0 : target);
    }

    /**
     * Walks the item views in lines of spanCount along the main axis (down for a column or grid,
     * right for a row), measuring them or, when place is set, laying them out. Returns the extent
     * along the main axis and the largest extent of one cell across it.
     */
    private int[] arrange(int widthSpec, int heightSpec, boolean place) {
        boolean row = layout != null && layout.horizontal();
        int spans = layout == null ? 1 : layout.spans();
        int crossSpec = row ? heightSpec : widthSpec;
        int crossPadding = row ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = getChildCount();
        int main = 0;
        int line = 0;
        int cross = 0;
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int lead = row ? lp.leftMargin : lp.topMargin;
            int mainMargin = lead + (row ? lp.rightMargin : lp.bottomMargin);
            int side = row ? lp.topMargin : lp.leftMargin;
            int crossMargin = side + (row ? lp.bottomMargin : lp.rightMargin);
            if (!place) {
                int crossChild = spans > 1
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossMargin), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(crossSpec, crossPadding + crossMargin, row ? lp.height : lp.width);
                int mainChild = getChildMeasureSpec(free, mainMargin, row ? lp.width : lp.height);
                child.measure(row ? mainChild : crossChild, row ? crossChild : mainChild);
            } else {
                int along = main + lead;
                int across = n % spans * cell + side;
                int x = getPaddingLeft() + (row ? along : across);
                int y = getPaddingTop() + (row ? across : along);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            line = Math.max(line, (row ? child.getMeasuredWidth() : child.getMeasuredHeight()) + mainMargin);
            cross = Math.max(cross, (row ? child.getMeasuredHeight() : child.getMeasuredWidth()) + crossMargin);
            if (n % spans == spans - 1 || n == count - 1) {
                main += line;
                line = 0;
            }
        }
        return new int[] {main, cross};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            // Binds at once, inside this call, while RecyclerView binds at its next layout pass.
            rebind(0, Integer.MAX_VALUE);
        }

        public final void notifyItemChanged(int position) {
            rebind(position, 1);
        }

        private void rebind(int start, int count) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.update(start, count);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, or -1 once its item is gone. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Says how the item views are laid out; see LinearLayoutManager and GridLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView view;
        int pendingPosition = -1;
        int pendingOffset;

        abstract boolean horizontal();

        abstract int spans();
    }

    public static class RecycledViewPool {
    }

    public abstract static class ItemAnimator {
    }
}

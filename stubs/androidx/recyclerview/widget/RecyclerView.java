/*
 * Unlike AndroidX, which creates and binds views only for the items in view and recycles them
 * while scrolling, this binds every adapter item at once as a child, so its cost grows with the
 * item count.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX RecyclerView: holds one child view per adapter item, made and bound by
 * the adapter (holders are reused by view type when the data changes), and lays them out as a
 * list or a grid of spans along the layout manager's orientation, each child moved in by the
 * item decorations' offsets and its margins. It does not scroll.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layout;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    /**
     * notifyDataSetChanged runs this at once, whereas AndroidX only marks the data as changed and
     * rebinds on the next layout pass; an old holder is reused only for its own view type, and
     * leftover holders are dropped.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void rebuild() {
        SparseArray<ArrayDeque<ViewHolder>> scrap = new SparseArray<>();
        for (ViewHolder holder : holders) {
            if (scrap.get(holder.viewType) == null) {
                scrap.put(holder.viewType, new ArrayDeque<ViewHolder>());
            }
            scrap.get(holder.viewType).add(holder);
        }
        holders.clear();
        removeAllViews();
        Adapter a = adapter;
        int count = a == null ? 0 : a.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = a.getItemViewType(i);
            ArrayDeque<ViewHolder> free = scrap.get(type);
            ViewHolder holder = free == null || free.isEmpty() ? a.onCreateViewHolder(this, type) : free.poll();
            holder.viewType = type;
            holder.position = i;
            a.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    private Rect insets(View child) {
        Rect sum = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            sum.left += one.left;
            sum.top += one.top;
            sum.right += one.right;
            sum.bottom += one.bottom;
        }
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        sum.left += lp.leftMargin;
        sum.top += lp.topMargin;
        sum.right += lp.rightMargin;
        sum.bottom += lp.bottomMargin;
        return sum;
    }

    private boolean vertical() {
        return layout.orientation == VERTICAL;
    }

    /** Size of one span across the orientation, or -1 when the parent gives no bound. */
    private int cellSize(int crossSpec) {
        if (MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED) {
            return -1;
        }
        int padding = vertical() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // Integer division drops leftover pixels: with 1000 px and 3 spans each cell is 333 px and
        // 1 px goes unused, whereas AndroidX's grid spreads the remainder over the spans.
        return Math.max(0, MeasureSpec.getSize(crossSpec) - padding) / layout.spanCount;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int cell = cellSize(crossSpec);
        int main = 0;
        int line = 0;
        int cross = 0;
        int lineCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect in = insets(child);
            LayoutParams lp = child.getLayoutParams();
            int crossParent = cell < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            int mainParent = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int w = getChildMeasureSpec(vertical ? crossParent : mainParent, in.left + in.right, lp.width);
            int h = getChildMeasureSpec(vertical ? mainParent : crossParent, in.top + in.bottom, lp.height);
            child.measure(w, h);
            int childMain = vertical ? child.getMeasuredHeight() + in.top + in.bottom
                    : child.getMeasuredWidth() + in.left + in.right;
            int childCross = vertical ? child.getMeasuredWidth() + in.left + in.right
                    : child.getMeasuredHeight() + in.top + in.bottom;
            line = Math.max(line, childMain);
            lineCross += cell < 0 ? childCross : cell;
            cross = Math.max(cross, lineCross);
            if (i % layout.spanCount == layout.spanCount - 1 || i == getChildCount() - 1) {
                main += line;
                line = 0;
                lineCross = 0;
            }
        }
        int width = vertical ? cross : main;
        int height = vertical ? main : cross;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        boolean vertical = vertical();
        int cell = cellSize(MeasureSpec.makeMeasureSpec(vertical ? r - l : b - t, MeasureSpec.EXACTLY));
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect in = insets(child);
            int span = i % layout.spanCount;
            int cross = (vertical ? getPaddingLeft() : getPaddingTop()) + span * cell;
            int left = (vertical ? cross : main) + in.left;
            int top = (vertical ? main : cross) + in.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, vertical ? child.getMeasuredHeight() + in.top + in.bottom
                    : child.getMeasuredWidth() + in.left + in.right);
            if (span == layout.spanCount - 1 || i == getChildCount() - 1) {
                main += line;
                line = 0;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                : new MarginLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams;
    }

    /** The data behind the views; notifyDataSetChanged makes every attached list rebind. */
    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Unlike AndroidX, which gives NO_POSITION while an update is pending, this gives the
         * position from the last bind, or NO_POSITION before any bind.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    /** Orientation and span count; LinearLayoutManager and GridLayoutManager set them. */
    public abstract static class LayoutManager {

        /**
         * AndroidX's LayoutManager measures and places the children itself; here it only holds
         * these two values, which onMeasure and onLayout read.
         */
        int orientation = VERTICAL;
        int spanCount = 1;
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}

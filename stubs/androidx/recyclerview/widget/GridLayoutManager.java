package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX GridLayoutManager: spanCount items per line, lines along the orientation.
 */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, RecyclerView.VERTICAL, false);
    }

    /** reverseLayout is not supported; the app passes false. */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context);
        this.spanCount = spanCount;
        this.orientation = orientation;
    }
}

/*
 * Unlike AndroidX, pages outside the offscreen limit are never removed once made, smoothScroll is
 * ignored, onPageScrollStateChanged is never called, and the transformer sees only whole-number
 * positions, never fractions during a swipe.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ViewPager: keeps the adapter's pages within the offscreen limit of the current
 * item as children, shows the current one, tells the page listeners and applies
 * the page transformer to every page with its position relative to the current item. No
 * swiping: pages change through setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private FragmentPagerAdapter adapter;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private PageTransformer transformer;
    private int offscreenPageLimit = 1;
    private int currentItem;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AndroidX's FragmentPagerAdapter throws when the pager has no id; here an id is generated
        // instead.
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        currentItem = 0;
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        populate();
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            if (changed) {
                listener.onPageSelected(item);
            }
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = Math.max(0, currentItem - offscreenPageLimit);
             i < Math.min(count, currentItem + offscreenPageLimit + 1); i++) {
            if (pages.get(i) == null) {
                pages.put(i, adapter.instantiateItem(this, i));
            }
        }
        layoutPages();
    }

    /** Shows the current page only and hands each page with its position to the transformer. */
    private void layoutPages() {
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i).getView();
            if (page == null || page.getParent() != this) {
                continue;
            }
            int position = pages.keyAt(i);
            page.setVisibility(position == currentItem ? VISIBLE : INVISIBLE);
            if (transformer != null) {
                transformer.transformPage(page, position - currentItem);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutPages();
    }
}

package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SmartRefreshLayout (pull-to-refresh container): a FrameLayout holding its content;
 * e(boolean) enables pull-to-refresh, d(boolean) enables load-more.
 */
public class SmartRefreshLayout extends FrameLayout {

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout e(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    public SmartRefreshLayout d(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }
}

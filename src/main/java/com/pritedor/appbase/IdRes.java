package com.pritedor.appbase;

/**
 * View ids of the base frame layouts.
 */
public final class IdRes {

    public static final int root_layout = R.id.root_layout;
    public static final int baseToolBar = R.id.baseToolBar;
}

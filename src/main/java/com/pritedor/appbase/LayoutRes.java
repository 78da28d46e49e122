package com.pritedor.appbase;

/**
 * Frame layouts of the base screens.
 */
public final class LayoutRes {

    public static final int activity_base = R.layout.activity_base;
    public static final int activity_base_no_actionbar = R.layout.activity_base_no_actionbar;
}

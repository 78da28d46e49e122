package com.pritedor.appbase;

/**
 * Drawables of the base.
 */
public final class DrawableRes {

    public static final int ic_app_icon = R.drawable.ic_app_icon;
}

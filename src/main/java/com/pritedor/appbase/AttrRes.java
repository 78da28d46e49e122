package com.pritedor.appbase;

/**
 * Theme attributes read by the base screens.
 */
public final class AttrRes {

    public static final int colorPrimary = android.R.attr.colorPrimary;
}

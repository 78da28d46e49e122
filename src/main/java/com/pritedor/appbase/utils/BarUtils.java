package com.pritedor.appbase.utils;

import android.content.Context;

/**
 * System bar sizes.
 */
public class BarUtils {

    /** The framework's status_bar_height dimension, 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

/*
 * Reads the display width in pixels from the context's current display metrics.
 */
package com.pritedor.appbase.utils;

import android.content.Context;

/**
 * Display size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

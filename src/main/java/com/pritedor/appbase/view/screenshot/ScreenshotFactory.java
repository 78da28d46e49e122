/*
 * Wraps a view so build() can make its Screenshot; Screenshot's constructor is package-private, so
 * code outside this package gets one only through the factory.
 */
package com.pritedor.appbase.view.screenshot;

import android.view.View;

/**
 * Builds a Screenshot of one view: ScreenshotFactory.of(view).build().
 */
public class ScreenshotFactory {

    private final View view;

    private ScreenshotFactory(View view) {
        this.view = view;
    }

    public static ScreenshotFactory of(View view) {
        return new ScreenshotFactory(view);
    }

    public Screenshot build() {
        return new Screenshot(view);
    }
}

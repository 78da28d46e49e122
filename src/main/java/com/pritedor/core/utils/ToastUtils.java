package com.pritedor.core.utils;

import android.widget.Toast;

import lib.frame.core.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Stores the day the widgets were last checked in the private "decday" preferences, as a string
 * the caller formats.
 */
package com.pritedor.module.decday.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.frame.core.AppContext;

/**
 * Countdown-day settings: the day the widgets were last checked.
 */
public class DecDayPrefs {

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("decday", Context.MODE_PRIVATE);
    }

    public static String getLastOpenDate() {
        // Returns an empty string when no day has been stored yet.
        return preferences().getString("last_open_date", "");
    }

    public static void setLastOpenDate(String date) {
        preferences().edit().putString("last_open_date", date).apply();
    }
}

package com.pritedor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import lib.frame.core.AppContext;

/**
 * Values kept in the private SharedPreferences file named by the group.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(String group) {
        return AppContext.getContext().getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String group, String key, boolean value) {
        preferences(group).edit().putBoolean(key, value).commit();
    }

    /** An unset key reads as false. */
    public static boolean getBoolean(String group, String key) {
        return preferences(group).getBoolean(key, false);
    }
}

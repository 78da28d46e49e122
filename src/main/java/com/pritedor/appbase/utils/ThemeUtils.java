package com.pritedor.appbase.utils;

import android.app.Activity;

import com.pritedor.appbase.R;

/**
 * The app's colour themes and switching an activity to one of them.
 */
public class ThemeUtils {

    /**
     * Must run before the activity inflates its views, i.e. before super.onCreate.
     */
    public static void changTheme(Activity activity, Theme theme) {
        activity.setTheme(theme.style);
    }

    public enum Theme {
        DEFAULT("default", R.style.AppTheme);

        /** The value stored in the settings for this theme. */
        public final String value;
        final int style;

        Theme(String value, int style) {
            this.value = value;
            this.style = style;
        }

        /** Unknown or missing values give DEFAULT. */
        public static Theme mapValueToTheme(String value) {
            for (Theme theme : values()) {
                if (theme.value.equals(value)) {
                    return theme;
                }
            }
            return DEFAULT;
        }
    }
}

package lib.frame.common.settings;

import android.preference.PreferenceManager;

import com.pritedor.appbase.utils.ThemeUtils;

import lib.frame.core.AppContext;

/**
 * Settings kept in the app's default preferences.
 */
public class AppSettings {

    /** Preference key of the chosen theme, a ThemeUtils.Theme value. */
    public static final String KEY_THEME = "theme";

    @SuppressWarnings("deprecation")
    public static String getThemeValue() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext())
                .getString(KEY_THEME, ThemeUtils.Theme.DEFAULT.value);
    }
}

package com.pritedor.module.usercenter;

/**
 * The settings screen's preferences.
 */
public class UserCenterPrefsRes {
    public static final int prefs = R.xml.usercenter_preferences;
}

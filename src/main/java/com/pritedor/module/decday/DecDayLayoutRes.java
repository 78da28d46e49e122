package com.pritedor.module.decday;

/**
 * Layouts of the countdown-day widgets and their configure screens, taken from this module's R.
 */
public class DecDayLayoutRes {

    public static final int decday_activity_appwidget_configure = R.layout.decday_activity_appwidget_configure;
    public static final int decday_appwidget_provider = R.layout.decday_appwidget_provider;
    public static final int decday_appwidget_provider2 = R.layout.decday_appwidget_provider2;
}

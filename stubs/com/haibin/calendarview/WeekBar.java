package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the calendar view's WeekBar: a horizontal row of the week day names with the
 * hooks for a new week start (a(weekStart)) and a selected day (a(day, weekStart, isClick));
 * a(day, weekStart) gives the day's column. weekStart is 1 Sunday, 2 Monday, 7 Saturday.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected void a(int weekStart) {
    }

    protected void a(b_2 calendar, int weekStart, boolean isClick) {
    }

    protected int a(b_2 calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }
}

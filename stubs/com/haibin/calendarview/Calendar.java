package com.haibin.calendarview;

/**
 * Stand-in for the calendar view's Calendar: one day (year, month 1-12, day) and its week day.
 */
public class Calendar {

    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The week day, 0 Sunday to 6 Saturday. */
    public int getWeek() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }
}

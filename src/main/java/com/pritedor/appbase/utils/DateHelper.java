package com.pritedor.appbase.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Day counting for countdown days and date parts for note rows.
 */
public class DateHelper {

    /**
     * Repeat types, in the order of the repeat switch.
     */
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_WEEK = 1;
    public static final int REPEAT_MONTH = 2;
    public static final int REPEAT_YEAR = 3;

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The date to count to: the date itself when it does not repeat or is still ahead, else its
     * next occurrence from today; lunar days repeat by the lunar calendar.
     */
    public static Date createNewDate(boolean isSolar, Date date, int repeatType) {
        Date today = startOfDay(new Date());
        if (repeatType == REPEAT_NONE || !startOfDay(date).before(today)) {
            return date;
        }
        if (repeatType == REPEAT_WEEK) {
            int weeks = (-dayInterval(millisecondInterval(date)) + 6) / 7;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, weeks * 7);
            return calendar.getTime();
        }
        if (!isSolar) {
            return nextLunarDate(date, today, repeatType == REPEAT_MONTH);
        }
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        for (int step = 1; ; step++) {
            Calendar next = (Calendar) start.clone();
            next.add(repeatType == REPEAT_MONTH ? Calendar.MONTH : Calendar.YEAR, step);
            if (!startOfDay(next.getTime()).before(today)) {
                return next.getTime();
            }
        }
    }

    private static Date nextLunarDate(Date date, Date today, boolean monthly) {
        Lunar lunar = Lunar.fromDate(date);
        Lunar now = Lunar.fromDate(today);
        int lunarDay = lunar.getDay();
        LunarMonth month = monthly ? LunarMonth.fromYm(now.getYear(), now.getMonth())
                : LunarMonth.fromYm(now.getYear() - 1, Math.abs(lunar.getMonth()));
        while (true) {
            if (month != null) {
                Solar solar = Lunar.fromYmd(month.getYear(), month.getMonth(),
                        Math.min(lunarDay, month.getDayCount())).getSolar();
                Date next = new GregorianCalendar(solar.getYear(), solar.getMonth() - 1, solar.getDay()).getTime();
                if (!next.before(today)) {
                    return next;
                }
            }
            month = monthly ? month.next(1)
                    : LunarMonth.fromYm((month == null ? now.getYear() : month.getYear()) + 1,
                    Math.abs(lunar.getMonth()));
        }
    }

    /**
     * Milliseconds from the start of today to the start of the given day; negative for past days.
     */
    public static long millisecondInterval(Date date) {
        return startOfDay(date).getTime() - startOfDay(new Date()).getTime();
    }

    /**
     * Whole days in an interval, rounded so that a daylight-saving hour does not change the count.
     */
    public static int dayInterval(long millisecond) {
        return (int) Math.round((double) millisecond / DAY);
    }

    /**
     * One part of a "yyyy-MM-dd HH:mm:ss" date: 0 weekday, 1 day, 2 month, 3 time, 4 year, 6 year
     * and month; "" for an unreadable date or unknown code.
     */
    public static String getDateString(String date, int code) {
        String[] patterns = {"EEEE", "dd", "M月", "HH:mm", "yyyy", null, "yyyy年MM月"};
        if (code < 0 || code >= patterns.length || patterns[code] == null) {
            return "";
        }
        try {
            Date value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            return new SimpleDateFormat(patterns[code], java.util.Locale.CHINA).format(value);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}

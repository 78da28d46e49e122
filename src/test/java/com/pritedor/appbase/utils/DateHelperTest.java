package com.pritedor.appbase.utils;

import static org.junit.Assert.assertEquals;

import com.nlf.calendar.Lunar;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateHelperTest {

    private static Date daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static int count(boolean solar, Date date, int repeat) {
        return DateHelper.dayInterval(DateHelper.millisecondInterval(
                DateHelper.createNewDate(solar, date, repeat)));
    }

    @Test
    public void countsPastTodayAndAhead() {
        assertEquals(-3, count(true, daysFromToday(-3), DateHelper.REPEAT_NONE));
        assertEquals(0, count(true, daysFromToday(0), DateHelper.REPEAT_YEAR));
        assertEquals(40, count(true, daysFromToday(40), DateHelper.REPEAT_WEEK));
    }

    @Test
    public void repeatsFromToday() {
        assertEquals(4, count(true, daysFromToday(-10), DateHelper.REPEAT_WEEK));
        assertEquals(0, count(true, daysFromToday(-14), DateHelper.REPEAT_WEEK));

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -3);
        monthAgo.add(Calendar.DAY_OF_MONTH, 1);
        int monthly = count(true, monthAgo.getTime(), DateHelper.REPEAT_MONTH);
        assertEquals(true, monthly >= 1 && monthly <= 31);

        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -2);
        yearAgo.add(Calendar.DAY_OF_MONTH, -1);
        int yearly = count(true, yearAgo.getTime(), DateHelper.REPEAT_YEAR);
        assertEquals(true, yearly >= 363 && yearly <= 366);
    }

    @Test
    public void lunarYearlyKeepsTheLunarDay() {
        int lunarYear = Lunar.fromDate(new Date()).getYear() - 1;
        Date past = new Date(java.sql.Date.valueOf(Lunar.fromYmd(lunarYear, 3, 15).getSolar().toYmd()).getTime());
        Date next = DateHelper.createNewDate(false, past, DateHelper.REPEAT_YEAR);
        Lunar was = Lunar.fromDate(past);
        Lunar is = Lunar.fromDate(next);
        assertEquals(3, is.getMonth());
        assertEquals(15, is.getDay());
        assertEquals(true, is.getYear() > was.getYear());
        int days = DateHelper.dayInterval(DateHelper.millisecondInterval(next));
        assertEquals(true, days >= 0 && days <= 390);
    }

    @Test
    public void datePartsOfANoteDate() {
        String date = "2026-12-17 09:05:00";
        assertEquals("星期四", DateHelper.getDateString(date, 0));
        assertEquals("17", DateHelper.getDateString(date, 1));
        assertEquals("09:05", DateHelper.getDateString(date, 3));
        assertEquals("2026年12月", DateHelper.getDateString(date, 6));
        assertEquals("", DateHelper.getDateString("not a date", 1));
    }
}

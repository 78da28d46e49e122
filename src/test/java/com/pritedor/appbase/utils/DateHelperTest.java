/*
 * Tests DateHelper's day counting. createNewDate moves a start date to its next occurrence under a
 * repeat mode, on the solar or lunar calendar, and millisecondInterval with dayInterval turns that
 * into whole days from today, negative for the past. It also checks the parts that getDateString
 * takes from a "yyyy-MM-dd HH:mm:ss" string.
 */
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

    /**
     * The result is the next occurrence, measured as milliseconds from now, converted to whole
     * days.
     */
    private static int count(boolean solar, Date date, int repeat) {
        return DateHelper.dayInterval(DateHelper.millisecondInterval(
                DateHelper.createNewDate(solar, date, repeat)));
    }

    @Test
    public void countsPastTodayAndAhead() {
        // REPEAT_NONE leaves a past date in place, giving -3. Today under a yearly repeat counts
        // as 0, not a year ahead. A future date under a weekly repeat is kept, giving 40.
        assertEquals(-3, count(true, daysFromToday(-3), DateHelper.REPEAT_NONE));
        assertEquals(0, count(true, daysFromToday(0), DateHelper.REPEAT_YEAR));
        assertEquals(40, count(true, daysFromToday(40), DateHelper.REPEAT_WEEK));
    }

    @Test
    public void repeatsFromToday() {
        // From 10 days ago, weekly repeat lands 4 days ahead; from 14 days ago it lands on today,
        // giving 0.
        assertEquals(4, count(true, daysFromToday(-10), DateHelper.REPEAT_WEEK));
        assertEquals(0, count(true, daysFromToday(-14), DateHelper.REPEAT_WEEK));

        // The next 15th on or after today, reached from the 15th three months or two years before.
        Calendar next = Calendar.getInstance();
        // Past the 15th, the next 15th is in the following month; on the 15th itself, today is the
        // occurrence.
        if (next.get(Calendar.DAY_OF_MONTH) > 15) {
            next.add(Calendar.MONTH, 1);
        }
        next.set(Calendar.DAY_OF_MONTH, 15);
        // %tF keeps only year, month and day, so the time of day does not affect the comparison.
        assertEquals(String.format("%tF", next), repeatFrom(next, Calendar.MONTH, -3, DateHelper.REPEAT_MONTH));
        assertEquals(String.format("%tF", next), repeatFrom(next, Calendar.YEAR, -2, DateHelper.REPEAT_YEAR));
    }

    private static String repeatFrom(Calendar next, int field, int amount, int repeat) {
        Calendar start = (Calendar) next.clone();
        start.add(field, amount);
        return String.format("%tF", DateHelper.createNewDate(true, start.getTime(), repeat));
    }

    @Test
    public void lunarYearlyKeepsTheLunarDay() {
        // The 15th day of the 3rd lunar month in the previous lunar year, converted to a solar
        // date; java.sql.Date.valueOf parses the yyyy-MM-dd text from toYmd.
        int lunarYear = Lunar.fromDate(new Date()).getYear() - 1;
        Date past = new Date(java.sql.Date.valueOf(Lunar.fromYmd(lunarYear, 3, 15).getSolar().toYmd()).getTime());
        Date next = DateHelper.createNewDate(false, past, DateHelper.REPEAT_YEAR);
        Lunar was = Lunar.fromDate(past);
        Lunar is = Lunar.fromDate(next);
        // Lunar yearly repeat must keep the lunar month and day while moving to a later lunar
        // year.
        assertEquals(3, is.getMonth());
        assertEquals(15, is.getDay());
        assertEquals(true, is.getYear() > was.getYear());
        int days = DateHelper.dayInterval(DateHelper.millisecondInterval(next));
        // The bound of 390 days leaves room for a lunar year with a leap month, which is longer
        // than 365 days.
        assertEquals(true, days >= 0 && days <= 390);
    }

    @Test
    public void datePartsOfANoteDate() {
        String date = "2026-12-17 09:05:00";
        // Type 0 gives the weekday, 1 the day of the month, 3 the hour and minute, and 6 the year
        // and month.
        assertEquals("星期四", DateHelper.getDateString(date, 0));
        assertEquals("17", DateHelper.getDateString(date, 1));
        assertEquals("09:05", DateHelper.getDateString(date, 3));
        assertEquals("2026年12月", DateHelper.getDateString(date, 6));
        // Text that cannot be parsed gives an empty string instead of an exception.
        assertEquals("", DateHelper.getDateString("not a date", 1));
    }
}

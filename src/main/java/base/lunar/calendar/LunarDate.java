package base.lunar.calendar;

import com.nlf.calendar.Lunar;

import java.util.Date;

/**
 * A day of the Chinese lunar calendar: numbers (a leap month is negative) and Chinese names.
 */
public class LunarDate {

    private final Lunar lunar;

    private LunarDate(Lunar lunar) {
        this.lunar = lunar;
    }

    public static LunarDate fromDate(Date date) {
        return new LunarDate(Lunar.fromDate(date));
    }

    public int getYear() {
        return lunar.getYear();
    }

    public int getMonth() {
        return lunar.getMonth();
    }

    public int getDay() {
        return lunar.getDay();
    }

    public String getYearName() {
        return lunar.getYearInChinese();
    }

    public String getMonthName() {
        return lunar.getMonthInChinese();
    }

    public String getDayName() {
        return lunar.getDayInChinese();
    }
}

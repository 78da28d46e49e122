package com.pritedor.module.decday.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stored day format, "yyyy-MM-dd", of target dates and of the last open date.
 */
public class DateFormats {

    private static final String PATTERN = "yyyy-MM-dd";

    public static String format(Date date) {
        return new SimpleDateFormat(PATTERN).format(date);
    }

    /**
     * Throws IllegalArgumentException for a string not in the stored format.
     */
    public static Date parse(String date) {
        try {
            return new SimpleDateFormat(PATTERN).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    public static Date toDate(String date) {
        return parse(date);
    }

    public static Date parseDate(String date) {
        return parse(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }
}

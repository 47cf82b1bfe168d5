package com.drarovio.publish.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss" unless a pattern is given), read and
 * written in the device's time zone.
 */
public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Now, e.g. "2024-05-01 08:30:00". */
    public static String getCurrentTime() {
        return getCurrentTime(DEFAULT_PATTERN);
    }

    /** Now in the given pattern, e.g. "yyyy-MM" gives "2024-05". */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The date the text stands for, or null when it does not match the pattern. */
    public static Date stringToDate(String time, String pattern) {
        if (time == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The year of a moment in milliseconds, e.g. 2024. */
    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /** The month of a moment in milliseconds, counted from 0 (January) as Calendar does. */
    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Rewrites a time from one pattern into another, e.g. "2024-05-01 08:30" from "yyyy-MM-dd HH:mm"
     * to "yyyy年\nMM月dd日". A text that does not match is returned as it is.
     */
    public static String convert(String time, String fromPattern, String toPattern) {
        Date date = stringToDate(time, fromPattern);
        if (date == null) return time;
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }
}

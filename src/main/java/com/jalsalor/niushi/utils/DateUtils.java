/*
 * Parses and formats the API's yyyy-MM-dd HH:mm:ss times, finds the midnight that starts the
 * current week or month, and formats second counts as clock-style durations. The string helpers
 * chain string2Date into date2String, so a null, empty or unparsable time ends as "" instead of an
 * exception. All dates use the default locale and time zone.
 */
package com.jalsalor.niushi.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 接口返回的标准时间格式，例如2020-05-06 14:30:00
     */
    private static final String STANDARD_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按格式解析时间，空或解析失败返回null
     */
    public static Date string2Date(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // A new SimpleDateFormat is made on each call, because that class keeps parse state
            // and must not be shared between threads.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按格式输出时间，date为null返回空字符串
     */
    public static String date2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 标准时间转为指定格式，例如("2020-05-06 14:30:00", "yyyy-MM")得到"2020-05"；无法解析返回空字符串
     */
    public static String strStandardDate2Custom(String time, String pattern) {
        return date2String(string2Date(time, STANDARD_PATTERN), pattern);
    }

    /**
     * 标准时间转为"05月06日 14:30"
     */
    public static String strStandardDate2ChineseMdhm(String time) {
        return strStandardDate2Custom(time, "MM月dd日 HH:mm");
    }

    /**
     * 标准时间转为"05-06 14:30"
     */
    public static String strStandardDate2Mdhm(String time) {
        return strStandardDate2Custom(time, "MM-dd HH:mm");
    }

    /**
     * 本月第一天的零点
     */
    public static Date getCurrentMonthFirst() {
        // Example: at 15:20 on the 18th this gives 00:00 on the 1st of the same month.
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 本周第一天（周一）的零点
     */
    public static Date getCurrentWeekFirst() {
        Calendar calendar = startOfToday();
        // Days back to Monday: Sunday is 6 days after it.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTime();
    }

    private static Calendar startOfToday() {
        // Calendar.getInstance uses the default time zone, so this is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 秒数转为时长，例如65得到"01:05"，3725得到"01:02:05"
     */
    public static String secondToTime(long second) {
        long hours = second / 3600;
        // Example: 3725 gives 1 hour; 3725 % 3600 = 125 gives 2 minutes; 3725 % 60 gives 5
        // seconds.
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        // Hours appear only when nonzero, so 3599 gives "59:59".
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}

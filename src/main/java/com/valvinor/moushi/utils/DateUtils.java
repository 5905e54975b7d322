/*
 * Formats and parses dates with a SimpleDateFormat created per call, turning timestamps and
 * "yyyy-MM-dd HH:mm:ss" strings into relative day labels, clock times and duration texts.
 * parseDate is the base of all parsing: it returns null on a bad string, and parseMillis turns
 * that null into 0. formatRelativeDay combines parseMillis, formatTime and formatDateTime, and
 * formatDateTime itself round-trips its value through toDateByFormat.
 */
package com.valvinor.moushi.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式处理辅助工具
 */

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    static {
        new SimpleDateFormat();
    }

    /**
     * The product is 86,400,000, which fits in int, so computing it in int before widening to long
     * does not overflow.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000; // 一天毫秒数

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * 将Date日期类转变为固定格式的字符串
     *
     * @param date   待转换的日期对象
     * @param format 日期时间格式字符串（如"yyyy-MM-dd"）
     * @return 格式化后的日期字符串
     */

    public static String formatDate(Date date, String format) {
        // A new formatter per call uses the default locale and time zone, and no SimpleDateFormat,
        // which is not thread-safe, is shared between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * 将时间字符串转换为相对日期显示
     * 例如：今天显示"今天 10:30"，昨天显示"昨天 10:30"等
     *
     * @param dateStr 待转换的时间字符串（格式：yyyy-MM-dd HH:mm:ss）
     * @return 相对日期时间字符串（如"今天 14:30"、"昨天 09:00"）
     */
    public static String formatRelativeDay(String dateStr) {
        // 解析传入的时间字符串为毫秒数
        long millis = parseMillis(dateStr, "yyyy-MM-dd HH:mm:ss");
        // 创建日期格式化对象（仅获取日期部分）
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 当前系统时间
        Date currentDate = new Date(System.currentTimeMillis());
        // 待转换的日期时间
        Date targetDate = new Date(millis);
        // 计算日期差值（天数），按当天零点比较以跨月也正确
        long currentDayStart = parseMillis(dateFormat.format(currentDate), "yyyy-MM-dd");
        long targetDayStart = parseMillis(dateFormat.format(targetDate), "yyyy-MM-dd");
        // Both instants are cut to local midnight before subtracting, and Math.round absorbs a 23-
        // or 25-hour daylight-saving day: 23/24 gives 0.958, which rounds to 1. An unparseable
        // string gives millis 0, a large positive difference.
        int dayDiff = (int) Math.round((currentDayStart - targetDayStart) / (double) DAY_MILLIS);

        switch (dayDiff) {
            case 0:
                // 今天
                return "今天 " + formatTime(millis);
            case 1:
                // 昨天
                return "昨天 " + formatTime(millis);
            case 2:
                // 前天
                return "前天 " + formatTime(millis);
            // Future times, which give a negative difference, and anything three or more days back
            // both use the full date form.
            default:
                // 其他日期
                return formatDateTime(millis, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 将时间戳转换为时分格式字符串
     *
     * @param millis 待转换的时间戳（毫秒）
     * @return 格式化后的时分字符串（如"14:30"）
     */
    public static String formatTime(long millis) {
        // Uses a 24-hour clock in the default time zone, so 2:05 pm prints as "14:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        return timeFormat.format(new Date(millis));
    }

    /**
     * 将时长转变为对应格式的字符串（如"1h2min3s"、"58min32s"、"35s"）
     *
     * @param seconds 待转换的时长（秒）
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(int seconds) {
        // Integer division splits the seconds: 3723 gives 1, 2 and 3, printed as "1h2min3s". Zero
        // middle units are kept, so 3600 gives "1h0min0s", and negative input falls to the last
        // branch, so -5 gives "-5s".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours > 0) {
            // 大于1小时的显示
            return hours + "h" + minutes + "min" + remainingSeconds + "s";
        } else if (minutes > 0) {
            // 大于1分钟的显示
            return minutes + "min" + remainingSeconds + "s";
        } else {
            // 小于1分钟的显示
            return remainingSeconds + "s";
        }
    }

    /**
     * 将时长转变为对应格式的中文字符串（如"1时2分3秒"、"58分32秒"、"35秒"）
     *
     * @param seconds 待转换的时长（秒）
     * @return 格式化后的中文时长字符串
     */
    public static String formatDurationZh(int seconds) {
        // Uses the same split as formatDuration with Chinese unit characters: 125 gives 0, 2 and
        // 5, printed as "2分5秒".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        if (hours > 0) {
            // 大于1小时的显示
            return hours + "时" + minutes + "分" + remainingSeconds + "秒";
        } else if (minutes > 0) {
            // 大于1分钟的显示
            return minutes + "分" + remainingSeconds + "秒";
        } else {
            // 小于1分钟的显示
            return remainingSeconds + "秒";
        }
    }


    /**
     * 将日期时间的毫秒数按指定格式截取后转换为Date对象
     *
     * @param millis 日期时间的毫秒数
     * @param format 指定的日期时间格式字符串（如 "yyyy-MM-dd"）
     * @return 指定日期时间格式的日期对象
     */
    public static Date toDateByFormat(long millis, String format) {
        // Formatting and then re-parsing drops every field the pattern lacks: with "yyyy-MM-dd", a
        // time of 14:30 comes back as midnight of the same local day.
        return parseDate(formatDate(new Date(millis), format), format);
    }

    /**
     * 将日期时间的毫秒数转换为指定格式的字符串
     *
     * @param millis 日期时间的毫秒数
     * @param format 日期时间格式字符串（如"yyyy-MM-dd HH:mm:ss"）
     * @return 格式化后的日期字符串
     */
    public static String formatDateTime(long millis, String format) {
        // A null or blank format falls back to "yyyy-MM-dd HH:mm". The round trip through
        // toDateByFormat keeps every field this pattern prints, so the output equals a direct
        // format.
        if (format == null || format.trim().equals("")) {
            format = "yyyy-MM-dd HH:mm";
        }
        return formatDate(toDateByFormat(millis, format), format);
    }

    /**
     * 将指定格式的字符串转换为Date类型
     * @param dateStr 待转换的日期字符串（格式由format指定）
     * @param format 日期时间格式字符串（如"yyyy-MM-dd"）
     * @return 转换后的Date对象
     */
    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            // A ParseException is printed and leaves date null for the caller.
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将指定格式的字符串转换为毫秒数
     *
     * @param dateStr 待转换的日期字符串（格式由format指定）
     * @param format  日期时间格式字符串（如"yyyy-MM-dd"）
     * @return 转换后的毫秒数
     */
    public static long parseMillis(String dateStr, String format) {
        Date date = parseDate(dateStr, format);
        // Bad input maps to 0, which formatRelativeDay then treats as a date far in the past.
        if (date == null) {
            return 0;
        } else {
            return toMillis(date);
        }


    }

}

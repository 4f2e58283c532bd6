package com.privenix.dinergate.utils;

import com.privenix.core.util.Logcat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间的格式化与解析（默认时区）
 */
public class DateUtil {

    /**
     * 按格式把日期转成字符串
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 毫秒数按格式截取后的日期，例如 "HH:mm" 只保留时分
     */
    public static Date formatDateByTime(long time, String pattern) {
        return parseString(formatDate(new Date(time), pattern), pattern);
    }

    /**
     * 毫秒数按格式转成字符串
     */
    public static String formatTime(Long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /**
     * 字符串按格式解析成 Calendar
     */
    public static Calendar getCalendarByString(String value, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date date = parseString(value, pattern);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 日期按格式截取后的毫秒数
     */
    public static long getLongTime(Date date, String pattern) {
        return formatDateByTime(date.getTime(), pattern).getTime();
    }

    /**
     * 字符串按格式解析成日期，解析失败返回 null
     */
    public static Date parseString(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            Logcat.e("日期解析失败：" + value + " (" + pattern + ")");
            return null;
        }
    }

    /**
     * 字符串从一种格式转成另一种格式
     */
    public static String formateString(String value, String inPattern, String outPattern) {
        Date date = parseString(value, inPattern);
        return date == null ? value : formatDate(date, outPattern);
    }
}

/*
 * Stands in for the step-counter library's TimeUtil (com.spring.stepcounter.simplestepcounter,
 * not served by any registry): the time helpers its callers use.
 */
package com.spring.stepcounter.simplestepcounter.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 当前分钟 "yyyy-MM-dd HH:mm" */
    public static String getNowMinute() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** 按 pattern 解析 time，在 field 上加 amount 后按 pattern 输出；解析失败返回原值 */
    public static String dateTimeAdd(String time, int field, int amount, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            calendar.add(field, amount);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /** "HH:mm" 的开始时间是否早于结束时间；为空或格式不对返回 false */
    public static boolean isStartDateBeforeEndDate(String startTime, String endTime) {
        if (startTime == null || endTime == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            return format.parse(startTime).before(format.parse(endTime));
        } catch (ParseException e) {
            return false;
        }
    }
}

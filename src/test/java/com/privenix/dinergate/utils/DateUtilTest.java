package com.privenix.dinergate.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class DateUtilTest {

    @Test
    public void patternsUsedByTheScreensRoundTrip() {
        String[][] samples = {
                {"HH:mm", "08:30"},
                {"yyyy.MM.dd", "2024.03.05"},
                {"yyyy.MM.dd HH:mm", "2024.03.05 08:30"},
                {"yyyy.MM.dd HH:mm:ss", "2024.03.05 08:30:15"},
                {"yyyy-MM-dd", "2024-03-05"},
        };
        for (String[] sample : samples) {
            Date date = DateUtil.parseString(sample[1], sample[0]);
            assertEquals(sample[1], DateUtil.formatDate(date, sample[0]));
            assertEquals(sample[1], DateUtil.formatTime(date.getTime(), sample[0]));
            assertEquals(date, DateUtil.getCalendarByString(sample[1], sample[0]).getTime());
        }

        // 按格式截取：只保留时分，与解析 "HH:mm" 得到的时间相同
        long millis = DateUtil.parseString("2024.03.05 08:30:15", "yyyy.MM.dd HH:mm:ss").getTime();
        assertEquals(DateUtil.parseString("08:30", "HH:mm"), DateUtil.formatDateByTime(millis, "HH:mm"));
        assertEquals(DateUtil.parseString("08:30", "HH:mm").getTime(), DateUtil.getLongTime(new Date(millis), "HH:mm"));
        assertEquals("2024", DateUtil.formatTime(millis, "yyyy"));
        assertEquals("03.05", DateUtil.formatTime(millis, "MM.dd"));
        assertEquals("08:30", DateUtil.formateString("08:30:00", "HH:mm", "HH:mm"));
        assertEquals(Calendar.MARCH, DateUtil.getCalendarByString("2024.03.05", "yyyy.MM.dd").get(Calendar.MONTH));
    }
}

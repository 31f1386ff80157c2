/*
 * Pins DateUtils' string-based date handling: ages and birthdays, parsing and formatting of stored
 * times, publish times relative to the real clock, and the lunar calendar with its Chinese month
 * and day names.
 */
package com.talvatia.basic.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Parses both a date with a time and a date alone; the February and March age checks pass a
     * date alone.
     */
    private static Date at(String time) {
        return DateUtils.parseDate(time);
    }

    @Test
    public void ageCountsYearsMonthsAndDaysFromTheBirthday() {
        assertEquals("出生", DateUtils.getAge("2016-01-31", at("2016-01-31 10:00:00")));
        // From 2015-05-20 to 2016-07-25, one year reaches 2016-05-20, two months reach 07-20, and
        // five days remain.
        assertEquals("1岁2个月5天", DateUtils.getAge("2015-05-20", at("2016-07-25 08:00:00")));
        // Born on the 31st: the first month is full on the last day of February.
        assertEquals("1个月", DateUtils.getAge("2016-01-31", at("2016-02-29")));
        assertEquals("1个月1天", DateUtils.getAge("2016-01-31", at("2016-03-01")));
        // An hour before the birth date gives an empty string.
        assertEquals("", DateUtils.getAge("2016-01-31", at("2016-01-30 23:00:00")));
        assertTrue(DateUtils.isBirthday("2016-05-20", at("2016-05-20 18:00:00")));
        // Only the birth date itself counts: the same day a year later gives false.
        assertFalse(DateUtils.isBirthday("2016-05-20", at("2017-05-20 18:00:00")));
    }

    @Test
    public void storedTimesParseAsMomentsOrDays() {
        // A date alone reads as that day's midnight, and an unreadable string reads as 0.
        assertEquals(DateUtils.toMillis("2016-05-20 00:00:00"), DateUtils.toMillis("2016-05-20"));
        assertEquals(0, DateUtils.toMillis("not a time"));
        assertEquals("2016-05-20", DateUtils.formatDate("2016-05-20 13:14:15"));
        assertEquals("2016", DateUtils.getYear("2016-05-20 13:14:15"));
        // The milestone days of AppSettings.getBigEventCode: 30 days across a leap February.
        assertEquals(30, DateUtils.daysBetween("2016-03-01", "2016-01-31", DateUtils.DATE));
        // 65,000 ms is 1 min 5 s. 3,725,000 ms is 1 h 2 min 5 s, and the hour part appears only
        // then, without padding.
        assertEquals("01:05", DateUtils.formatDuration(65000));
        assertEquals("1:02:05", DateUtils.formatDuration(3725000));
    }

    @Test
    public void publishTimeIsRelativeToNow() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatPublishTime(DateUtils.formatTime(now - 30 * 1000L)));
        // 330 s is five and a half minutes, shown as 5, so minutes are rounded down.
        assertEquals("5分钟前", DateUtils.formatPublishTime(DateUtils.formatTime(now - 330 * 1000L)));
        // Today's midnight minus 12 hours is noon yesterday.
        String yesterdayNoon = DateUtils.formatTime(DateUtils.toMillis(DateUtils.getToday()) - 12 * 3600 * 1000L);
        assertEquals("昨天 12:00", DateUtils.formatPublishTime(yesterdayNoon));
        assertEquals("2014-03-05 08:09", DateUtils.formatPublishTime("2014-03-05 08:09:10"));
    }

    @Test
    public void lunarDatesAndTheirNames() {
        // Each result is the lunar year, month and day, plus a leap-month flag that is 1 when the
        // month is a leap one.
        assertArrayEquals(new int[]{2016, 12, 30, 0}, LunarCalendar.solarToLunar(2017, 1, 27));
        assertArrayEquals(new int[]{2017, 1, 1, 0}, LunarCalendar.solarToLunar(2017, 1, 28));
        // 2017 has a leap sixth month, whose first day is July 23.
        assertArrayEquals(new int[]{2017, 5, 29, 0}, LunarCalendar.solarToLunar(2017, 6, 23));
        assertArrayEquals(new int[]{2017, 6, 1, 1}, LunarCalendar.solarToLunar(2017, 7, 23));
        assertArrayEquals(new int[]{2016, 4, 14, 0}, LunarCalendar.solarToLunar(2016, 5, 20));
        assertEquals("正", DateUtils.getLunarMonth(1));
        assertEquals("冬月", DateUtils.getLunarMonth(11));
        assertEquals("腊", DateUtils.getLunarMonth(12));
        assertEquals("初一初十十一二十廿一三十", DateUtils.getLunarDay(1) + DateUtils.getLunarDay(10)
                + DateUtils.getLunarDay(11) + DateUtils.getLunarDay(20) + DateUtils.getLunarDay(21) + DateUtils.getLunarDay(30));
    }
}

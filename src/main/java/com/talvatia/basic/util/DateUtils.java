package com.talvatia.basic.util;

import android.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the app stores them: "yyyy-MM-dd HH:mm:ss" for a moment, "yyyy-MM-dd" for a
 * day. Strings that parse as neither read as no date (null, or 0 millis).
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬月", "腊"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Reads a moment, or a bare day as its midnight. */
    public static Date parseDate(String text) {
        Date date = parseDate(text, DATE_TIME);
        return date != null ? date : parseDate(text, DATE);
    }

    public static long parseToMillis(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static long toMillis(String text) {
        Date date = parseDate(text);
        return date == null ? 0 : date.getTime();
    }

    public static long getTimeMs(String text) {
        return toMillis(text);
    }

    public static long getTimeMillis(String text) {
        return toMillis(text);
    }

    public static long parseTime(String text) {
        return toMillis(text);
    }

    /** Whole days from start to end, negative when end comes first. */
    public static long daysBetween(String end, String start, String pattern) {
        return Math.round((parseToMillis(end, pattern) - parseToMillis(start, pattern)) / (double) DAY);
    }

    public static String formatDate(long millis) {
        return format(new Date(millis), DATE);
    }

    public static String formatDate(Date date) {
        return format(date, DATE);
    }

    /** The day part of a stored time; text that is no date comes back as it was. */
    public static String formatDate(String text) {
        Date date = parseDate(text);
        return date == null ? text : formatDate(date);
    }

    public static String formatTime(long millis) {
        return format(new Date(millis), DATE_TIME);
    }

    /** A playing time in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The label of a post's time: "刚刚" within a minute, then minutes and hours ago, "昨天 HH:mm",
     * "MM-dd HH:mm" within this year and "yyyy-MM-dd HH:mm" before.
     */
    public static String formatPublishTime(String time) {
        Date date = parseDate(time);
        if (date == null) {
            return time;
        }
        long ago = System.currentTimeMillis() - date.getTime();
        long midnight = parseDate(getToday(), DATE).getTime();
        if (ago >= 0 && ago < MINUTE) {
            return "刚刚";
        } else if (ago >= 0 && ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago >= 0 && date.getTime() >= midnight) {
            return ago / HOUR + "小时前";
        } else if (date.getTime() < midnight && date.getTime() >= midnight - DAY) {
            return "昨天 " + format(date, "HH:mm");
        } else if (format(date, "yyyy").equals(format(new Date(), "yyyy"))) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** The year of a stored time, as digits. */
    public static String getYear(String time) {
        return format(parseDate(time), "yyyy");
    }

    public static String formatYear(String time) {
        return getYear(time) + "年";
    }

    public static String getToday() {
        return format(new Date(), DATE);
    }

    public static String getCurrentDate() {
        return getToday();
    }

    /** Today's date; called where a date picker is about to open. */
    public static String prepareDate() {
        return getToday();
    }

    public static String getCurrentTime() {
        return format(new Date(), "HH:mm:ss");
    }

    public static String getNowTime() {
        return getCurrentTime();
    }

    public static String getNowDateTime() {
        return format(new Date(), DATE_TIME);
    }

    /**
     * A baby's age on a day, from a "yyyy-MM-dd" birthday: "出生" on the day of birth, else years,
     * months and days with the zero parts left out, such as "1岁2个月" or "3个月5天". Empty before
     * the birth or without a birthday.
     */
    public static String getAge(String birthday, Date at) {
        Date birth = parseDate(birthday, DATE);
        if (birth == null || at == null || at.before(birth)) {
            return "";
        }
        Date day = parseDate(format(at, DATE), DATE);
        Calendar to = Calendar.getInstance();
        to.setTime(day);
        Calendar from = Calendar.getInstance();
        from.setTime(birth);
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // A whole month ends on the birthday's day of the month, or on the last day of a shorter
        // month: born on 01-31, the first month is full on 02-28 (02-29 in a leap year).
        Calendar monthsOn = (Calendar) from.clone();
        monthsOn.add(Calendar.MONTH, months);
        if (monthsOn.after(to)) {
            months--;
            monthsOn = (Calendar) from.clone();
            monthsOn.add(Calendar.MONTH, months);
        }
        int days = (int) Math.round((day.getTime() - monthsOn.getTimeInMillis()) / (double) DAY);
        int years = months / 12;
        months %= 12;
        if (years == 0 && months == 0 && days == 0) {
            return "出生";
        }
        return (years > 0 ? years + "岁" : "") + (months > 0 ? months + "个月" : "") + (days > 0 ? days + "天" : "");
    }

    /** True when at falls on the day of birth itself. */
    public static boolean isBirthday(String birthday, Date at) {
        return at != null && birthday != null && format(at, DATE).equals(formatDate(birthday));
    }

    /** A lunar month's name as shown before "月"; the eleventh already carries it: "冬月". */
    public static String getLunarMonth(int month) {
        return LUNAR_MONTHS[month - 1];
    }

    public static String formatLunarMonth(int month) {
        return getLunarMonth(month);
    }

    /** A lunar day's name: 初一 to 初十, 十一 to 二十, 廿一 to 廿九, 三十. */
    public static String getLunarDay(int day) {
        if (day <= 10) {
            return "初" + LUNAR_DIGITS[day - 1];
        } else if (day < 20) {
            return "十" + LUNAR_DIGITS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + LUNAR_DIGITS[day - 21];
        }
        return "三十";
    }

    public static String formatLunarDay(int day) {
        return getLunarDay(day);
    }

    /**
     * Opens a date picker on init's day; min and max, when not null, bound the choice.
     */
    public static void showDatePicker(FragmentManager manager, Calendar init, Calendar min, Calendar max,
                                      DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = DatePickerDialog.newInstance(listener, init);
        if (min != null) {
            dialog.setMinDate(min);
        }
        if (max != null) {
            dialog.setMaxDate(max);
        }
        dialog.show(manager, "DatePickerDialog");
    }
}

/*
 * Converts between epoch milliseconds, Date values and strings in the patterns declared here, and
 * derives day labels and weekday names from the device's Calendar. Each method builds its own
 * SimpleDateFormat or Calendar on every call, so no formatter state is shared between calls. The
 * parse methods fall back to the current time when a string does not match, so callers get a value
 * rather than an exception.
 */
package app.cache.core;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转字符串   字符串转日期
 */
public class DateUtils {
    /**
     * Pattern constants for the methods below; formatRelativeTime falls back to TIME_FORMAT and
     * switches to DATE_MINUTE_FORMAT when it shows no label.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String MONTH_DAY_FORMAT = "MM/dd";
    public static final String SLASH_DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm";
    public static final String DAY_FORMAT = "dd";
    public static final String SLASH_DATE_FORMAT = "yyyy/MM/dd";


    /**
     * 毫秒转成成今天 昨天 前天
     */
    public static String formatRelativeTime(long time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DateUtils.TIME_FORMAT;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        String tmp = null;
        // Labels are only worked out within the same calendar year. A time in another year shows
        // date plus minutes with no label.
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            // A positive difference means the target lies in the past: now on day 100 and target
            // on day 99 gives 1, so the result is "昨天" plus a space and the time in the given
            // format.
            int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            switch (day) {
                case -1:
                    tmp = "明天";
                    break;
                case 0:
                    tmp = "今天";
                    break;
                case 1:
                    tmp = "昨天";
                    break;
                case 2:
                    tmp = "前天";
                    break;

                // Three or more days back, or two or more days ahead, drops the label and shows
                // the full date with minutes, ignoring the caller's format.
                default:
                    tmp = null;
                    format = DateUtils.DATE_MINUTE_FORMAT;
                    break;
            }
        } else {
            format = DateUtils.DATE_MINUTE_FORMAT;
        }
        SimpleDateFormat format1 = new SimpleDateFormat(format, Locale.getDefault());
        String dateTime = format1.format(target.getTime());
        // With no label the formatted time is returned alone; otherwise label and time are joined
        // by a single space.
        return TextUtils.isEmpty(tmp) ? dateTime : tmp + " " + dateTime;
    }

    public static String formatTimestamp(long time, String pattern) {
        Date curDate = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String timeStr = formatter.format(curDate);
        return timeStr;
    }

    /**
     * Parses with DATE_TIME_FORMAT; on a mismatch the caught exception leaves date as the current
     * moment, so the current time is returned.
     */
    public static long parseDateTimeMillis(String yyyymmddhhmm) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT);
        Date date = new Date();
        try {
            date = sdf.parse(yyyymmddhhmm);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    // date1,date2用HH:mm表示时间
    // 2表示date2<date1,3表示date1 = date2,其余情况(含解析失败)为0
    public static int compareTimeOfDay(String date1, String date2) {
        int result = 0;
        // Times parsed with HH:mm alone all land on the same base day, so comparing getTime
        // compares times of day only; for example date1 "09:30" and date2 "08:00" gives 2.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d2.getTime() < d1.getTime()) {
                // 输入时间小于开始时间
                result = 2;
            } else if (d2.getTime() == d1.getTime()) {
                // 输入时间等于开始时间
                result = 3;
            } else {
                int order = d2.getTime() < d1.getTime() ? -1 : d2.getTime() == d1.getTime() ? 0 : 1;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same fallback as parseDateTimeMillis: a string that does not match pattern yields the
     * current time in milliseconds.
     */
    public static long parseMillisWithPattern(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date0 = new Date();
        try {
            date0 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (date0.getTime());
    }

    /**
     * Expects yyyy-MM-dd; on a parse failure the calendar keeps today's date, so today's weekday
     * name is returned. Exactly one check below matches, since DAY_OF_WEEK is one of the seven
     * weekday constants.
     */
    public static String getWeekdayName(String date) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        Date date2;
        Calendar calendar = Calendar.getInstance();        //得到日历

        try {
            date2 = sfd.parse(date);
            calendar.setTime(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDays = "";
        if (dayOfWeek == Calendar.SUNDAY) {
            weekDays += "周日";
        }
        if (dayOfWeek == Calendar.MONDAY) {
            weekDays += "周一";
        }
        if (dayOfWeek == Calendar.TUESDAY) {
            weekDays += "周二";
        }
        if (dayOfWeek == Calendar.WEDNESDAY) {
            weekDays += "周三";
        }
        if (dayOfWeek == Calendar.THURSDAY) {
            weekDays += "周四";
        }
        if (dayOfWeek == Calendar.FRIDAY) {
            weekDays += "周五";
        }
        if (dayOfWeek == Calendar.SATURDAY) {
            weekDays += "周六";
        }
        return weekDays;
    }

    /**
     * 获取一天的毫秒数
     */
    public static long getOneDayMillis() {
        // 24 × 3600 × 1000 = 86,400,000, which fits in an int before widening to long.
        return 24 * 3600 * 1000;
    }


    /**
     * Alias of formatTimestamp, formatting with the default locale.
     */
    public static String formatTime(long time, String pattern) {
        return formatTimestamp(time, pattern);
    }

    /**
     * Alias of parseMillisWithPattern, so a mismatched string also returns the current time.
     */
    public static long parseTime(String date, String pattern) {
        return parseMillisWithPattern(date, pattern);
    }

    /** Whether the moment (millis) falls on today's date, in the device's time zone. */
    public static boolean isToday(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Year and day of year must both match, since day of year alone repeats every year.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}

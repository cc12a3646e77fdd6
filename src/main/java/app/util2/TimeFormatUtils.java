/*
 * Formats millisecond timestamps with SimpleDateFormat patterns, parses strings back to
 * milliseconds and turns a timestamp into a label relative to today. formatRelativeTime combines
 * these: it formats the date with formatTime, gets its weekday from getWeekdayName and then
 * appends the time. Each method that formats or parses with SimpleDateFormat builds its own
 * instance in the default time zone, so no formatter is shared between threads. Parse failures are
 * printed and replaced with fallbacks instead of thrown.
 */
package app.util2;

import datetime.core.compare.util.DateCompareUtils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {


    /**
     * Patterns for SimpleDateFormat. getWeekdayName requires dateFormat input, and the parsing and
     * same-day helpers use dateTimeFormat.
     */
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String slashDateTimeFormat = "yyyy/MM/dd HH:mm";
    public static final String dateFormatMonthDayTime = "MM月dd日 HH:mm";
    public static final String dateFormat = "yyyy-MM-dd";
    public static final String slashDateFormat = "yyyy/MM/dd";
    public static final String monthDayFormat = "MM/dd";
    public static final String timeFormat = "HH:mm";
    public static final String dayFormat = "dd";
    public static final String yearFormat = "yyyy";
    public static final String yearMonthFormat = "yyyy-MM";
    public static final String yearChineseFormat = "yyyy年";
    public static final String monthChineseFormat = "MM月";
    /**
     * Takes a yyyy-MM-dd string and returns the Chinese short weekday name. If parsing fails the
     * calendar keeps the current time, so today's weekday is returned. DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday; a Monday gives 2 and so 周一.
     */
    public static String getWeekdayName(String time) {
        String weekDays = "";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            weekDays += "周日";
        }
        if (dayOfWeek == 2) {
            weekDays += "周一";
        }
        if (dayOfWeek == 3) {
            weekDays += "周二";
        }
        if (dayOfWeek == 4) {
            weekDays += "周三";
        }
        if (dayOfWeek == 5) {
            weekDays += "周四";
        }
        if (dayOfWeek == 6) {
            weekDays += "周五";
        }
        if (dayOfWeek == 7) {
            weekDays += "周六";
        }
        return weekDays;
    }

    /**
     * 将毫秒时间戳转换成带相对日期（明天、今天、昨天、前天或周几）的时间显示
     *
     * @param timestamp 毫秒时间戳
     * @return 格式化后的时间
     */
    public static String formatRelativeTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // These two values are calendar years, not day numbers. Only timestamps in the current
        // year get a relative label, so the previous day across a New Year boundary falls to the
        // full-date branch.
        int dayOfYear = now.get(Calendar.YEAR);
        int targetDayOfYear = target.get(Calendar.YEAR);
        String format = timeFormat;
        String day = null;
        if (dayOfYear == targetDayOfYear) {
            int now_day = now.get(Calendar.DAY_OF_YEAR);
            int timestamp_day = target.get(Calendar.DAY_OF_YEAR);
            // result is today's day-of-year minus the target's. If today is day 70, a target on
            // day 69 gives 1 and 昨天, day 71 gives -1 and 明天, and day 65 gives 5, so the weekday
            // name is shown before the HH:mm time.
            int result = now_day - timestamp_day;
            switch (result) {
                case 0:
                    day = "今天";
                    break;
                case -1:
                    day = "明天";
                    break;
                case 1:
                    day = "昨天";
                    break;
                case 2:
                    day = "前天";
                    break;
                default:
                    day = getWeekdayName(formatTime(timestamp, dateFormat));
                    if (TextUtils.isEmpty(day)) {
                        format = "yyyy-MM-dd HH:mm";
                    }
                    break;
            }
        } else {
            // A timestamp from another year gets the full yyyy-MM-dd HH:mm:ss text with no label.
            format = dateTimeFormat;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String formatResult = dateFormat.format(target.getTime());
        // With a label the output reads like 昨天 14:05; without one, only the formatted time is
        // returned.
        return TextUtils.isEmpty(day) ? formatResult : day + " " + formatResult;
    }


    /**
     * 格式化日期
     */
    public static String formatTime(long timestamp, String pattern) {
        // The result uses the default time zone, so the same timestamp can produce different text
        // on devices in different zones.
        Date date = new Date(timestamp);

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String formatResult = sdf.format(date);
        return formatResult;
    }

    // 把指定格式的时间转换成毫秒单位
    public static long parseTime(String time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // If parsing fails, this preset current time is returned, so bad input yields now rather
        // than an error or zero.
        Date date = new Date();
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    // 把 yyyy-MM-dd HH:mm:ss 格式的时间转换成毫秒单位
    public static long parseDateTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
        // Same fallback as parseTime: text that cannot be parsed returns the current time.
        Date date = new Date();

        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 比较两个时间（HH:mm）的大小
     *
     * @param startTime
     * @param endTime
     * @return 2，endTime 早于 startTime 3，endTime=startTime 其余情况为 0
     */
    public static int compareTimeOfDay(String startTime, String endTime) {
        // Stays 0 when end is after start and when either string fails to parse. Example: start
        // 09:00 and end 08:30 gives 2.
        int result = 0;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date sdate = format.parse(startTime);
            Date edate = format.parse(endTime);
            if (edate.getTime() < sdate.getTime()) {
                result = 2;
            } else if (edate.getTime() == sdate.getTime()) {
                result = 3;
            } else {
                int comparison = edate.getTime() < sdate.getTime() ? -1 : edate
                        .getTime() == sdate.getTime() ? 0 : 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 返回间隔分钟数
     */
    public static int minutesBetween(String start, String end) {
        long sTime = parseTime(start, dateTimeFormat);
        long eTime = parseTime(end, dateTimeFormat);
        // Integer division truncates toward zero. From 10:00:00 to 11:30:59 is 5,459,000 ms,
        // giving 90. An end earlier than the start yields a negative count.
        return (int) ((eTime - sTime) / (1000 * 60));
    }

    public static boolean isSameDay(long timeStamp) {
        // Both times become dateTimeFormat text handed to DateCompareUtils. Any Exception or Error
        // on that path falls back to isSameDayByParse, which parses the same two strings with
        // SimpleDateFormat instead.
        try {
            String currentDateStr = formatTime(timeStamp, dateTimeFormat);
            String nowDateStr = formatTime(System.currentTimeMillis(), dateTimeFormat);
            return DateCompareUtils.isSameDay(DateCompareUtils.toDate(currentDateStr), DateCompareUtils.toDate(nowDateStr));
        } catch (Exception e) {
            return isSameDayByParse(timeStamp);
        } catch (Error e) {
            return isSameDayByParse(timeStamp);
        }
    }

    public static boolean isSameDayByParse(long timeStamp) {
        Date currentDate = null;
        Date nowDate = null;

        String currentDateStr = formatTime(timeStamp, dateTimeFormat);
        String nowDateStr = formatTime(System.currentTimeMillis(), dateTimeFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        try {
            currentDate = sdf.parse(currentDateStr);
            nowDate = sdf.parse(nowDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return DateCompareUtils.isSameDay(currentDate, nowDate);
    }

    public static int classifyInterval(long neartime, long serviceTime) {

        int category = 0;
        long timeDifference = neartime - serviceTime;
        // The limits 86400 and 259200 are the seconds in one and three days, so the difference is
        // treated as seconds. Up to one day, including any negative difference, gives 1; more than
        // three days gives 3; anything in between, such as 172800, stays 0.
        if (timeDifference <= 1 * 24 * 60 * 60) {
            category = 1;
        } else if (timeDifference > 3 * 24 * 60 * 60) {
            category = 3;
        }
        return category;
    }

    public static long getOneDayMillis() {
        // 86,400,000 fits in an int, so computing in int before widening to long does not
        // overflow.
        return 24 * 60 * 60 * 1000;
    }

}

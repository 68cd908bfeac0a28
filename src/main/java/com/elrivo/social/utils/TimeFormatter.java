/*
 * Turns current and past times into display strings: fixed patterns, relative Chinese phrases such
 * as minutes ago, yesterday or time remaining, and epoch-second timestamps. Timestamps given as
 * strings are read as epoch seconds and multiplied by 1000 for Date. The relative methods divide
 * both times by 1000 and compare the difference in seconds with the SECONDS_PER constants. Methods
 * that need the current time read the clock when called, and each builds its own SimpleDateFormat.
 */
package com.elrivo.social.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    public static final String PATTERN_DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    private static final long SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    /**
     * A month is fixed at 30 days and a year at twelve such months, 360 days, so long spans in
     * formatTimeAgoDetailed drift from calendar months and years.
     */
    private static final long SECONDS_PER_MONTH = SECONDS_PER_DAY * 30;
    private static final long SECONDS_PER_YEAR = SECONDS_PER_MONTH * 12;

    /**
     * This instance is created once at class load. The methods below read the time of the call
     * instead.
     */
    public static Calendar calendar = Calendar.getInstance();

    public static String getCurrentDate() {
        // Month and day are not zero-padded, so single-digit values give shorter strings than
        // PATTERN_DATE would.
        return getCurrentYear() + "-" + getCurrentMonth() + "-"
                + getCurrentDay();
    }

    public static String formatNow(String pattern) {
        // A new SimpleDateFormat is made on each call, because that class holds mutable state and
        // is not meant to be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    public static String getCurrentDateMinute() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_DATE_TIME_MINUTE);
        return format.format(new Date());
    }

    public static String getNowDateTime() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_DATE_TIME_SECOND);
        return format.format(new Date());
    }

    public static String formatTimeAgo(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // If parsing fails, date keeps the current time, so the distance is 0 and the result
            // is "0分钟前".
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        long dateSeconds = date.getTime() / 1000;
        long nowSeconds = new Date().getTime() / 1000;
        long distance = nowSeconds - dateSeconds;

        // The bounds are inclusive: exactly 3600 s gives "60分钟前" and 3601 s gives "1小时前". Past
        // four days, the part of the input before its first space is returned unchanged.
        if (distance <= SECONDS_PER_HOUR) {
            return distance / SECONDS_PER_MINUTE + "分钟前";
        } else if (distance <= SECONDS_PER_DAY) {
            return distance / SECONDS_PER_HOUR + "小时前";
        } else if (distance <= SECONDS_PER_DAY * 2) {
            return "一天前";
        } else if (distance <= SECONDS_PER_DAY * 3) {
            return "二天前";
        } else if (distance <= SECONDS_PER_DAY * 4) {
            return "三天前";
        } else {
            return str.split(" ")[0];
        }
    }

    public static String formatTime(String timestamp) {
        String retVal = "刚刚";
        // Null or empty input returns "刚刚". Otherwise the string must be decimal epoch seconds,
        // because Long.valueOf throws NumberFormatException on anything else.
        if (TextUtils.isEmpty(timestamp)) {
            return retVal;
        } else {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat monthDayFormatter = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat hourMinuteFormatter = new SimpleDateFormat("HH:mm");

            long epoch = Long.valueOf(timestamp).longValue();
            long curEpoch = System.currentTimeMillis() / 1000;
            Date date = new Date(epoch * 1000);

            // Today's year, month and day are read first, because the same Calendar is then set to
            // the given date for the comparison.
            Calendar curCalendar = Calendar.getInstance();
            int nYear = curCalendar.get(Calendar.YEAR);
            int nMonth = curCalendar.get(Calendar.MONTH);
            int nDay = curCalendar.get(Calendar.DAY_OF_MONTH);

            curCalendar.setTime(date);
            boolean bSameYear = curCalendar.get(Calendar.YEAR) == nYear;
            boolean bSameMonth = curCalendar.get(Calendar.MONTH) == nMonth;
            boolean bSameDay = curCalendar.get(Calendar.DAY_OF_MONTH) == nDay;
            // Yesterday and the day before are found with day-of-month arithmetic inside the same
            // month, so a date in the previous month falls through to the month-and-day form.
            boolean bOneDayBefore = curCalendar.get(Calendar.DAY_OF_MONTH) + 1 == nDay;
            boolean bTwoDayBefore = curCalendar.get(Calendar.DAY_OF_MONTH) + 2 == nDay;

            // A different calendar year gives the full 年月日 form, however recent the time.
            if (!bSameYear) {
                return formatter.format(date);
            } else {
                long epochDif = curEpoch - epoch;
                if (epochDif < 60) { // 1分钟以内
                    return "刚刚";
                } else if (epochDif >= 60 && epochDif < 3600) { // 1小时以内
                    // For example, 2700 s ago gives "45分钟前", and a time earlier today 9000 s ago
                    // gives its HH:mm. A time slightly in the future has a negative difference
                    // below 60 and gives "刚刚".
                    return ((int) (epochDif / 60)) + "分钟前";
                } else if (bSameYear && bSameMonth && bSameDay && epochDif >= 3600) { // 今天
                    return hourMinuteFormatter.format(date);
                } else if (bSameYear && bSameMonth && bOneDayBefore) { // 昨天
                    return "昨天 " + hourMinuteFormatter.format(date);
                } else if (bSameYear && bSameMonth && bTwoDayBefore) { // 前天
                    return "前天 " + hourMinuteFormatter.format(date);
                } else {
                    return monthDayFormatter.format(date);
                }
            }
        }
    }

    /**
     * Card times: createTime is epoch seconds, shown as formatTime does.
     */
    public static String formatDisplayTime(String timestamp) {
        return formatTime(timestamp);
    }

    public static String formatListTime(String timestamp) {
        return formatTime(timestamp);
    }

    /**
     * Now as epoch seconds, the form the server's createTime has.
     */
    /**
     * A length in seconds as minutes and seconds, e.g. 75 gives "01:15".
     */
    public static String formatSeconds(int seconds) {
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getCurrentTime() {
        // Integer division drops the milliseconds, giving the seconds that formatTime multiplies
        // back by 1000.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String formatTimeRemaining(Date date) {
        long dateSeconds = date.getTime() / 1000;
        long nowSeconds = new Date().getTime() / 1000;
        long distance = dateSeconds - nowSeconds;

        // distance is the future time minus now. For example, 5400 s left gives "只剩下1小时30分钟" and
        // 90000 s gives "只剩下1天1小时0分钟". A past date gives a negative count in the first branch.
        if (distance <= SECONDS_PER_HOUR) {
            return "只剩下" + distance / SECONDS_PER_MINUTE + "分钟";
        } else if (distance <= SECONDS_PER_DAY) {
            return "只剩下" + distance / SECONDS_PER_HOUR + "小时" + distance % SECONDS_PER_HOUR / SECONDS_PER_MINUTE + "分钟";
        } else {
            return "只剩下" + distance / SECONDS_PER_DAY + "天" + distance % SECONDS_PER_DAY / SECONDS_PER_HOUR + "小时" + distance % SECONDS_PER_DAY % SECONDS_PER_HOUR / SECONDS_PER_MINUTE + "分钟";
        }
    }

    /**
     * In the 昨天 and 前天 branches, the hour and minute are the clock time of date. Example: 30 h
     * ago gives "昨天" followed by that clock time.
     */
    public static String formatTimeAgoDetailed(Date date) {
        long dateSeconds = date.getTime() / 1000;
        long nowSeconds = new Date().getTime() / 1000;
        long distance = nowSeconds - dateSeconds;

        if (distance <= SECONDS_PER_HOUR) {
            // Up to an hour, minutes carry no 前 suffix, for example 1800 s gives "30分钟".
            return distance / SECONDS_PER_MINUTE + "分钟";
        } else if (distance <= SECONDS_PER_DAY) {
            return distance / SECONDS_PER_HOUR + "小时" + distance % SECONDS_PER_HOUR / SECONDS_PER_MINUTE + "分钟";
        } else if (distance <= SECONDS_PER_DAY * 2) {
            // The limit SECONDS_PER_DAY * 2 is inclusive, so exactly 48 h ago still reads 昨天.
            return "昨天" + new SimpleDateFormat("H点m分").format(date);
        } else if (distance <= SECONDS_PER_DAY * 3) {
            return "前天" + new SimpleDateFormat("H点m分").format(date);
        } else if (distance <= SECONDS_PER_DAY * 30) {
            // Here 点 and 分 are the remaining elapsed hours and minutes, not clock time. For
            // example, 3 days 5 h 10 min ago gives "3天前5点10分".
            return distance / SECONDS_PER_DAY + "天前" + distance % SECONDS_PER_DAY / SECONDS_PER_HOUR + "点" + distance % SECONDS_PER_DAY % SECONDS_PER_HOUR / SECONDS_PER_MINUTE + "分";
        } else if (distance <= SECONDS_PER_YEAR) {
            return distance / SECONDS_PER_MONTH + "个月" + distance % SECONDS_PER_MONTH / SECONDS_PER_DAY + "天" + distance % SECONDS_PER_MONTH % SECONDS_PER_DAY / SECONDS_PER_HOUR + "点" + distance % SECONDS_PER_MONTH % SECONDS_PER_DAY % SECONDS_PER_HOUR / SECONDS_PER_MINUTE + "分前";
        } else {
            // For example, 400 days ago: taking away 360 leaves 40 days, which is one 30-day month
            // and 10 days, giving "1年前1月10天".
            return distance / SECONDS_PER_YEAR + "年前" + distance % SECONDS_PER_YEAR / SECONDS_PER_MONTH + "月" + distance % SECONDS_PER_YEAR % SECONDS_PER_MONTH / SECONDS_PER_DAY + "天";
        }
    }

    public static String getCurrentYear() {
        return "" + Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1. getMonth does the same.
        return "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentHour() {
        return "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static String getCurrentMinute() {
        return "" + Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static String getCurrentSecond() {
        return "" + Calendar.getInstance().get(Calendar.SECOND);
    }

    public static String getCurrentTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(PATTERN_DATE_TIME_SECOND);

        return formatter.format(date);
    }

    public static Date stringToDate(String str,String pattern){
        SimpleDateFormat sdf=new SimpleDateFormat(pattern);
        Date time=null;
        try {
            time=sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when str does not match pattern, and the parse error is only printed.
        return time;
    }

    public static int getYear(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }
    public static int getMonth(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MONTH)+1;
    }
    public static int getDay(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * 按指定格式格式化秒级时间戳，时间戳为空时格式化当前时间
     */
    public static String formatTime(String timestamp, String pattern) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        if (TextUtils.isEmpty(timestamp)) {
            return formatter.format(date);
        } else {
            long epoch = Long.valueOf(timestamp).longValue();
            // Seconds times 1000 give the milliseconds Date expects. Non-numeric input throws
            // NumberFormatException from Long.valueOf.
            return formatter.format(new Date(epoch * 1000));
        }
    }
}

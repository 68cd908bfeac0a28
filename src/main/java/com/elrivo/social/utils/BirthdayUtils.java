/*
 * Derives display labels from a birthday string in yyyy-MM-dd form: a decade-based generation
 * label and a zodiac sign. Both methods parse the string through TimeFormatter and read the year,
 * month or day from the resulting Date.
 */
package com.elrivo.social.utils;

import android.text.TextUtils;

import java.util.Date;

public class BirthdayUtils {

    /**
     * 得到时代
     *
     * @param birthday yyyy-MM-dd
     */
    public static String getGeneration(String birthday) {
        Date date = TimeFormatter.stringToDate(birthday, "yyyy-MM-dd");
        int year = TimeFormatter.getYear(date);

        String generation = "";
        // Each decade from 1970 gets its own label, and all years before 1970 share one label.
        // Years from 2050 on match no branch and return the empty string.
        if (year < 1970) {
            generation = "70前";
        } else if (year >= 1970 && year < 1980) {
            generation = "70后";
        } else if (year >= 1980 && year < 1990) {
            generation = "80后";
        } else if (year >= 1990 && year < 2000) {
            generation = "90后";
        } else if (year >= 2000 && year < 2010) {
            generation = "00后";
        } else if (year >= 2010 && year < 2020) {
            generation = "10后";
        } else if (year >= 2020 && year < 2030) {
            generation = "20后";
        } else if (year >= 2030 && year < 2040) {
            generation = "30后";
        } else if (year >= 2040 && year < 2050) {
            generation = "40后";
        }

        return generation;
    }

    /**
     * 得到星座
     *
     * @param birthday yyyy-MM-dd
     */
    public static String getZodiac(String birthday) {
        Date date;
        // An empty birthday returns the empty string before any parsing.
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        date = TimeFormatter.stringToDate(birthday, "yyyy-MM-dd");
        int month = TimeFormatter.getMonth(date);
        int day = TimeFormatter.getDay(date);

        // The order starts with the sign that begins on March 21, so the index found below is also
        // the array position.
        String[] zodiacArr = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座"};

        // 月份*100+日期，按区间查找星座索引
        int monthDay = day + month * 100;
        int index = 0;
        // Dates from 321 to 419 skip the inner checks and keep index 0. For example, May 3 gives
        // 503, which falls within 420 to 520, so the index is 1.
        if (321 > monthDay || 419 < monthDay) {
            if (420 <= monthDay && 520 >= monthDay) {
                index = 1;
            } else if (521 <= monthDay && 621 >= monthDay) {
                index = 2;
            } else if (622 <= monthDay && 722 >= monthDay) {
                index = 3;
            } else if (723 <= monthDay && 822 >= monthDay) {
                index = 4;
            } else if (823 <= monthDay && 922 >= monthDay) {
                index = 5;
            } else if (923 <= monthDay && 1023 >= monthDay) {
                index = 6;
            } else if (1024 <= monthDay && 1122 >= monthDay) {
                index = 7;
            } else if (1123 <= monthDay && 1221 >= monthDay) {
                index = 8;
            } else if (1222 <= monthDay && 1231 >= monthDay) {
                // The sign that spans the year end is split into two ranges, 1222 to 1231 and 101
                // to 119, and both map to index 9.
                index = 9;
            } else if (101 <= monthDay && 119 >= monthDay) {
                index = 9;
            } else if (120 <= monthDay && 218 >= monthDay) {
                index = 10;
            } else if (219 <= monthDay && 320 >= monthDay) {
                index = 11;
            } else {
                index = -1;
            }
        }
        // 返回索引指向的星座string
        return index == -1 ? zodiacArr[2] : zodiacArr[index];
    }

}

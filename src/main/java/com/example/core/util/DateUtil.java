package com.example.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens read them back: getDateTo gives year 年 month 月 day 日, getDateToS the
 * year and month, each followed by the mark the callers cut at (月 after the year, 日 after the
 * month).
 */
public class DateUtil {

    public static String getDateTo(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }

    public static String getDateToS(long time) {
        return new SimpleDateFormat("yyyy月MM日", Locale.CHINA).format(new Date(time));
    }
}

/*
 * Converts between date strings and Date objects using the SimpleDateFormat patterns declared
 * here, and builds relative time labels for notifications. getInformationDateTitleString parses
 * the text with getDateByFormate, compares its calendar year and day of year with the current
 * time, and renders the result through getFormatDateString with one of the pattern constants. Each
 * method builds its own formatter per call, so no formatter instance is shared between callers.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */

public class DateUtils {
    /**
     * The pattern constants are passed as the format arguments of the methods below. In the ZH
     * patterns, the Chinese unit characters are outside the pattern letters and print as literal
     * text.
     */
    public final static String FORMAT_DATE = "yyyy-MM-dd";
    public final static String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public final static String FORMAT_TIME = "HH:mm:ss";
    public final static String FORMAT_TIME_WITHOUT_SECONDS = "HH:mm";
    public final static String FORMAT_DATE_POINT = "yyyy.MM.dd";
    public final static String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    public final static String FORMAT_DATE_TIME_SLASH = "yyyy/MM/dd HH:mm";
    public final static String FORMAT_MONTH_DAY_TIME = "MM-dd HH:mm";
    public final static String FORMAT_YEAR_MONTH = "yyyy/MM";
    public final static String FORMAT_DATETIME_ZH = "yyyy年MM月dd日 HH时mm分ss秒";
    public final static String FORMAT_DATE_ZH = "yyyy年MM月dd日";

    /**
     * 规范化日期格式
     *
     * @param dateStr
     * @param before
     * @param after
     * @return
     */
    public static String reFormat(String dateStr, String before, String after) {
        // TextUtils.isEmpty also treats null as empty, so any missing argument returns "" before a
        // formatter is built.
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(before) ||
                TextUtils.isEmpty(after)) {
            return "";
        }
        // Both formatters use the default locale.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(before);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(after);
        // Starting from the current time means that text which fails to parse is printed as the
        // current moment in the after pattern, rather than throwing.
        Date date = new Date();
        try {
            date = simpleDateFormat1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat2.format(date);
    }

    /**
     * Returns null when the text does not match the format, so callers must check for null, as
     * getInformationDateTitleString does.
     */
    public static Date getDateByFormate(String date, String format) {
        Date d = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * A null date or an empty format gives "" instead of a formatted string.
     */
    public static String getFormatDateString(Date date, String format) {
        if (date == null || TextUtils.isEmpty(format)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    //获取通知消息时间显示
    public static String getInformationDateTitleString(String date) {
        // Expects the input in the "yyyy-MM-dd HH:mm:ss" layout.
        return getInformationDateTitleString(date, FORMAT_DATETIME);
    }

    /**
     * 根据日期返回相对日期字符串
     *
     * @param date   需要转换的日期
     * @param format 转换的日期格式
     * @return 相对日期字符串
     */
    public static String getInformationDateTitleString(String date, String format) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(format)) {
            return "";
        } else {
            Date informationDate = getDateByFormate(date, format);
            // A parse failure leaves null here and becomes an empty label.
            if (informationDate == null) {
                return "";
            }
            Calendar current = Calendar.getInstance();

            Calendar informationCalendar = Calendar.getInstance();
            informationCalendar.setTime(informationDate);
            if (current.get(Calendar.YEAR) == informationCalendar.get(Calendar.YEAR)) {
                //在当前年里
                int count = current.get(Calendar.DAY_OF_YEAR) - informationCalendar.get(Calendar.DAY_OF_YEAR);
                if (count == 0) {
                    // Counts 0, 1 and 2 add the today, yesterday or day-before prefix to HH:mm,
                    // for example "今天 | 09:30".
                    return "今天 | " + getFormatDateString(informationDate, FORMAT_TIME_WITHOUT_SECONDS);
                } else if (count == 1) {
                    return "昨天 | " + getFormatDateString(informationDate, FORMAT_TIME_WITHOUT_SECONDS);
                } else if (count == 2) {
                    return "前天 | " + getFormatDateString(informationDate, FORMAT_TIME_WITHOUT_SECONDS);
                } else if (count == 3) {
                    // Any count of 3 or more takes a branch that prints month, day and time, for
                    // example "05-12 14:03".
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count >= 4) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count == 5) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count == 6) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count > 6 && count < 14) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count >= 14 && count < 21) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count >= 21 && count < 31) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else if (count >= 31 && count < 62) {
                    return "" + getFormatDateString(informationDate, FORMAT_MONTH_DAY_TIME);
                } else {
                    // Reached for negative counts, which means dates later in the current year.
                    // They print with the full year.
                    return getFormatDateString(informationDate, FORMAT_DATE_TIME);
                }
            }

            //不在当前年里
            return getFormatDateString(informationDate, FORMAT_DATE_TIME);
        }
    }

    public static String parseStandardInfoDate(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME_ZH, Locale.getDefault());
        // Leniency governs parsing; this formatter is only used to format.
        formatter.setLenient(false);
        return formatter.format(date);
    }
}

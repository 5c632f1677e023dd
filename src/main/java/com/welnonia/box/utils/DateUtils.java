/*
 * Turns a past time into a short relative label for display.
 */
package com.welnonia.box.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 评论时间的友好显示
 */
public class DateUtils {

    /**
     * 刚刚 / N分钟前 / N小时前（24 小时内）/ 昨天 / 更早的按 pattern 格式化
     */
    public static String showTime(Date date, String pattern) {
        // A time in the future gives a negative diff, which falls into the "刚刚" case.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) return "刚刚";
        // Integer division rounds down, e.g. 150 000 ms gives "2分钟前".
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        // e.g. 23 h 59 min gives "23小时前", so a time from yesterday within the last 24 hours never
        // reaches the 昨天 check.
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Reached only for times 24 hours or more ago; the year is compared too, so a time on 31
        // December still counts as yesterday on 1 January.
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        // A new formatter is made per call, using the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

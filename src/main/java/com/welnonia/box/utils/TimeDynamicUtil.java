/*
 * Formats a timestamp in chat style by comparing its calendar fields with the current date.
 */
package com.welnonia.box.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天样式的时间：今天 HH:mm / 昨天 HH:mm / 本周 星期X HH:mm / 今年 M月d日 HH:mm / 更早 yyyy年M月d日 HH:mm
 */
public class TimeDynamicUtil {
    /**
     * Indexed by DAY_OF_WEEK minus one, because Calendar.SUNDAY is 1 and it maps to slot 0.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getNewChatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Date date = then.getTime();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        // A different year returns the full date at once, so the day-of-year difference below is
        // only taken within one year.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault()).format(date);
        }
        // A time later today or in the future gives zero or a negative value; negative values fall
        // through to the month-day format.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return hm;
        if (days == 1) return "昨天 " + hm;
        // Week numbering follows the default locale. If now is Wednesday and then is Monday of the
        // same week, days is 2 and the result is "星期一 HH:mm".
        if (days > 1 && days < 7 && then.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
            return WEEK[then.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
        }
        return new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(date);
    }
}

/*
 * Turns count strings into short Chinese-unit labels and returns the input unchanged when it is
 * not a number.
 */
package com.welnonia.box.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 人数显示：12345 → 1.2万，123456789 → 1.2亿
 */
public class StringFormat {

    /**
     * @param plus 为 true 时，缩写后的数字后面加"+"（如 1.2万+）
     */
    public static String formatNum(String number, boolean plus) {
        BigDecimal num;
        try {
            // Non-numeric text throws NumberFormatException, and a null input throws
            // NullPointerException, so either case returns the input as it was.
            num = new BigDecimal(number.trim());
        } catch (RuntimeException e) {
            return number;
        }
        String unit;
        if (num.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
            // Dividing by a power of ten always has an exact result, so no scale or rounding mode
            // is needed here.
            num = num.divide(BigDecimal.valueOf(100000000L));
            unit = "亿";
        } else if (num.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
            num = num.divide(BigDecimal.valueOf(10000L));
            unit = "万";
        } else {
            // Values below 10000 come back trimmed, and plus is ignored for them.
            return number.trim();
        }
        // 12345 becomes 1.2345 and is cut to 1.2, giving "1.2万"; 10000 becomes 1.0 and then "1万".
        return num.setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + unit + (plus ? "+" : "");
    }
}

/*
 * Builds random digit strings for the suffix of temporary nicknames.
 */
package com.welnonia.box.utils;

import java.util.Random;

/**
 * 随机数字串，用作临时昵称的后缀
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** 6 位随机数字 */
    public static String randomCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Each digit is 0–9, so leading zeros are kept and the result is always six
            // characters.
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}

/*
 * Lenient int parsing: surrounding whitespace is trimmed, and null, empty, non-numeric or
 * out-of-range text gives the default (0 if none is given). So " 42 " gives 42 and "4.2" gives 0.
 */
package com.zaltatro.fanxing.allinone.common.utils;

public class NumberParseUtils {

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

package com.zaltatro.fanxing.allinone.common.utils;

/** NumberFormatUtils' formatCount under the name the party room's top bar uses. */
public class NumberUtils {
    public static String formatCount(long count) {
        return NumberFormatUtils.formatCount(count);
    }

    /** 0 for text that is not a number. */
    public static long toLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

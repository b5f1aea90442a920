package com.zaltatro.fanxing.allinone.common.utils;

import java.util.Locale;

/** A count as shown in rooms: as is below 10000, else in 万 with one decimal (12345 gives "1.2万"). */
public class NumberFormatUtils {
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    public static String formatCountShort(long count) {
        return formatCount(count);
    }
}

package com.zaltatro.fanxing.allinone.common.utils;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String safe(String text) {
        return text == null ? "" : text;
    }

    /**
     * Cuts text to maxLength wide characters (a Chinese character is 2 GBK bytes, a Latin one 1, so
     * 2 x maxLength bytes in all) and puts suffix after a cut.
     */
    public static String ellipsize(String text, int maxLength, String suffix) throws UnsupportedEncodingException {
        if (text == null || text.getBytes("GBK").length <= maxLength * 2) {
            return text;
        }
        StringBuilder kept = new StringBuilder();
        int bytes = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            bytes += character.getBytes("GBK").length;
            if (bytes > maxLength * 2) {
                break;
            }
            kept.append(character);
            i += Character.charCount(codePoint);
        }
        return kept + suffix;
    }
}

package com.zaltatro.fanxing.allinone.common.utils;

/** Shortens text to at most maxLength characters, with "…" after a cut when dots is set. */
public class TextFormatUtils {
    public static String ellipsize(String text, int maxLength, boolean dots) {
        if (text == null) {
            return "";
        }
        if (maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (dots ? "…" : "");
    }

    /** Server text as shown: null as "", the escaped line breaks as real ones. */
    public static String formatText(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }
}

package com.zaltatro.fanxing.allinone.common.utils;

public class StringUtils {

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.toString().trim().length() == 0;
  }

  public static String safe(String text) {
    return text == null ? "" : text;
  }

  public static String ellipsize(String text, int maxLength, String suffix) {
    if (text == null || text.length() <= maxLength) {
      return text;
    }
    return text.substring(0, maxLength) + suffix;
  }
}

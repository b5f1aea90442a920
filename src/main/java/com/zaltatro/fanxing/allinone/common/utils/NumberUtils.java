package com.zaltatro.fanxing.allinone.common.utils;

/** NumberFormatUtils' formatCount under the name the party room's top bar uses. */
public class NumberUtils {
  public static String formatCount(long count) {
    return NumberFormatUtils.formatCount(count);
  }
}

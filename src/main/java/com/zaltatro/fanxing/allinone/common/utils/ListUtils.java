package com.zaltatro.fanxing.allinone.common.utils;

import java.util.Collection;

public class ListUtils {

  public static boolean isEmpty(Collection<?> collection) {
    return CollectionUtils.isEmpty(collection);
  }
}

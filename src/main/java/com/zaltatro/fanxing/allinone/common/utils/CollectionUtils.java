/*
 * Checks that accept null: a null collection counts as empty, so isNotEmpty(null) is false.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}

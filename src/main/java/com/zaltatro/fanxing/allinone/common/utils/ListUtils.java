/*
 * Checks emptiness through CollectionUtils and removes category rooms by id in place.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    /** Removes the rooms whose id is in roomIds and returns how many went. */
    public static int removeByIds(List<? extends CategoryBaseInfo> rooms, Set<Integer> roomIds) {
        int removed = 0;
        // Removal goes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException. rooms must therefore be a modifiable list.
        for (Iterator<? extends CategoryBaseInfo> it = rooms.iterator(); it.hasNext(); ) {
            if (roomIds.contains(it.next().roomId)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }
}

/*
 * Static helpers that pull typed items out of a mixed home-feed list of HomeListUiEntity and find
 * or remove items by id. Extraction relies on getDataCastSafe, so entries whose data is not of the
 * requested class are skipped instead of failing. The group variants also filter on group and on
 * UI type through matchesAny. The index and removal helpers compare id fields, not object
 * identity.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeListFilter {

    /**
     * Unlike getMvVideosByGroup, this ignores group and UI type and takes every entry whose data
     * casts to MvVideoEntity; a null list yields an empty list.
     */
    public static List<MvVideoEntity> getMvVideos(List<HomeListUiEntity> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (HomeListUiEntity homeListUiEntity : list) {
                if (homeListUiEntity != null) {
                    MvVideoEntity mvVideoEntity = (MvVideoEntity) homeListUiEntity.getDataCastSafe(MvVideoEntity.class);
                    if (mvVideoEntity != null) {
                        arrayList.add(mvVideoEntity);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Keeps only entries of the given group whose UI type is "mv_video" and whose data casts to
     * MvVideoEntity, in list order.
     */
    public static List<MvVideoEntity> getMvVideosByGroup(List<HomeListUiEntity> list, int group) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (HomeListUiEntity homeListUiEntity : list) {
                if (homeListUiEntity != null && homeListUiEntity.getGroup() == group && matchesAny(homeListUiEntity.getUiType(), "mv_video")) {
                    MvVideoEntity mvVideoEntity = (MvVideoEntity) homeListUiEntity.getDataCastSafe(MvVideoEntity.class);
                    if (mvVideoEntity != null) {
                        arrayList.add(mvVideoEntity);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Filters the same way as getMvVideosByGroup, but for entries of UI type "star" whose data
     * casts to HomeRoom, kept in list order.
     */
    public static List<HomeRoom> getRoomsByGroup(List<HomeListUiEntity> list, int group) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (HomeListUiEntity homeListUiEntity : list) {
                if (homeListUiEntity != null && homeListUiEntity.getGroup() == group && matchesAny(homeListUiEntity.getUiType(), "star")) {
                    HomeRoom homeRoom = (HomeRoom) homeListUiEntity.getDataCastSafe(HomeRoom.class);
                    if (homeRoom != null) {
                        arrayList.add(homeRoom);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the first position whose roomId equals the target's, or -1 for a null or empty list,
     * a null target or no match; null items are skipped.
     */
    public static int indexOfRoom(List<HomeRoom> list, HomeRoom homeRoom) {
        if (list == null || list.isEmpty() || homeRoom == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            HomeRoom item = list.get(i);
            if (item != null && item.roomId == homeRoom.roomId) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfMvVideo(List<MvVideoEntity> list, MvVideoEntity mvVideoEntity) {
        if (list == null || list.isEmpty() || mvVideoEntity == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            MvVideoEntity item = list.get(i);
            // Items with an empty videoId never match, so a target with an empty videoId always
            // yields -1.
            if (item != null && !TextUtils.isEmpty(item.videoId) && item.videoId.equals(mvVideoEntity.videoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses exact, case-sensitive comparison; a null or empty str, or no candidate values, gives
     * false.
     */
    public static boolean matchesAny(String str, String... vals) {
        if (vals == null || vals.length == 0 || TextUtils.isEmpty(str)) {
            return false;
        }
        for (String val : vals) {
            if (str.equals(val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes from targetList, in place, each entry whose data id also occurs among the ids
     * collected from list, and returns the count. For example, with list ids {5, 7} and target ids
     * [5, 6, 7, 7], three entries are removed, the result is 3 and the target keeps [6]. Null
     * entries and entries whose data is not of cls stay.
     */
    public static <I, T> int removeEntitiesWithIds(List<HomeListUiEntity> list, List<HomeListUiEntity> targetList, Class<I> cls, IdHelper.IdExtractor<I, T> idExtractor) {
        if (list == null || list.isEmpty() || targetList == null || targetList.isEmpty() || idExtractor == null) {
            return 0;
        }
        Set<T> ids = collectIds(list, cls, idExtractor);
        if (ids.isEmpty()) {
            return 0;
        }
        int i = 0;
        // The iterator's remove lets entries be dropped during the walk without skipping elements
        // or raising a concurrent modification error.
        Iterator<HomeListUiEntity> it = targetList.iterator();
        while (it.hasNext()) {
            HomeListUiEntity next = it.next();
            if (next != null) {
                I data = (I) next.getDataCastSafe(cls);
                if (data != null && ids.contains(idExtractor.getId(data))) {
                    i++;
                    it.remove();
                }
            }
        }
        return i;
    }

    /**
     * A set makes each lookup during removal a hash check; duplicate ids collapse into one entry.
     */
    private static <T, I> Set<T> collectIds(List<HomeListUiEntity> list, Class<I> cls, IdHelper.IdExtractor<I, T> idExtractor) {
        HashSet hashSet = new HashSet();
        for (HomeListUiEntity homeListUiEntity : list) {
            I data = (I) homeListUiEntity.getDataCastSafe(cls);
            if (data != null) {
                hashSet.add(idExtractor.getId(data));
            }
        }
        return hashSet;
    }
}

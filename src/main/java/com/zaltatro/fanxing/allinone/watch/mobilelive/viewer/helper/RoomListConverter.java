/*
 * Both methods delegate to MobileLiveRoomEntityHelper.convertHomeRooms and return a new list with
 * null rooms removed, never null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.List;

public class RoomListConverter {

    public static List<HomeRoom> convert(List<HomeRoom> rooms) {
        return MobileLiveRoomEntityHelper.convertHomeRooms(rooms);
    }

    public static List<HomeRoom> toLiveRoomLists(List<HomeRoom> rooms) {
        return convert(rooms);
    }
}

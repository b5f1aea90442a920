/*
 * Builds MobileLiveRoomListEntity objects holding a single HomeRoom, or an empty list for random
 * pages, and filters null rooms out of room lists. Each single-room builder ends in the
 * four-argument create, which builds the room and marks it current by roomId; the other overloads
 * and aliases add fields or reorder arguments before calling it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import java.util.ArrayList;
import java.util.List;

public class MobileLiveRoomEntityHelper {

    public static MobileLiveRoomListEntity create(long kugouId, long roomId, String imgPath, String nickName) {
        HomeRoom room = new HomeRoom();
        room.kugouId = kugouId;
        room.roomId = roomId;
        room.imgPath = imgPath;
        room.nickName = nickName;
        List<HomeRoom> rooms = new ArrayList<>();
        rooms.add(room);
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(rooms);
        // Marks the single room as the current position by its roomId.
        entity.setCurrentPositionRoom(roomId);
        return entity;
    }

    /** A party room's entry (roomType 2) with its star's kugou and user ids. */
    public static MobileLiveRoomListEntity createPartyRoomEntity(int roomId, String imgPath, int roomType, long kugouId,
            long userId, String nickName) {
        // The int roomId widens to long and goes to the five-argument create, so the result's room
        // carries kugouId, userId and roomId.
        return create(kugouId, userId, roomId, imgPath, nickName);
    }

    /** A room of the list with its star's kugou and user ids. */
    public static MobileLiveRoomListEntity create(long kugouId, long userId, long roomId, String imgPath, String nickName) {
        MobileLiveRoomListEntity entity = create(kugouId, roomId, imgPath, nickName);
        // The list holds exactly the one room built above, so index 0 is that room.
        entity.getLiveRoomLists().get(0).userId = userId;
        return entity;
    }

    public static MobileLiveRoomListEntity createListEntity(long kugouId, long roomId, String imgPath, String nickName) {
        return create(kugouId, roomId, imgPath, nickName);
    }

    public static MobileLiveRoomListEntity createEntity(long roomId, long kugouId, String imgPath, String logo) {
        // Parameter order differs from create: roomId comes first here and the call swaps it into
        // place; the nickname is set to an empty string.
        return create(kugouId, roomId, imgPath, "");
    }

    public static MobileLiveRoomListEntity createForRandom(String homeType, boolean random) {
        // Only an empty room list and the page type are set; no current room is marked.
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(new ArrayList<HomeRoom>());
        entity.setListPageType(homeType);
        return entity;
    }

    /**
     * Copies the list without null entries into a new list; a null input yields an empty list,
     * never null. Example: [a, null, b] gives [a, b].
     */
    public static List<HomeRoom> convertHomeRooms(List<HomeRoom> rooms) {
        List<HomeRoom> result = new ArrayList<>();
        if (rooms != null) {
            for (HomeRoom room : rooms) {
                if (room != null) {
                    result.add(room);
                }
            }
        }
        return result;
    }
}

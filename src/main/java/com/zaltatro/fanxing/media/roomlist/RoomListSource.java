/*
 * Loads one page of home rooms and answers through the given load callback.
 */
package com.zaltatro.fanxing.media.roomlist;

import com.zaltatro.fanxing.media.ILiveRoomListEntity;

public interface RoomListSource {

    void loadHomeRoomList(int page, int pageSize, ILiveRoomListEntity.LoadCallback callback);
}

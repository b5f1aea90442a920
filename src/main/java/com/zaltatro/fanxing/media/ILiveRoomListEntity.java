/*
 * The answer to a room list load: a page of rooms with a next-page flag, a failure code and
 * message, or a network error.
 */
package com.zaltatro.fanxing.media;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.List;

public interface ILiveRoomListEntity {

    interface LoadCallback {
        void onLoaded(boolean hasNextPage, List<HomeRoom> roomList);

        void onFail(Integer errorCode, String errorMsg);

        void onNetworkError();
    }
}

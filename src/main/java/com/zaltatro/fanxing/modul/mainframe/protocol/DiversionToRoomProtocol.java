package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.DiversionToRoomEntity;

/** First launch: the room a diversion campaign sends the user to. */
public class DiversionToRoomProtocol {

    public interface Callback {
        void onSuccess(DiversionToRoomEntity entity);

        void onFail();
    }

    public void request(final Callback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.DIVERSION_TO_ROOM).get().execute(new ApiDataCallback<DiversionToRoomEntity>() {
            @Override
            public void onSuccess(DiversionToRoomEntity data) {
                // A reply without a room means no campaign is running for this install.
                if (data == null || data.getRoomId() <= 0) {
                    callback.onFail();
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                callback.onFail();
            }
        });
    }
}

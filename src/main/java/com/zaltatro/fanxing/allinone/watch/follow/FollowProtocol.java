/*
 * Asks the server whether the signed-in user follows a given user, using ServiceFacade's id and
 * token rather than CommonDeviceInfo's.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Whether the signed-in user follows userId (a FollowEntity). */
public class FollowProtocol {
    private static final FxConfigKey FOLLOW_STATUS = new FxConfigKey("api.fx.follow.status");

    public FollowProtocol(Context context) {
    }

    public void request(long userId, BaseNetCallback callback) {
        // execute parses the response into a FollowEntity and passes it to the given callback;
        // isFollow 1 means followed.
        HttpRequestBuilder.create().url(FOLLOW_STATUS).get()
                .param("kugouId", ServiceFacade.getKugouId())
                .param("token", ServiceFacade.getToken())
                .param("userId", userId)
                .execute(callback, FollowEntity.class);
    }
}

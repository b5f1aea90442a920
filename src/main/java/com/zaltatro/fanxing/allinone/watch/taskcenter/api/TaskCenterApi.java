/*
 * Static request for the sign-in group. The reply is parsed into a SignInGroupEntity and handed to
 * the caller's ApiListCallback; TaskCenterActivity uses it to fill its sign and stage strips.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.api;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.SignInGroupEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class TaskCenterApi {

    /** The user's sign-in task with the sign-in dialog's texts. */
    public static void requestSignInGroup(ApiListCallback callback) {
        HttpRequestBuilder.create().setUrl("https://api.service.example/task/center/sign/group")
                .execute(callback, SignInGroupEntity.class);
    }
}

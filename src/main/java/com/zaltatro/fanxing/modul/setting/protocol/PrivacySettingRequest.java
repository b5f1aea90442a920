/*
 * Posts userId and the flag to the address FollowSettingRequest reads from. Unlike the read, this
 * call passes execute no entity class, and the Context argument is not kept.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.callback.ResponseListener;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Sets whether the user shows the follow list (1 shows it). */
public class PrivacySettingRequest {

    public PrivacySettingRequest(Context context) {
    }

    public void update(long userId, int isShowFollowList, ResponseListener<Object> listener) {
        HttpRequestBuilder.create().url(FollowSettingRequest.URL).post()
                .param("userId", userId)
                .param("isShowFollowList", isShowFollowList)
                .execute(listener);
    }
}

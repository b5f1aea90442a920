/*
 * Reads the setting with a GET that passes userId, and the reply is parsed into
 * FollowSettingEntity for the listener. The Context argument is not kept. URL is package-visible
 * so that PrivacySettingRequest posts to the same address.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.callback.ResponseListener;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;

/** Reads whether the user shows the follow list. */
public class FollowSettingRequest {
    static final String URL = "https://mo.service.example/mfx-user/user/followSetting";

    public FollowSettingRequest(Context context) {
    }

    public void load(long userId, ResponseListener<FollowSettingEntity> listener) {
        HttpRequestBuilder.create().url(URL).get().param("userId", userId).execute(listener, FollowSettingEntity.class);
    }
}

/*
 * Fetches the check-in reminder setting with a GET and hands the result to the callback, parsed as
 * SignSettingStateEntity.
 */
package com.zaltatro.fanxing.modul.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;

/** Reads the daily check-in reminder switch. */
public class SignSettingQueryTask {
    /**
     * Package-visible because SignSettingUpdateTask posts to this same address.
     */
    static final String URL = "https://mo.service.example/mfx-taskcenter/sign/pushSetting";

    public void request(ApiListCallback callback) {
        HttpRequestBuilder.create().url(URL).get().execute(callback, SignSettingStateEntity.class);
    }
}

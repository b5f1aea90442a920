package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginAwardInfo;

/** The award of the login-guide campaign after a login; the payload is a GuideLoginAwardInfo. */
public class GuideLoginAwardProtocol {

    public GuideLoginAwardProtocol(Context context) {
    }

    public void request(ApiListCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.GUIDE_LOGIN_AWARD).post().execute(callback, GuideLoginAwardInfo.class);
    }
}

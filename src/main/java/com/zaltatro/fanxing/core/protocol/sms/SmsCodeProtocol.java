package com.zaltatro.fanxing.core.protocol.sms;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

/** Sends an SMS verification code to a phone; type says what the code is for. */
public class SmsCodeProtocol {

    public interface Callback {
        void onSuccess(int requestId);

        void onFail(int errorCode, String msg);
    }

    public SmsCodeProtocol(Context context) {
    }

    public void requestCode(String phone, int type, final Callback callback) {
        requestCode(phone, type, null, null, callback);
    }

    /** After a captcha, its ticket and random string go with the request (a request without them may be answered 30709/20021/20020). */
    public void requestCode(String phone, int type, String ticket, String randstr, final Callback callback) {
        HttpRequestBuilder builder = HttpRequestBuilder.create();
        if (ticket != null) {
            builder.param("ticket", ticket).param("randstr", randstr);
        }
        builder.url(HttpUrlKeys.SMS_CODE).post()
                .param("mobile", phone)
                .param("type", type)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        callback.onSuccess(json.optInt("requestId"));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMsg);
                    }
                });
    }
}

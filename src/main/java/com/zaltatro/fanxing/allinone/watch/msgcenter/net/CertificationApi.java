/*
 * Sends a certification query for the current user: showCertification builds a JSON body and posts
 * it through the inherited post method, to the URL configured under SHOW_CERTIFICATION in
 * HttpConfig or to a fixed default when none is set.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpApi;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationApi extends BaseHttpApi {

    public CertificationApi(Context context) {
        super(context);
    }

    public void showCertification(final HttpCallback httpCallback) {
        JSONObject obj = new JSONObject();
        try {
            // putOpt skips a null value, so any field whose source returns null is simply absent
            // from the body rather than causing a failure.
            obj.putOpt("appId", AppConstants.APP_ID);
            obj.putOpt("token", ServiceFacade.getText());
            obj.putOpt("kugouId", ServiceFacade.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty or missing configured URL falls back to the default below.
        String url = HttpConfig.getInstance().get(HttpConfigKeys.SHOW_CERTIFICATION);
        post(TextUtils.isEmpty(url) ?
                        "https://service.example/platform/user/certification/showCertification" : url, obj,
                httpCallback);
    }
}

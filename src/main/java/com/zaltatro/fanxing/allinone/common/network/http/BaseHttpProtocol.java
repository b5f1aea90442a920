/*
 * Keeps the Context given at construction. getLoginParams builds a fresh insertion-ordered map of
 * kugouId and then token. Both values are read from ServiceFacade on each call, so they reflect
 * the login at request time.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request of the app's services; getLoginParams gives the signed-in user's fields. */
public class BaseHttpProtocol {
    protected final Context context;

    public BaseHttpProtocol(Context context) {
        this.context = context;
    }

    protected Map<String, Object> getLoginParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("kugouId", ServiceFacade.getKugouId());
        params.put("token", ServiceFacade.getToken());
        return params;
    }
}

/*
 * Turns the delivered text into a JSONObject for onSuccess, using an empty object for null or
 * empty text; malformed text throws JSONException out of deliver.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;

import org.json.JSONObject;

import java.lang.reflect.Type;

public abstract class ApiJsonCallback extends ServiceCallback<JSONObject> {

    public abstract void onSuccess(JSONObject json);

    @Override
    public void deliver(String data, Type type) throws Exception {
        onSuccess(TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data));
    }
}

/*
 * Groups nested subclasses of the callback package's base types that add nothing, plus
 * JsonArrayCallback, which parses the delivered text into a JSONArray before passing it to
 * onSuccess.
 */
package com.zaltatro.fanxing.allinone.network;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;

import org.json.JSONArray;

import java.lang.reflect.Type;

public class NetCallbacks {

    public abstract static class ApiCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiCallback {
    }

    public abstract static class ApiJsonCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback {
    }

    public abstract static class ApiListCallback<T extends BaseEntity> extends com.zaltatro.fanxing.allinone.network.callback.ApiListCallback<T> {
    }

    public abstract static class EntityCallback extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback {
    }

    public abstract static class JsonArrayCallback extends BaseNetCallback {

        public abstract void onSuccess(JSONArray jsonArray);

        @Override
        public void deliver(String data, Type type) throws Exception {
            // Null or empty text gives an empty array instead of a parse error; malformed text
            // throws JSONException out of deliver.
            onSuccess(TextUtils.isEmpty(data) ? new JSONArray() : new JSONArray(data));
        }
    }
}

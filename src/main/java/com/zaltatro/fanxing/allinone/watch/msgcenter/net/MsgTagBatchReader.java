/*
 * Marks message tags as read in one signed request: batchRead puts the user id and tag/message-id
 * pairs in a JSON body, builds signed parameters with helpers inherited from MsgCenterBaseApi, and
 * sends the wrapped body to the configured or default URL.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTagBatchReader extends MsgCenterBaseApi {


    public MsgTagBatchReader(Context context) {
        super(context);
    }

    public void batchRead(long uid, List<Pair<String, String>> msgTags, ApiCallback apiCallback) {
        // An empty or missing configured URL falls back to the default below.
        String url = HttpConfig.getInstance().get(HttpUrlKeys.BATCH_READ_URL);
        if (TextUtils.isEmpty(url)) {
            url = "https://msg.example/v3/msgtag/batch_read";
        }
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid);
            JSONArray array = new JSONArray();
            // A null list produces an empty tags array, and null pairs are skipped.
            for (int i = 0; msgTags != null && i < msgTags.size(); i++) {
                Pair<String, String> pair = msgTags.get(i);
                if (pair == null) continue;
                JSONObject tagObj = new JSONObject();
                tagObj.put("tag", pair.first);
                tagObj.put("msgid", pair.second);
                array.put(tagObj);
            }
            body.put("tags", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String appSecret = getSecret();
        RequestParams params = new RequestParams();

        params.put("userid", uid);
        params.put("token", ServiceFacade.getText());
        addCommonParams(params);
        // The signature is computed from the secret, the parameters put so far and the body text,
        // so it is added after every other parameter.
        params.put("signature", sign(appSecret, params, body.toString()));
        String urlBack = buildUrl(url, params);

        send(urlBack, wrapBody(body), true, apiCallback);
    }
}

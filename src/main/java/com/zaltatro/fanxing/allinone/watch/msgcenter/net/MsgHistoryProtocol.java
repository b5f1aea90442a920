/*
 * Fetches chat history for several conversation tags in one signed POST and turns the JSON array
 * reply into a MsgMultiHistoryEntity. request stores the caller's uid on the callback before
 * sending, because deliver needs it to build each message. deliver then calls onSuccess with one
 * MsgHistoryEntity for each element of the reply.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgMultiHistoryEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgHistoryProtocol extends MsgCenterBaseApi {
    private static final String URL = "https://service.example/fxservice/fx_friend_service/im/mobile/history";

    /**
     * Subclasses override onSuccess. myUid is package-private and is set only by request.
     */
    public abstract static class Callback extends BaseNetCallback {
        long myUid;

        public void onSuccess(MsgMultiHistoryEntity entity) {
        }

        @Override
        public void deliver(String data, Type type) throws Exception {
            MsgMultiHistoryEntity entity = new MsgMultiHistoryEntity();
            entity.data = new ArrayList<MsgHistoryEntity>();
            // Empty or null data parses as an empty array, so onSuccess still fires with an empty
            // data list; malformed JSON throws out of deliver instead.
            JSONArray array = TextUtils.isEmpty(data) ? new JSONArray() : new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MsgHistoryEntity history = new MsgHistoryEntity();
                history.tag = item.optString("tag");
                history.errorCode = item.optInt("errorCode");
                history.list = new ArrayList<MsgEntity>();
                JSONArray list = item.optJSONArray("list");
                // A missing list leaves history.list empty. The third argument is true only for
                // the last entry, for example index 2 of a three-item list.
                for (int j = 0; list != null && j < list.length(); j++) {
                    MsgEntity msg = MsgEntity.buildFromJson(list.getJSONObject(j), myUid, j == list.length() - 1);
                    // Entries that buildFromJson returns as null are dropped, so history.list can
                    // be shorter than the reply.
                    if (msg != null) {
                        history.list.add(msg);
                    }
                }
                entity.data.add(history);
            }
            onSuccess(entity);
        }
    }

    public MsgHistoryProtocol(Context context) {
        super(context);
    }

    public void request(List<String> tags, long myUid, boolean onlyNew, Callback callback) {
        // Set before the request goes out so that deliver has the uid when the reply arrives.
        callback.myUid = myUid;
        JSONObject body = new JSONObject();
        try {
            body.put("uid", myUid);
            body.put("tags", new JSONArray(tags));
            body.put("onlyNew", onlyNew);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonParams.addSignedParams(body);
        HttpRequestBuilder.create()
                .url(URL)
                .post()
                .body(body)
                .execute(callback);
    }
}

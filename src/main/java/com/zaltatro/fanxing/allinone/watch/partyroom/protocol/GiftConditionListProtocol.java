/*
 * Fetches the list of gifts tied to a business condition for a room, using LiveRoomProtocol's GET
 * path rather than HttpRequestBuilder. request builds JSON parameters and looks up the URL in
 * HttpConfig. It falls back to a fixed address when that lookup is empty, then calls requestGet
 * with an inverted cache flag.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.VersionAdapter;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 触发业务条件礼物列表
 */

public class GiftConditionListProtocol extends LiveRoomProtocol {
    public GiftConditionListProtocol(Context context) {
        super(context);
        // Set in the constructor, so the flag is in place before any request. The URL passed to
        // requestGet later is absolute.
        setNeedBaseUrl(false);
    }

    /**
     * Returns null; this protocol supplies no FxConfigKey of its own.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return null;
    }

    @Override
    public void request(boolean allowLoadCache, int roomId, int liveType, ResponseCallback responseCallback) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("liveType", liveType);
            jsonParams.put("roomId", roomId);
            jsonParams.put("conditionType", 1);
            // conditionType and conditionValue are fixed for every call; callers cannot change
            // them.
            jsonParams.put("conditionValue", 14);
            // Sends 1 when VersionAdapter reports the main app and 2 otherwise.
            jsonParams.put("appIdentity", (VersionAdapter.isMainApp() ? 1 : 2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String conditionGiftUrl = HttpConfig.getInstance().getUrl(HttpUrlKeys.CONDITION_GIFT_LIST);
        // TextUtils.isEmpty treats both null and "" from the config lookup as missing, so either
        // case selects the fallback address.
        if (TextUtils.isEmpty(conditionGiftUrl)) {
            conditionGiftUrl = "http://api.example/mfx-gift/cdn/gift/conditionGiftList";
        }


        // The cache flag is inverted before it is passed: allowLoadCache true passes false, and
        // false passes true.
        super.requestGet(!allowLoadCache, conditionGiftUrl, jsonParams, responseCallback);
    }


}

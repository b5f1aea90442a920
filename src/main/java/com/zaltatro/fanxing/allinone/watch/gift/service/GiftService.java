/*
 * Fetches the gift list over HTTP one request at a time and keeps the last parsed array for
 * getGiftList. The requesting flag turns away new calls until the callback's success or failure
 * clears it. release also clears it, so a new request can start while one is still pending. A
 * reply that fails to parse is logged and leaves the previous list. clear drops the list and the
 * full-update flag, which downloadGiftResources only logs.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service;

import android.util.Log;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftService {
    private static final String URL = "https://fx.service.example/fxservice/gift/giftList";
    private static GiftService instance;
    private JSONArray giftList;
    private boolean fullUpdate;
    private boolean requesting;

    public static synchronized GiftService getInstance() {
        if (instance == null) {
            instance = new GiftService();
        }
        return instance;
    }

    public void requestGiftList() {
        if (requesting) {
            return;
        }
        requesting = true;
        HttpRequestBuilder.create().url(URL).get().execute(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                requesting = false;
                try {
                    // Trimmed text that starts with "[" is read as a bare array. Otherwise the
                    // object's "list" is taken, and a missing "list" sets the list to null.
                    Object json = data.trim().startsWith("[") ? new JSONArray(data) : new JSONObject(data).optJSONArray("list");
                    giftList = (JSONArray) json;
                } catch (Exception e) {
                    Log.w("GiftService", "bad gift list", e);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                requesting = false;
            }
        });
    }

    public JSONArray getGiftList() {
        return giftList;
    }

    public void setFullUpdate(boolean fullUpdate) {
        this.fullUpdate = fullUpdate;
    }

    public void downloadGiftResources() {
        Log.d("GiftService", "download gift resources, full=" + fullUpdate);
    }

    public void release() {
        requesting = false;
    }

    public void clear() {
        giftList = null;
        fullUpdate = false;
    }
}

/*
 * Stores the recall type, info and current time for each tag as a JSON string in the friend_recall
 * shared preferences; a later record for the same tag overwrites the earlier one.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRecallHelper {
    private static final FriendRecallHelper INSTANCE = new FriendRecallHelper();

    public static FriendRecallHelper getInstance() {
        return INSTANCE;
    }

    public void record(String tag, int recallType, String recallInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("recallType", recallType);
            json.put("recallInfo", recallInfo);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes to disk in the background, so this call returns before the write finishes.
        AppConfig.getContext().getSharedPreferences("friend_recall", Context.MODE_PRIVATE).edit()
                .putString(tag, json.toString()).apply();
    }
}

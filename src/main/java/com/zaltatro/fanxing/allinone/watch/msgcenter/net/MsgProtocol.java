/*
 * Sends, deletes and marks chat messages read through signed JSON POSTs to one service base, and
 * maps a few service error codes to local failure texts. Each call builds a body, passes it to
 * CommonParams.addSignedParams, then posts it. The two send calls adapt the network callback to
 * their own interfaces and always report failures through the three-argument onFail with an empty
 * ext. isCustomError and getErrorMsg read the same ERRORS table, which is filled once in the
 * static block.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.IntimacyLevelEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendIntimacyGiftEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgProtocol {
    private static final String BASE = "https://service.example/fxservice/fx_friend_service/im/mobile/";
    /**
     * Keys are service error codes; getErrorMsg prefers these texts over the message the caller
     * passes in.
     */
    private static final Map<Integer, String> ERRORS = new HashMap<Integer, String>();

    static {
        // sendGift also raises this code locally when a reply cannot be parsed, so that case
        // resolves to this text through getErrorMsg.
        ERRORS.put(100000, "发送失败，请稍后重试");
        ERRORS.put(-10333003, "发送视频过大，发送失败");
        ERRORS.put(-9000000, "发送失败");
    }

    public interface SendMsgCallback {
        void onSuccess(long msgid, String tips, IntimacyLevelEntity intimacyLevelEntity);

        void onFail(int code, String msg);

        void onFail(int code, String msg, String ext);
    }

    public interface SendGiftCallback {
        void onSuccess(SendIntimacyGiftEntity data);

        void onFail(int code, String msg);

        void onFail(int code, String msg, String ext);
    }

    /**
     * The body comes from params.toJsonObject, so SendMsgParams defines what the request contains.
     */
    public static void sendMsg(SendMsgParams params, final SendMsgCallback callback) {
        JSONObject body = params.toJsonObject();
        CommonParams.addSignedParams(body);
        HttpRequestBuilder.create()
                .url(BASE + "v2/sendMsg")
                .post()
                .body(body)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        IntimacyLevelEntity intimacy = null;
                        // intimacyInfo is optional; when it is absent, onSuccess receives a null
                        // IntimacyLevelEntity.
                        JSONObject info = json.optJSONObject("intimacyInfo");
                        if (info != null) {
                            intimacy = new Gson().fromJson(info.toString(), IntimacyLevelEntity.class);
                        }
                        // tips falls back to an empty string when the key is missing.
                        callback.onSuccess(JsonParser.getLong(json, "msgId"), json.optString("tips", ""), intimacy);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // Failures always carry an empty ext, and the two-argument onFail is never
                        // called from here.
                        callback.onFail(errorCode, errorMsg, "");
                    }
                });
    }

    public static void sendGift(SendMsgParams params, final SendGiftCallback callback) {
        JSONObject body = params.toJsonObject();
        CommonParams.addSignedParams(body);
        HttpRequestBuilder.create()
                .url(BASE + "sendIntimacyGift")
                .post()
                .body(body)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Gson returns null for empty input. That case goes through this
                        // callback's own onFail as code 100000, so the caller sees it like any
                        // server failure.
                        SendIntimacyGiftEntity entity = new Gson().fromJson(data, SendIntimacyGiftEntity.class);
                        if (entity == null) {
                            onFail(100000, "数据异常");
                            return;
                        }
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        callback.onFail(errorCode, errorMsg, "");
                    }
                });
    }

    public static void deleteMsg(String uid1, String uid2, long msgid, int fxMsgType, ApiCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("kugouId1", uid1);
            body.put("kugouId2", uid2);
            body.put("msgId", msgid);
            body.put("msgType", fxMsgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonParams.addSignedParams(body);
        HttpRequestBuilder.create()
                .url(BASE + "deleteMsg")
                .post()
                .body(body)
                .execute(callback);
    }

    /**
     * Each pair becomes one {tag, msgid} object, with first as the tag and second as the msgid; an
     * empty list sends an empty tags array.
     */
    public static void reportRead(long myUid, List<Pair<String, String>> msgTags, ApiCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", myUid);
            JSONArray array = new JSONArray();
            for (Pair<String, String> pair : msgTags) {
                JSONObject item = new JSONObject();
                item.put("tag", pair.first);
                item.put("msgid", pair.second);
                array.put(item);
            }
            body.put("tags", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonParams.addSignedParams(body);
        HttpRequestBuilder.create()
                .url(BASE + "batchRead")
                .post()
                .body(body)
                .execute(callback);
    }

    /**
     * True only for codes present in ERRORS, for example -10333003.
     */
    public static boolean isCustomError(int code) {
        return ERRORS.containsKey(code);
    }

    /**
     * For example, getErrorMsg(-9000000, "x") returns the table text, while getErrorMsg(5, "x")
     * returns "x".
     */
    public static String getErrorMsg(int code, String defMsg) {
        String msg = ERRORS.get(code);
        return TextUtils.isEmpty(msg) ? defMsg : msg;
    }
}

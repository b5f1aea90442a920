/*
 * Sends the party-room HTTP calls and keeps no state between them. Each static method fills a
 * JSONObject with its own fields and adds the shared device and account fields through
 * addCommonParams. It then sets up an HttpRequestBuilder with a fixed endpoint, GET or POST, and
 * an FxConfigKey, and executes it with the caller's ApiCallback. Room and user ids come from the
 * arguments or, in some methods, from LiveRoomConfig and ServiceFacade at call time. When
 * clazzToken is non-null, the request is bound to that Activity class before it is executed.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class without creating an instance.
 */
public class PartyProtocol {
    // Request id made of the sender's id, the receiver's id and the current time.
    public static String buildRequestId(long kugouId, long targetKugouId) {
        // For example, ids 12 and 34 at time 5000 give "12_34_5000". Two calls in the same
        // millisecond with the same ids give the same string.
        return kugouId + "_" + targetKugouId + "_" + System.currentTimeMillis();
    }

    /**
     * Posts a share invite from the current user, taken from ServiceFacade.getKugouId(), to
     * shareKugouId. The invite carries a fresh request id and the room id that LiveRoomConfig
     * holds at call time.
     */
    public static void sendShareInviteMsg(long shareKugouId, String shareContent, String shareUrl, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("shareKugouId", shareKugouId);
            json.put("requestId", buildRequestId(ServiceFacade.getKugouId(), shareKugouId));
            json.put("shareContent", shareContent);
            json.put("shareRoomId", LiveRoomConfig.getRoomId());
            json.put("shareUrl", shareUrl);
        } catch (JSONException e) {
            // A failed put is only logged. The request is still sent with the fields added before
            // the failure.
            e.printStackTrace();
        }
        // Sits outside the try, so the shared fields are added even if one of the puts above
        // throws.
        addCommonParams(json);
        // The builder is kept in a local so the Activity binding below can be applied only when a
        // token is given.
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx1.service.zaltatro.com/platform/im/chat/service/mobile/shareInviteMsg").post().params(json).configKey(new FxConfigKey("api.fx.im_chat.share_invite_msg", ""));
        // A null clazzToken skips the binding, and the request is sent unbound.
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Sends only the common fields, so the star is identified by the token and kugouId added
     * there.
     */
    public static void requestStarMonthlyBeanIncome(ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform_settle_api/star/getStarMonthlyBeanIncome").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_star_monthly_bean_income", ""));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * ym is sent as given; no format or range is checked here.
     */
    public static void requestUserBean(String ym, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("ym", ym);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/bean/getUserBean").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_user_bean", ""));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * This is the only call that passes a response type, MicTokenEntity, to execute.
     */
    public static void requestMicToken(int roomId, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            // Here addCommonParams runs inside the try, so if the roomId put throws, the common
            // fields are not added.
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/getMicToken").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_mic_token"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback, MicTokenEntity.class);
    }

    /**
     * pageIndex and pageSize are sent unchanged, with no bounds checked here. The shared fields
     * are added inside the try, as in the other mic calls that take roomId as an argument.
     */
    public static void requestMicApplyList(int roomId, int applyType, int pageIndex, int pageSize, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("applyType", applyType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/getMicApplyList").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_mic_apply_list"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * POST that clears mic applications of the given applyType in roomId. The acting user is the
     * kugouId from the common fields.
     */
    public static void clearMicApply(int roomId, int applyType, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("applyType", applyType);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/clearMicApply").post().params(json).configKey(new FxConfigKey("api.fx.multi_party.clear_mic_apply"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Answers targetKugouId's mic application in roomId. applyType and answerType are plain ints
     * passed through without checks.
     */
    public static void answerMicApply(int roomId, long targetKugouId, int applyType, int answerType, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("targetKugouId", targetKugouId);
            json.put("applyType", applyType);
            json.put("answerType", answerType);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/answerMicApply").post().params(json).configKey(new FxConfigKey("api.fx.multi_party.answer_mic_apply"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Posts the current user's mic application for the given location in roomId. The applicant is
     * identified only through the common fields.
     */
    public static void applyMic(int roomId, long location, int applyType, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("location", location);
            json.put("applyType", applyType);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/applyMic").post().params(json).configKey(new FxConfigKey("api.fx.multi_party.apply_mic"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Withdraws the current user's application of the given applyType in roomId.
     */
    public static void cancelMicApply(int roomId, int applyType, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("applyType", applyType);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/cancelMicApply").post().params(json).configKey(new FxConfigKey("api.fx.multi_party.cancel_mic_apply"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Sends only the common fields, so the status belongs to the user named by the token and
     * kugouId.
     */
    public static void requestMicCertificationStatus(ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/getMicCertificationStatus").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_mic_certification_status"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Reads the room from LiveRoomConfig at call time rather than from an argument. The count
     * therefore follows whichever room is current when this runs.
     */
    public static void requestMicApplyCount(ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/getMicApplyCount").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_mic_apply_count"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Unlike requestMicApplyCount, the room comes from the caller. The shared fields are added
     * after the try, so they are present even if the put fails.
     */
    public static void requestMicExtInfo(int roomId, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/mic/getMicExtInfo").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.get_mic_ext_info"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Pages through the user's friend list, scoped to the room that LiveRoomConfig holds at call
     * time.
     */
    public static void requestUserFriendList(int pageIndex, int pageSize, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/user/getUserFriendList").get().configKey(new FxConfigKey("api.fx.multi_party.user_get_friend_list")).params(json);
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * Reads the wish stored for relationId; wishRelation below writes one.
     */
    public static void requestWish(long relationId, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/relation/getWish").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.relation_get_wish"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * wishTips is sent as given. With org.json, a null wishTips makes put drop the key instead of
     * sending a null.
     */
    public static void wishRelation(long relationId, String wishTips, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("relationId", relationId);
            json.put("wishTips", wishTips);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/relation/wishRelation").post().params(json).configKey(new FxConfigKey("api.fx.multi_party.relation_wish"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * GET of the share info for the room that LiveRoomConfig holds at call time.
     */
    public static void requestRoomShareInfo(ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/user/getRoomShareInfo").get().params(json).configKey(new FxConfigKey("api.fx.multi_party.user_get_room_share_info"));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    /**
     * shareKugouId is a String here, whereas sendShareInviteMsg takes it as a long. Either way it
     * is written under the same JSON key.
     */
    public static void reportRoomShareInfo(String shareKugouId, ApiCallback callback, Class<? extends Activity> clazzToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("shareKugouId", shareKugouId);
            json.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(json);
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/user/reportRoomShareInfo").post().params(json).configKey(new FxConfigKey("api.fx.multi_party.user_report_room_share_info", ""));
        if (clazzToken != null) {
            request.bindActivity(clazzToken);
        }
        request.execute(callback);
    }

    // Adds the device and account fields that every request carries.
    private static void addCommonParams(JSONObject json) {
        // appId and appid carry the same value, and kugouId is sent again as pid, so both
        // spellings reach the server.
        try {
            json.put("std_plat", DeviceInfo.getStdPlat());
            json.put("appId", DeviceInfo.getAppId());
            json.put("appid", DeviceInfo.getAppId());
            json.put("token", ServiceFacade.getToken());
            json.put("platform", DeviceInfo.getPlatform());
            json.put("version", DeviceInfo.getVersion());
            // _t is the send time in milliseconds, so two otherwise equal requests still differ.
            json.put("_t", System.currentTimeMillis());
            json.put("android_id", DeviceInfo.getAndroidId());
            json.put("kugouId", ServiceFacade.getKugouId());
            json.put("pid", ServiceFacade.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

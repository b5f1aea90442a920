/*
 * Queries chat status for a list of user ids, and reads and writes chat-limit settings.
 * queryStatus splits the ids into batches of ten and starts one request per batch through
 * fetchStatusBatch. All batches share one list of pending batches and one result map, and the
 * caller's StatusCallback fires once that list empties. setChatLimit and queryChatLimit each send
 * one request carrying the signed parameters from CommonParams and pass the result to the caller's
 * callback.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterStatusEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatStatusApi {

    /**
     * 查询聊天状态
     *
     * @param kugouIds 要查询的聊天状态的用户kugouId列表
     */
    public static void queryStatus(final List<String> kugouIds, final StatusCallback callback) {
        // An empty or null list returns at once and the callback is never invoked.
        if (CollectionUtils.isEmpty(kugouIds)) return;

        final int total = kugouIds.size();
        final int itemPerFetch = 10;
        // Ceiling division: 23 ids give 23 / 10 + 1 = 3 batches, while 20 ids give exactly 2.
        final int fetchCount = total % itemPerFetch == 0 ? total / itemPerFetch : (total / itemPerFetch + 1);
        final List<List<String>> unitStatusList = new ArrayList<>();
        final HashMap<String, MsgCenterStatusEntity> unitStatusMap = new HashMap<>();

        for (int fetchIndex = 0; fetchIndex < fetchCount; ++fetchIndex) {
            int startIndex;
            int endIndex;
            // Each batch but the last spans ten ids; the last ends at total, so 23 ids yield
            // [0,10), [10,20) and [20,23).
            if (fetchIndex != fetchCount - 1) {
                startIndex = fetchIndex * itemPerFetch;
                endIndex = startIndex + itemPerFetch;
            } else {
                startIndex = fetchIndex * itemPerFetch;
                endIndex = total;
            }
            // subList returns a view backed by kugouIds, so the caller's list must not be changed
            // structurally while requests are pending.
            List<String> statusKugouIds = kugouIds.subList(startIndex, endIndex);
            unitStatusList.add(statusKugouIds);
            fetchStatusBatch(kugouIds, unitStatusList, statusKugouIds, callback, unitStatusMap);
        }
    }

    /**
     * Sends one status request for a batch and, on any outcome, removes that batch from
     * unitStatusIds; the handler that empties the list passes the full id list and the shared
     * resultCache to callback.
     */
    private static void fetchStatusBatch(final List<String> allStatusIds,
                                         final List<List<String>> unitStatusIds,
                                         final List<String> statusIds,
                                         final StatusCallback callback,
                                         final Map<String, MsgCenterStatusEntity> resultCache) {
        StringBuilder joiner = new StringBuilder();
        for (String userId : statusIds) {
            // 逗号包围后比较，避免一个id是另一个id的子串时被误判为重复
            String temp = "," + joiner.toString();
            // Because joiner always ends with a comma, ids [12, 123, 12] give "12," then
            // "12,123,", and the third id is skipped since ",12,123," already contains ",12,"; the
            // sent value keeps its trailing comma.
            if (!temp.contains("," + userId + ",")) {
                joiner.append(userId).append(",");
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("kugouIds", joiner.toString());
            obj.put("app", MsgCenterBaseApi.getAppName());
            obj.put("_t", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        // Account and device fields go into headers here rather than into the body; see
        // CommonParams.addCommonHeaders.
        CommonParams.addCommonHeaders(headers);

        HttpRequestBuilder request = HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/list/status")
                .get()
                .body(obj)
                .config(new FxConfigKey("api.fx.friend_service.im_mobile_list_status"));
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                request.addHeader(new BasicHeader(key, value));
            }
        }
        request.execute(new CommonParams.JsonMapCallback<MsgCenterStatusEntity>() {
                    @Override
                    public void onParsed(Map<String, MsgCenterStatusEntity> statusMap) {
                        // Each successful batch merges its parsed entries into the map shared by
                        // all batches.
                        resultCache.putAll(statusMap);
                        // List.remove(Object) matches by equals, removing one pending batch with
                        // the same contents.
                        unitStatusIds.remove(statusIds);
                        if (CollectionUtils.isEmpty(unitStatusIds) && callback != null) {
                            // Only ids of the batch that completes last get a default entity when
                            // the response omits them; ids of earlier batches keep whatever their
                            // own responses held.
                            for (String key : statusIds) {
                                if (!statusMap.containsKey(key)) {
                                    resultCache.put(key, new MsgCenterStatusEntity());
                                }
                            }
                            callback.onResult(allStatusIds, resultCache);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // A failed batch still counts as done so the callback can fire; its ids
                        // are simply absent from resultCache.
                        unitStatusIds.remove(statusIds);
                        if (CollectionUtils.isEmpty(unitStatusIds) && callback != null) {
                            callback.onResult(allStatusIds, resultCache);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        unitStatusIds.remove(statusIds);
                        if (CollectionUtils.isEmpty(unitStatusIds) && callback != null) {
                            callback.onResult(allStatusIds, resultCache);
                        }
                    }
                });
    }

    /**
     * Receives the complete requested id list together with the merged status map, which may lack
     * ids whose batch failed.
     */
    public interface StatusCallback {
        void onResult(List<String> allStatusIds, Map<String, MsgCenterStatusEntity> resultCache);
    }

    /**
     * 设置聊天限制
     *
     * @param type     限制类型
     * @param callback 回调
     */
    public static void setChatLimit(int type, ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("limitType", type);
            // Adds device, account and timestamp fields next to limitType before the POST.
            CommonParams.addSignedParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/chatsetting")
                .post()
                .body(json)
                .config(new FxConfigKey("api.fx.friend_service.im_mobile_chat_setting"))
                .execute(callback);
    }

    /**
     * 查询聊天限制设置
     *
     * @param callback 回调
     */
    public static void queryChatLimit(ApiJsonCallback callback) {
        JSONObject json = new JSONObject();
        CommonParams.addSignedParams(json);
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/query/chatsetting")
                .get()
                .body(json)
                .config(new FxConfigKey("api.fx.friend_service.im_mobile_query_chat_setting"))
                .execute(callback);
    }

}

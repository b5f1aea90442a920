/*
 * Caches two server lists on the process-wide instance: the named gifts and the current user's
 * gift naming ranks. Each request method replaces its cache on success and sets it to null on
 * failure or network error. The lookup methods scan whatever was last stored. Lookups return null
 * until a request has succeeded, so requestNamingList or requestRankInfo must be called first.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GiftNamingInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GiftNamingRankInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.List;

public class GiftNamingManager {
    private GiftNamingManager() {
    }

    private static class GiftNamingHolder {
        private static final GiftNamingManager instance = new GiftNamingManager();
    }

    public static GiftNamingManager getInstance() {
        return GiftNamingHolder.instance;
    }

    /**
     * Replaced in full by each response. Null means the list is not loaded yet or the last request
     * failed.
     */
    private List<GiftNamingInfoEntity> namingList;//命名礼物列表
    private GiftNamingRankInfo rankInfo;//命名礼物排名

    /**
     * Nothing stops overlapping calls, so the callback that runs last decides the cached list.
     */
    public void requestNamingList() {
        HttpRequestBuilder.create()
                .url("https://fx.service.example/platform_rank/rank/weekstar/gift_naming/list")
                .param("std_plat", DeviceInfo.getStdPlat())
                .configKey(new FxConfigKey("api.fx.platform_rank.weekstar_gift_naming_list", "show.room.weekstar_gift_naming_list"))
                .request(new ApiListCallback<GiftNamingInfoEntity>() {
                    @Override
                    public void onListSuccess(int totalCount, List<GiftNamingInfoEntity> list) {
                        namingList = list;
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        namingList = null;
                    }

                    @Override
                    public void onNetworkError() {
                        namingList = null;
                    }
                });
    }

    /**
     * Linear scan that returns the first entry with a matching giftId. It returns null when the
     * list is missing or empty, or when no entry matches.
     */
    public GiftNamingInfoEntity getNamingInfo(int giftId) {
        if (namingList != null && namingList.size() > 0) {
            for (GiftNamingInfoEntity info : namingList) {
                if (info.giftId == giftId)
                    return info;
            }
        }
        return null;
    }

    public void requestRankInfo() {
        HttpRequestBuilder.create()
                .url("https://fx.service.example/platform_rank/rank/weekstar/gift_naming/rank")
                .param("std_plat", DeviceInfo.getStdPlat())
                .param("kugouId", UserHelper.getKugouId())
                .configKey(new FxConfigKey("api.fx.platform_rank.weekstar_gift_naming_rank", "show.room.weekstar_gift_naming_rank"))
                .execute(new ApiDataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response is parsed into GiftNamingRankInfo through the class passed
                        // to execute, then cast and stored.
                        setRankInfo((GiftNamingRankInfo)data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        rankInfo = null;
                    }

                    @Override
                    public void onNetworkError() {
                        rankInfo = null;
                    }

                    // Declared on the anonymous callback, so it only sets the outer rankInfo from
                    // onSuccess.
                    public void setRankInfo(GiftNamingRankInfo data) {
                        rankInfo = data;
                    }
                }, GiftNamingRankInfo.class);
    }

    /**
     * Returns the first rank entry for giftId, or null when the rank info or its list is absent or
     * nothing matches.
     */
    public GiftNamingRankInfo.GiftNamingRankList getRankItem(int giftId) {
        if (rankInfo != null) {
            if (rankInfo.namingRankList != null) {
                for (GiftNamingRankInfo.GiftNamingRankList item : rankInfo.namingRankList) {
                    if (item.giftId == giftId) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * May be null before the first successful response or after a failed one.
     */
    public GiftNamingRankInfo getRankInfo() {
        return rankInfo;
    }
}

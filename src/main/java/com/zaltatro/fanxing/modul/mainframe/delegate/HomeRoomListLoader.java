/*
 * Supplies home-page rooms to RoomListSource users. loadHomeRoomList requests the home list, keeps
 * only entries that carry room data, converts them with RoomListConverter and passes the next-page
 * flag through. requestHomeList builds the request parameters, taking the page value from a
 * persisted counter that each request advances. HomeListCallback parses the JSON into ui entities
 * and reports an empty or malformed body as failure 200001. It also resets the counter to 1 when
 * the server reports no next page.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.constant.ExtConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.SystemUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LiveHallParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListConverter;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.roomlist.RoomListSource;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListDataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRoomListLoader implements RoomListSource {
    @Override
    public void loadHomeRoomList(int page, int pageSize, final ILiveRoomListEntity.LoadCallback callback) {
        requestHomeList(new HomeRoomListLoader.HomeListCallback() {

            @Override
            public void onHomeListLoaded(HomeListProtocolEntity entity) {
                boolean hasNextPage = entity.hasNextPage();
                List<HomeListUiEntity> list = entity.getList();
                List<HomeRoom> roomList = new ArrayList<>();
                // Entries whose room data is null are dropped, so the converted list can be
                // shorter than the parsed list.
                for (HomeListUiEntity uiEntity : list) {
                    HomeRoom roomData = uiEntity.getRoomData();
                    if (roomData != null) {
                        roomList.add(roomData);
                    }
                }
                //转换
                callback.onLoaded(hasNextPage, RoomListConverter
                        .convert(roomList));
            }

            @Override
            public void onFail(Integer responseCode, String errorMsg) {
                callback.onFail(responseCode, errorMsg);

            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }

        });
    }

    public void requestHomeList(HomeListCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", 1009);
        params.put("custom_os", SystemUtils.getCustomOs());
        params.put("device", AppConfig.getDeviceId());
        params.put("kugouId", CommonDeviceInfo.getKugouId());
        // Each request advances the persisted counter: the page value is the stored index, and the
        // stored index then goes up by one.
        params.put("page", takeGiftIndex());
        params.put("uiMode", 1);

        params.put("doubleLiveFirst", AppConstants.getDoubleLiveFirst());
        params.put("channel", DeviceInfo.getChannel());
        params.put("appid", AppConstants2.APP_ID);
        params.put("sex", 0);
        params.put("isNew", 0);
        params.put("liveTypeFilter", 0);
        params.put("entranceType", 3);
        params.put("android_id", AppConfig.getAndroidId());
        params.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device_model", Build.MODEL);
        params.put("device_brand", Build.BRAND);
        params.put("device_manufacturer", Build.MANUFACTURER);
        // The verification data is sent only when it is non-empty.
        if (!TextUtils.isEmpty(ExtConstants.getExtVerificationData())) {
            params.put("ext_verification_data", ExtConstants.getExtVerificationData());
        }
        // Added last, so any LiveHallParams key with the same name replaces the value set above.
        params.putAll(LiveHallParams.getParams());
        HttpRequestBuilder.create().setRequestMode(1).setUrlKey(HttpUrlKeys.HOME_LIST_URL).setParams(params).request(callback);
    }

    /**
     * Returns the stored index (1 if none is stored) and stores index + 1. For example, a stored 3
     * sends page 3 and leaves 4 stored.
     */
    private int takeGiftIndex() {
        String giftIndexKey = "fx3_enter_live_take_gift_index";
        int index = PreferenceUtil.getInt(giftIndexKey, 1);
        PreferenceUtil.putInt(giftIndexKey, index + 1);
        return index;
    }

    /**
     * Reads the same counter without advancing it.
     */
    public int currentGiftIndex() {
        String giftIndexKey = "fx3_enter_live_take_gift_index";
        return PreferenceUtil.getInt(giftIndexKey, 1);
    }

    public static abstract class HomeListCallback extends ApiCallback {

        /**
         * Final, so subclasses only implement onHomeListLoaded and always receive a parsed entity.
         */
        @Override
        public final void onSuccess(String response) {

            if (TextUtils.isEmpty(response)) {
                onFail(200001, "数据异常");
                return;
            }

            List<HomeListUiEntity> list = new ArrayList<>();
            boolean hasNextPage = false;
            try {
                JSONObject json = new JSONObject(response);
                // Only a value of exactly 1 means there is a next page; a missing field counts as
                // 0.
                hasNextPage = json.optInt("hasNextPage", 0) == 1;
                // A missing "list" array throws here and ends in the failure path. Missing item
                // fields fall back to the opt defaults, and the data string is parsed according to
                // its uiType.
                JSONArray dataArray = json.getJSONArray("list");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    String uiType = item.optString("uiType");
                    int fixedPosition = item.optInt("fixedPosition", 0);
                    String data = item.optString("data");
                    HomeListUiEntity entity = new HomeListUiEntity();
                    entity.setFixedPosition(fixedPosition);
                    entity.setUiType(uiType);
                    entity.setData(HomeListDataParser.parse(data, uiType));
                    list.add(entity);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onFail(200001, "数据异常");
                return;
            }

            HomeListProtocolEntity entity = new HomeListProtocolEntity();
            entity.setHasNextPage(hasNextPage);
            entity.setList(list);
            // After the last page, the counter goes back to 1 so the next request starts over. For
            // example, a third response with hasNextPage 0 replaces the stored 4 with 1.
            if (!hasNextPage) {
                PreferenceUtil.putInt("fx3_enter_live_take_gift_index", 1);
            }
            onHomeListLoaded(entity);
        }


        public abstract void onHomeListLoaded(HomeListProtocolEntity protocolEntity);
    }

}

/*
 * Serializes mic-seat occupancy into a JSON object whose "users" array holds one string per
 * occupied seat. The fields appear in a fixed order: user id, location, live status, video status,
 * volume, spotlight, light-up, mic status.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将麦位信息实体转换为JSON，每个已上麦用户的字段以"#"拼接
 */
public class MicLocationJsonBuilder {

    public static JSONObject toJson(MicLocationInfoEntity locationInfoEntity) {
        // A null entity or an empty list gives null, not an empty object, so callers must check
        // for null.
        if (locationInfoEntity == null || CollectionUtils.isEmpty(locationInfoEntity.getLocationList())) {
            return null;
        }
        List<MicLocationInfoEntity.LocationListBean> micUserList = locationInfoEntity.getLocationList();
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (MicLocationInfoEntity.LocationListBean locationBean : micUserList) {
                // Null beans and seats whose user id is zero or less are skipped, so "users" can
                // be an empty array even when the list was not empty.
                if (locationBean == null || locationBean.getUserId() <= 0) {
                    continue;
                }
                // For example, user 1001 at location 2 with live 1, video 0, volume 50, spotlight
                // 0, light 1 and mic 1 yields "1001#2#1#0#50#0#1#1".
                String item = locationBean.getUserId() + "#" + locationBean.getLocation() + "#" + locationBean.getLiveStatus()
                        + "#" + locationBean.getVideoStatus() + "#" + locationBean.getmVolume() + "#" + locationBean.getSpotLightStatus()
                        + "#" + locationBean.getLightUpStatus() + "#" + locationBean.getMicStatus();
                array.put(item);
            }
            json.put("users", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

/*
 * Turns a home list item's JSON text into the object its uiType names. One static Gson instance is
 * shared across all calls.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveHallModuleEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveStarsMeetEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.OfficialRecommendEntity;

public class HomeListDataParser {
    private static final Gson GSON = new Gson();

    /**
     * Null or empty data, or a null uiType, gives null. A known uiType gives the parsed object,
     * and an unknown one, for example "ad", gives the raw string back unchanged.
     */
    public static Object parse(String data, String uiType) {
        if (TextUtils.isEmpty(data) || uiType == null) {
            return null;
        }
        try {
            switch (uiType) {
                case "star":
                    return GSON.fromJson(data, HomeRoom.class);
                case "mv_video":
                    return GSON.fromJson(data, MvVideoEntity.class);
                case "banner":
                    return GSON.fromJson(data, BannerIndexEntity.class);
                case "module":
                    return GSON.fromJson(data, LiveHallModuleEntity.class);
                case "official_recommend":
                    return GSON.fromJson(data, OfficialRecommendEntity.class);
                case "stars_meet":
                    return GSON.fromJson(data, LiveStarsMeetEntity.class);
                default:
                    return data;
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

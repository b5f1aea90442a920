/*
 * Fetches one page of square entries with a GET. The caller supplies page, type, coordinates and
 * city, while the page size is fixed at 10 and the id comes from CommonDeviceInfo. The tag is
 * attached to the request, and the results are parsed as ImSquareEntity and handed to callback.
 */
package com.zaltatro.fanxing.modul.msgcenter.data;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareEntity;

public class SquareListProtocol {

    public static void request(Class<?> tag, int page, int type, double longitude, double latitude, String city,
            ListCallback<ImSquareEntity> callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/square/list")
                .get()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("page", page)
                .param("pageSize", 10)
                .param("type", type)
                .param("longitude", longitude)
                .param("latitude", latitude)
                .param("city", city)
                .tag(tag)
                .execute(callback, ImSquareEntity.class);
    }
}

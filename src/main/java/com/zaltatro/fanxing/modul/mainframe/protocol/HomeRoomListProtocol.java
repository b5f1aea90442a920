/*
 * Requests one page of the home room list and adds to it the location set through the setters. A
 * setter must run before request for its value to be sent. Each call builds a new GET.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.media.protocol.LiveListRequestProtocol;

/** Home room list pages, sent with the user's location. */
public class HomeRoomListProtocol extends LiveListRequestProtocol {
    /**
     * Null until setCity runs; whatever was set last is sent.
     */
    private String city;
    /**
     * Like latitude, this stays 0.0 if never set, and 0.0 is then sent as a real value.
     */
    private double longitude;
    private double latitude;
    private String gpsInfo;

    public HomeRoomListProtocol(Context context) {
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setGpsInfo(String gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    @Override
    public void request(int page, int pageSize, ApiCallback callback) {
        // cid is fixed at 5005 for every page, while page and pageSize come from the caller, e.g.
        // page 2 with pageSize 20.
        HttpRequestBuilder.create().url(HttpUrlKeys.HOME_LIST).get()
                .param("cid", 5005)
                .param("page", page)
                .param("pageSize", pageSize)
                .param("city", city)
                .param("longitude", longitude)
                .param("latitude", latitude)
                .param("gpsInfo", gpsInfo)
                .execute(callback);
    }
}

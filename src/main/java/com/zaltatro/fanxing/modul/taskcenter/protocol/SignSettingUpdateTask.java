/*
 * Saves the check-in reminder setting by a POST to the address the query task reads from.
 */
package com.zaltatro.fanxing.modul.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Turns the daily check-in reminder on (1) or off (0). */
public class SignSettingUpdateTask {

    public void request(int state, ServiceCallback callback) {
        // The int goes out unchecked as the "state" parameter, so any value other than 0 or 1
        // reaches the server as it is.
        HttpRequestBuilder.create().url(SignSettingQueryTask.URL).post().param("state", state).execute(callback);
    }
}

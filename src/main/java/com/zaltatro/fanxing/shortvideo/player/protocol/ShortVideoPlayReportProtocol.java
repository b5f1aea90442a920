/*
 * Sends a POST to a fixed report endpoint carrying the video id, the watched seconds as duration,
 * and an extra string. The constructor does not keep the context it is given.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ApiStringCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Reports how long a short video was watched. */
public class ShortVideoPlayReportProtocol {

    public ShortVideoPlayReportProtocol(Context context) {
    }

    public void report(String videoId, int seconds, String extra) {
        HttpRequestBuilder.create().setUrl("https://api1.service.example/fxservice/offline_content/video/play/report").post()
                .param("videoId", videoId).param("duration", seconds).param("extra", extra)
                .execute(new ApiStringCallback() {
                    // Does nothing on failure, so report gives the caller no sign that a report
                    // failed.
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
    }
}

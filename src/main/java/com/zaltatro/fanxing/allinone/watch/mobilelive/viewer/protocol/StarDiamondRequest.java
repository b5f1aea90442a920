/*
 * Issues a GET to the STAR_DIAMOND_CONFIG endpoint and hands the response to the given callback,
 * typed as a PhpRetEntity wrapping StarDiamondConfigEntity.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.StarDiamondConfigEntity;

/** Fetches the star-diamond config (aOpen / firstView). */
public class StarDiamondRequest {

    public static void request(ServiceCallback<PhpRetEntity<StarDiamondConfigEntity>> callback) {
        // A fresh builder is made on each call; the result arrives only through the callback.
        HttpRequestBuilder.create().url(HttpUrlKeys.STAR_DIAMOND_CONFIG).get().execute(callback);
    }
}

/*
 * Requests the multi-mic PK ranking for one multiId and passes the resulting list to the caller's
 * callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.RankStarEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;

import java.util.List;

public class PkRankApi {

	/**
	 * 查询多人连麦PK排行
	 */
	public static void requestPkRank(String multiId, Class<? extends Activity> clazz, ApiDataCallback<List<RankStarEntity>> callback) {

		// Sends the shared headers and common params plus multiId as a GET under the PK-rank
		// request key, with the activity class handed to the builder.
		HttpRequestBuilder.newBuilder()
				.addHeaders(CommonRequestParams.getHeaders())
				.setParams(CommonRequestParams.getCommonParams())
				.addParam("multiId", multiId)
				.setActivity(clazz)
				.setUrl("https://api.service.example/platform/multimic/http/mobile/pkrank")
				.setRequestKey(HttpUrlKeys.MULTI_MIC_PK_RANK)
				.get()
				.execute(callback);
	}

}

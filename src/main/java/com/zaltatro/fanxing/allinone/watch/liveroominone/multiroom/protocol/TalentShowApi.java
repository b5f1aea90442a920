/*
 * Makes three calls to the talent-show service: star-side and guest-side detail fetches whose
 * replies are parsed into TalentShowDetailEntity, and a POST that ends a show. All three send the
 * common params and multiId, and both detail fetches also send the current user's kugouId as
 * starKugouId.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.TalentShowDetailEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;

public class TalentShowApi {

	/**
	 * 主播端获取才艺秀详情
	 */
	public static void requestDetail(String multiId, Class<? extends Activity> clazz, ApiDataCallback<TalentShowDetailEntity> callback) {

		// Sends the shared headers, and the reply is parsed as TalentShowDetailEntity.
		HttpRequestBuilder.newBuilder()
				.addHeaders(CommonRequestParams.getHeaders())
				.setParams(CommonRequestParams.getCommonParams())
				.addParam("multiId", multiId)
				.addParam("starKugouId", UserHelper.getKugouId())
				.setActivity(clazz)
				.setUrl("https://api.service.example/platform/multimic/http/mobile/linkmicDetails")
				.setRequestKey(HttpUrlKeys.MULTI_MIC_STAR_DETAILS)
				.get()
				.execute(callback, TalentShowDetailEntity.class);
	}

	/**
	 * 观众获取发起才艺秀信息
	 */
	public static void requestGuestDetail(String multiId, Class<? extends Activity> clazz, ApiDataCallback<TalentShowDetailEntity> callback) {

		// Unlike requestDetail, this adds no headers from getHeaders and uses the guest path and
		// the guest request key.
		HttpRequestBuilder.newBuilder()
				.setParams(CommonRequestParams.getCommonParams())
				.addParam("multiId", multiId)
				.addParam("starKugouId", UserHelper.getKugouId())
				.setActivity(clazz)
				.setUrl("https://api.service.example/platform/multimic/http/guests/linkmicDetails")
				.setRequestKey(HttpUrlKeys.MULTI_MIC_GUEST_DETAILS)
				.get()
				.execute(callback, TalentShowDetailEntity.class);
	}

	/**
	 * 通知才艺秀服务端关闭才艺秀
	 */
	public static void endShow(String multiId, ApiDataCallback callback) {

		// A POST carrying headers, common params and multiId, with no activity class set and an
		// untyped callback.
		HttpRequestBuilder.newBuilder()
				.addHeaders(CommonRequestParams.getHeaders())
				.setParams(CommonRequestParams.getCommonParams())
				.setUrl("https://api.service.example/platform/multimic/http/mobile/endShow")
				.addParam("multiId", multiId)
				.setRequestKey(HttpUrlKeys.MULTI_MIC_END_SHOW)
				.post()
				.execute(callback);
	}

}

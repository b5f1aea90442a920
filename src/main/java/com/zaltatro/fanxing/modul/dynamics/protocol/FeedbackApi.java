/*
 * Wraps three feedback endpoints: adding a feedback text by POST, listing entries page by page by
 * GET, and removing one entry by id by POST. Each method builds a fresh request with the same five
 * common fields (appid, pid, token, platform, version), adds its own fields, attaches the activity
 * class when one is given and enqueues the request with the caller's callback. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.env.PlatformInfo;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackAddEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackListEntity;

public class FeedbackApi {
  public void addFeedback(String feedback, ApiListCallback<DynamicFeedbackAddEntity> callback,
                          Class<? extends Activity> checkAccountActivityClass){
    // TextUtils.isEmpty is true for both null and a zero-length string, so a null feedback is sent
    // as an empty string rather than passed to param as null.
    if (TextUtils.isEmpty(feedback)) {
      feedback = "";
    }

    HttpRequestBuilder request = HttpRequestBuilder
        .create()
        .url("https://api1.service.example/fxservice/offline_content/feedback/add")
        .post()
        .urlKey(HttpUrlKeys.FEEDBACK_ADD)
        .param("appid", AppConstants2.appId)
        .param("pid", ServiceFacade.getTimestamp())
        .param("token", ServiceFacade.getText())
        .param("platform", PlatformInfo.getPlatform())
        .param("version", AppConfig.getAppVersion())
        .param("feedback", feedback);
    if (checkAccountActivityClass != null) {
      request.activity(checkAccountActivityClass);
    }
    request.enqueue(callback);
  }

  /**
   * Paging is driven entirely by the caller: lastId and lastTime are forwarded unchanged, and
   * pageSize is taken as a String and sent as is, with no defaults or range checks.
   */
  public void listFeedback(long lastId, long lastTime, String pageSize,
                           ApiListCallback<DynamicFeedbackListEntity> callback, Class<? extends Activity> checkAccountActivityClass) {
    HttpRequestBuilder request = HttpRequestBuilder
        .create()
        .url("https://api1.service.example/fxservice/offline_content/feedback/list")
        .get()
        .urlKey(HttpUrlKeys.FEEDBACK_LIST)
        .param("appid", AppConstants2.appId)
        .param("pid", ServiceFacade.getTimestamp())
        .param("token", ServiceFacade.getText())
        .param("platform", PlatformInfo.getPlatform())
        .param("version", AppConfig.getAppVersion())
        .param("lastId", lastId)
        .param("lastTime", lastTime)
        .param("pageSize", pageSize);
    // Same optional attachment as in addFeedback; the request is enqueued whether or not an
    // activity class is given.
    if (checkAccountActivityClass != null) {
      request.activity(checkAccountActivityClass);
    }
    request.enqueue(callback);
  }

  /**
   * Unlike the other two methods, this one takes an ApiJsonCallback, so the reply reaches the
   * caller through that callback type instead of a typed entity list.
   */
  public void removeFeedback(String id,
                             ApiJsonCallback apiJsonCallback, Class<? extends Activity> checkAccountActivityClass) {
    HttpRequestBuilder request = HttpRequestBuilder
        .create()
        .url("https://api1.service.example/fxservice/offline_content/feedback/remove")
        .post()
        .urlKey(HttpUrlKeys.FEEDBACK_REMOVE)
        .param("appid", AppConstants2.appId)
        .param("pid", ServiceFacade.getTimestamp())
        .param("token", ServiceFacade.getText())
        .param("platform", PlatformInfo.getPlatform())
        .param("version", AppConfig.getAppVersion())
        .param("id", id);
    if (checkAccountActivityClass != null) {
      request.activity(checkAccountActivityClass);
    }
    request.enqueue(apiJsonCallback);
  }
}

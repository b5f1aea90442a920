/*
 * Requests for followed topics: loading hot topic details, paging through the followed-topic list,
 * unfollowing a topic and checking whether new topics exist. Every method builds a new request
 * carrying the common client fields (appid, pid, token, platform, version) plus its own fields and
 * enqueues it with the caller's callback, so nothing is kept between calls. Only checkHasNewTopic
 * takes an activity class to attach, and only unfollowFocusTopic sets POST explicitly.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.env.PlatformInfo;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PageInfo;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicFocusListEntity;

public class TopicFocusApi {
    public void loadHotTopicDetail(ApiListCallback<TopicFocusListEntity> callback) {
        // The boolean from ServiceFacade.isFocusExcluded is sent as an integer flag: true becomes
        // 1 and false becomes 0.
        int focusExclude = ServiceFacade.isFocusExcluded() ? 1 : 0;
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/hot/detail")
                .urlKey(HttpUrlKeys.TOPIC_HOT_DETAIL)
                .param("focusExclude", focusExclude)
                .param("appid", AppConstants2.appId)
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .enqueue(callback);
    }
    /**
     * Only the page number is read from pageParams; the page size is always sent as 20.
     */
    public void loadFocusList(PageInfo pageParams, ApiListCallback<TopicFocusListEntity> callback) {
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/focusList")
                .urlKey(HttpUrlKeys.TOPIC_FOCUS_LIST)
                .param("appid", AppConstants2.appId)
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("page", pageParams.getPage())
                .param("pageSize", 20)
                .enqueue(callback);
    }
    /**
     * topicName is sent under the key content, the same key the other topic requests in this
     * package use for topic text.
     */
    public void unfollowFocusTopic(String topicId, String topicName, ApiCallback callback) {
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/unfollow")
                .urlKey(HttpUrlKeys.TOPIC_FOCUS_UNFOLLOW)
                .param("appid", AppConstants2.appId)
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("topicId", topicId)
                .param("content", topicName)
                .post()
                .enqueue(callback);
    }
    /**
     * 检查是否有新话题
     */
    public void checkHasNewTopic(ApiCallback callback, Class<? extends Activity> checkAccountActivityClass) {
        HttpRequestBuilder request = HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/hasNew")
                .urlKey(HttpUrlKeys.TOPIC_HAS_NEW)
                .param("appid", AppConstants2.appId)
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion());
        if (request == null) {
            return;
        }
        // Without an activity class the request is still enqueued, just without that attachment.
        if (checkAccountActivityClass != null) {
            request.activity(checkAccountActivityClass);
        }
        request.enqueue(callback);
    }
}

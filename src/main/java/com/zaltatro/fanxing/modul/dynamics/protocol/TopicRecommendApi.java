/*
 * Requests used while editing topics: loading recommended hot topics, suggesting topics for a
 * keyword, fetching the add-topic auth entity and adding a topic. The two GET lookups set a retry
 * count of 1 and send the common client fields. The two POSTs send only their own field, if any.
 * Each call builds and enqueues an independent request, so the methods need no particular order.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.env.PlatformInfo;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicTopicAddEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicAddAuthEntity;

public class TopicRecommendApi {
    /**
     * appid here comes from AppConstants2.appId, whereas searchSuggest reads AppConfig.getAppId(),
     * so changing one source does not affect both methods.
     */
    public void loadHotRecommend(ApiListCallback<DynamicEditHotTopicEntity> apiCallback) {
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/hot/recommend")
                .get()
                .setRetry(1)
                .urlKey(HttpUrlKeys.TOPIC_HOT_RECOMMEND)
                .param("appid", AppConstants2.appId)
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .enqueue(apiCallback);
    }
    /**
     * The keyword is forwarded unchanged, so an empty or null topic goes straight to param.
     * std_plat is added here but not in loadHotRecommend.
     */
    public void searchSuggest(String topic, ApiListCallback<DynamicEditHotTopicEntity> apiCallback) {
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/search/suggest")
                .get()
                .setRetry(1)
                .urlKey(HttpUrlKeys.TOPIC_SEARCH_SUGGEST)
                .param("keyword", topic)
                .param("appid", AppConfig.getAppId())
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("std_plat", DeviceInfo.getStdPlat())
                .enqueue(apiCallback);
    }
    /**
     * Sends nothing beyond the URL and its key; only the reply matters, parsed into
     * TopicAddAuthEntity.
     */
    public void fetchAddTopicAuth(ApiListCallback<TopicAddAuthEntity> callback) {
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/add/auth")
                .post()
                .urlKey(HttpUrlKeys.TOPIC_ADD_AUTH)
                .enqueue(callback);
    }
    /**
     * Only the topic text is sent, under content; the common client fields used by the GET
     * requests in this class are not added.
     */
    public void addTopic(String content, ApiListCallback<DynamicTopicAddEntity> callback) {
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/add")
                .post()
                .urlKey(HttpUrlKeys.TOPIC_ADD)
                .param("content", content)
                .enqueue(callback);
    }
}

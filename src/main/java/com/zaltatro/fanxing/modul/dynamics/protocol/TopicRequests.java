/*
 * Static topic requests: querying a topic by its text, following and unfollowing it, and listing
 * the dynamics posted under it. Each method builds a fresh request with the shared client fields
 * (platform, version, appid from AppConfig, token, pid) and enqueues it with the caller's
 * ApiListCallback. Calls therefore hold no state and can be issued in any order. The topic text is
 * sent under the key content in every method, and the list request pages with a page number plus
 * the last item's id and score.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.env.PlatformInfo;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicFocusOnEntity;

public class TopicRequests {

    /**
     * 查询话题
     *
     * @param topic 话题标识信息
     */
    public static void queryTopic(String topic, ApiListCallback<TopicDetailEntity> callback) {
        // Sent by GET with std_plat in addition to the shared fields; the topic string is passed
        // as given, with no empty check.
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/query")
                .get()
                .urlKey(HttpUrlKeys.TOPIC_QUERY)
                .param("content", topic)
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("appid", AppConfig.getAppId())
                .param("token", ServiceFacade.getText())
                .param("pid", ServiceFacade.getTimestamp())
                .param("std_plat", DeviceInfo.getStdPlat())
                .enqueue(callback);
    }

    /**
     * 关注话题
     *
     * @param topicId 话题Id
     * @param topic   话题信息
     */
    public static void focusOnTopic(String topicId, String topic, ApiListCallback<TopicFocusOnEntity> callback) {
        // POSTs both the id and the text of the topic; the reply is parsed into
        // TopicFocusOnEntity.
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/focusOn")
                .post()
                .urlKey(HttpUrlKeys.TOPIC_FOCUS_ON)
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("appid", AppConfig.getAppId())
                .param("token", ServiceFacade.getText())
                .param("pid", ServiceFacade.getTimestamp())
                .param("topicId", topicId)
                .param("content", topic)
                .enqueue(callback);
    }

    /**
     * 取消关注 {@link TopicRequests#focusOnTopic(String, String, ApiListCallback)}
     */
    public static void unfollowTopic(String topicId, String topic, ApiListCallback<TopicFocusOnEntity> callback) {
        // Uses the same unfollow URL and fields as TopicFocusApi.unfollowFocusTopic, but with the
        // URL key TOPIC_UNFOLLOW and a callback typed to TopicFocusOnEntity instead of a plain
        // ApiCallback.
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/unfollow")
                .post()
                .urlKey(HttpUrlKeys.TOPIC_UNFOLLOW)
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("appid", AppConfig.getAppId())
                .param("token", ServiceFacade.getText())
                .param("pid", ServiceFacade.getTimestamp())
                .param("topicId", topicId)
                .param("content", topic)
                .enqueue(callback);
    }

    /**
     * 获取话题动态列表
     *
     * @param topic        话题信息
     * @param type         类型
     * @param sort         排序
     * @param page         页码
     * @param lastId       上一页最后一条动态的id
     * @param lastObjScore 上一页最后一条动态的排序值
     */
    public static void listTopicDynamics(String topic, int type, int sort, int page,
                                         String lastId, long lastObjScore,
                                         ApiListCallback<DynamicsDetailEntity> callback, boolean isIntimacyGray) {
        // lastObjScore is sent under the key lastScore, so the request field name differs from the
        // Java parameter. type, sort and page are forwarded as plain ints and isIntimacyGray as a
        // boolean, with no checks on any of them. No defaults are substituted, so a null lastId is
        // passed straight to param.
        HttpRequestBuilder
                .create()
                .url("https://api1.service.example/fxservice/offline_content/topic/dynamic/list")
                .get()
                .urlKey(HttpUrlKeys.TOPIC_DYNAMIC_LIST)
                .param("content", topic)
                .param("type", type)
                .param("sort", sort)
                .param("page", page)
                .param("lastId", lastId)
                .param("lastScore", lastObjScore)
                .param("appid", AppConfig.getAppId())
                .param("pid", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .param("platform", PlatformInfo.getPlatform())
                .param("version", AppConfig.getAppVersion())
                .param("std_plat", DeviceInfo.getStdPlat())
                .param("isIntimacyGray", isIntimacyGray)
                .enqueue(callback);
    }
}

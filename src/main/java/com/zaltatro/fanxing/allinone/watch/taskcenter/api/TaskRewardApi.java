/*
 * Posts a reward claim built from a TaskCenterGetRewardBO and parses the reply into a
 * TaskGetRewardResultEntity for the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.api;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class TaskRewardApi {

    /** Claims a task's reward (a sign-in claim signs today). */
    public void request(TaskCenterGetRewardBO bo, ApiListCallback callback) {
        // bo must be non-null; its three fields go out as the entranceType, taskId and sign form
        // parameters.
        HttpRequestBuilder.create().setUrl("https://api.service.example/task/center/task/reward").post()
                .param("entranceType", bo.entranceType).param("taskId", bo.taskId).param("sign", bo.sign)
                .execute(callback, TaskGetRewardResultEntity.class);
    }
}

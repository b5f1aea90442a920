/*
 * Fetches one page of task-center cash withdrawal history. The page number is added through the
 * builder before build, the request is tied to the cash record page, and the raw response goes to
 * the callback.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskRealCashRecordActivity;

/**
 * 提现历史记录
 */

public final class CashHistoryRequest {

    /**
     * @param page 数据页号
     */
    public void requestCashHistory(int page, ServiceCallback callback) {
        HttpRequestBuilder.create().addParam("page", page)
                .setUrl("https://api.service.example/task/center/cash/history")
                .setConfigKey(HttpUrlKeys.TASK_CENTER_CASH_HISTORY)
                .setPageClass(TaskRealCashRecordActivity.class)
                .build().execute(callback);
    }
}

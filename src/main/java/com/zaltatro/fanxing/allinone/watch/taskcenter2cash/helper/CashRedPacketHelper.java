/*
 * Static wrappers for two task-center cash endpoints: an info request parsed into
 * CashRedPacketInfoEntity, and a POST that opens packets, parsed into CashRedPacketOpenEntity.
 * Both deliver their result through the caller's ApiListCallback.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketInfoEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketOpenEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class CashRedPacketHelper {

    public static void requestRedPacketInfo(ApiListCallback callback) {
        HttpRequestBuilder.create().setUrl("https://api.service.example/task/center/cash/red_packet/info")
                .execute(callback, CashRedPacketInfoEntity.class);
    }

    /** Opens num packets of the given id at once. */
    public static void openRedPacket(String id, int num, ApiListCallback callback) {
        // id and num go out as form parameters; CashRedPacketListDialog passes the full waiting
        // count, so e.g. num 3 opens three packets in one call.
        HttpRequestBuilder.create().setUrl("https://api.service.example/task/center/cash/red_packet/open").post()
                .param("id", id).param("num", num)
                .execute(callback, CashRedPacketOpenEntity.class);
    }
}

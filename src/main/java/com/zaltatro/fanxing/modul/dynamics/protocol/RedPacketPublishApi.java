/*
 * Publishes a red packet together with a dynamic post. publishRedPacket copies type, total, packet
 * count and receiver type from a DynamicRedPacketEntity, adds the post text and mentioned user
 * ids, and POSTs everything to a fixed endpoint. Extra fields are added only for particular type
 * values, and a receiver list is turned into a comma-separated string by buildReceiverIds.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedPacketEntity;

import java.util.List;
import java.util.UUID;

public class RedPacketPublishApi {
  private Class<? extends Activity> checkAccountActivityClass;

  private final String url = "https://api1.service.example/platform_business_service/star_dynamic/v3/publishRedPacket";

  public RedPacketPublishApi(Class<? extends Activity> checkAccountActivityClass) {
    this.checkAccountActivityClass = checkAccountActivityClass;
  }

  public void publishRedPacket(String content, String atUserIds, DynamicRedPacketEntity params,
                               ApiDataCallback<Object> callback) {
    // params is dereferenced immediately, so it must be non-null; content and atUserIds are
    // forwarded unchanged.
    HttpRequestBuilder request = HttpRequestBuilder
        .create()
        .url(url)
        .urlKey(HttpUrlKeys.RED_PACKET_PUBLISH)
        .param("type", params.type)
        .param("total", params.total)
        .param("packetCnt", params.packetCnt)
        .param("receiverType", params.receiverType)
        .param("dynamicInfo", content)
        .param("atUsers", atUserIds)
        .param("requestId", UUID.randomUUID().toString().replace("-", ""))
        .post();

    // pwd is sent only when type is 1, and receiver only when receiverType is 3; any other values
    // send neither field.
    if (params.type == 1) {
      request.param("pwd", params.pwd);
    }

    if (params.receiverType == 3) {
      request.param("receiver", buildReceiverIds(params.receivers));
    }

    if (checkAccountActivityClass != null) {
      request.activity(checkAccountActivityClass);
    }
    request.enqueue(callback);
  }

  /**
   * Joins each receiver's id with commas. For ids 101 and 202 the loop builds "101,202," and
   * deleteCharAt drops the last comma to give "101,202". A null or empty list returns "" before
   * the loop, which also keeps deleteCharAt from running on an empty builder, where index -1 would
   * throw.
   */
  private String buildReceiverIds(List<DynamicAtUserEntity> receivers) {
    if (receivers == null || receivers.isEmpty()) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (DynamicAtUserEntity receiver : receivers) {
      builder.append(receiver.kugouId);
      builder.append(",");
    }
    builder.deleteCharAt(builder.length() - 1);
    return builder.toString();
  }
}

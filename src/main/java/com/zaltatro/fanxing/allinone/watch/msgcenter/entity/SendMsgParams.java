/*
 * Collects the parameters for sending one private chat message through chained setters, starting
 * from create with a target id and message type. toJsonObject then builds the request body. It
 * adds the device mid from DeviceInfo and leaves out myUid and both local file paths, which stay
 * available only through getters. File name and duration are written only when a cloud file name
 * is set.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送私聊消息的封装类
 */
public class SendMsgParams implements BaseEntity {
    /**
     * Not written by toJsonObject; only getMyUid exposes it.
     */
    private long myUid = 0;
    private long toKugouId = 0;
    private int msgType = 0;
    private String msgContent = "";
    private String requestId = "";
    private int roomId = 0;
    private String localFilePath = "";
    private String localThumbnailFilePath = "";
    private String cloudFileName = "";
    private int duration = 0;
    private int sendType;
    private String giftGlobalId = "";

    private String giftUrl = "";
    private String thumbnail = "";
    private int height;
    private int width;
    private String imgThumbNails = "";

    public SendMsgParams(long toKugouId, int msgType) {
        this.toKugouId = toKugouId;
        this.msgType = msgType;
    }

    public static SendMsgParams create(long toKugouId, int msgType) {
        return new SendMsgParams(toKugouId, msgType);
    }

    public SendMsgParams fromKugouId(long fromKugouId) {
        this.myUid = fromKugouId;
        return this;
    }

    public SendMsgParams requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public SendMsgParams msgTextContent(String content) {
        this.msgContent = content;
        return this;
    }

    public SendMsgParams roomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * The duration stored here reaches the JSON only if cloudFileName is later set to a non-empty
     * value.
     */
    public SendMsgParams localMediaInfo(String localFilePath, int duration) {
        this.localFilePath = localFilePath;
        this.duration = duration;
        return this;
    }

    public SendMsgParams cloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
        return this;
    }
    public SendMsgParams localThumbnailFilePath(String localThumbnailFilePath) {
        this.localThumbnailFilePath = localThumbnailFilePath;
        return this;
    }

    public SendMsgParams sendType(int type) {
        sendType = type;
        return this;
    }

    public SendMsgParams giftGlobalId(String giftGlobalId) {
        this.giftGlobalId = giftGlobalId;
        return this;
    }

    public SendMsgParams giftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
        return this;
    }

    public SendMsgParams thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }
    public SendMsgParams height(int height) {
        this.height = height;
        return this;
    }
    public SendMsgParams width(int width) {
        this.width = width;
        return this;
    }

    /**
     * Unlike the other setters, this returns nothing, so it cannot be chained.
     */
    public void setImgThumbNails(String imgThumbNails) {
        this.imgThumbNails = imgThumbNails;
    }

    /**
     * Builds the request body from the current field values, so every setter must be called before
     * this.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("toKugouId", toKugouId);
            json.put("msgType", msgType);
            json.put("requestId", requestId);
            json.put("roomId", roomId);
            json.put("msgContent", msgContent);
            json.put("mid", DeviceInfo.getMid());
            // The file name and duration appear only for media sends. For example, a text message
            // with an empty cloudFileName carries neither key.
            if (!TextUtils.isEmpty(cloudFileName)) {
                json.put("fileName", cloudFileName);
                json.put("duration", duration);
            }
            json.put("sendType", sendType);
            json.put("giftGlobalId", giftGlobalId);
            json.put("giftUrl", giftUrl);
            json.put("thumbnail", thumbnail);
            json.put("height", height);
            json.put("width", width);
            json.put("imgThumbNails", imgThumbNails);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public int getSendType() {
        return sendType;
    }

    public String getGiftGlobalId() {
        return giftGlobalId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public long getMyUid() {
        return myUid;
    }

    public long getToKugouId() {
        return toKugouId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getLocalThumbnailFilePath() { return localThumbnailFilePath; }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public int getDuration() {
        return duration;
    }

    public int getRoomId() {
        return roomId;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
}

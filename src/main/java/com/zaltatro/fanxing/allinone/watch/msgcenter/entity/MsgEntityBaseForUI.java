/*
 * Wraps a stored chat message for display by copying the base MsgEntity fields and unpacking the
 * JSON in message into typed fields. parseChatContent runs from the copying constructor and from
 * updateMessage, so the parsed fields always reflect the latest message text. Its results also
 * feed MsgExtUtils.parseMsgExtInfo, which builds msgExtInfo. The update* methods change a field in
 * memory and then ask MsgExtUtils to write the same key back into the stored message. Static
 * helpers turn plain MsgEntity objects or lists into this type or ChatMsgEntityForUI.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgEntityBaseForUI extends MsgEntity {
    /* 显示时间条的最小时间间隔 */
    private static final int OFFSET_SHOW_TIME = 180;
    /**
     * Read from the JSON "comp" key; only the value 2 matters here, as the flag passed to
     * parseMsgExtInfo.
     */
    protected int comp;
    public boolean isShowTime = false;
    public String requestId = "";
    /**
     * A value of -1 means no direct value was parsed, so getFxMsgType falls back to msgExtInfo.
     */
    public int fxMsgType = -1;
    public int fxChatType = -1;
    public String tips;
    public int showTips;
    protected  String content = "";
    protected  String msgExt = "";
    protected  String mediaFilePath = "";
    protected  String mediaUrl = "";
    protected  String thumbnailFilePath = "";

    /**
     * Defaults to 1 (read); isUnRead is true only when this is exactly 0.
     */
    protected  int isRead = 1;
    //消息extInfo信息

    public MsgExtInfo msgExtInfo;

    /*失败提示相关*/
    public String sendTips;
    public String errorMsg;
    public int errorCode;
    public String tipsLogo;

    public String relationTips;
    public long fakeMsgid;
    public IntimacyLevelEntity mIntimacyLevelEntity;

    /*媒体播放*/
    public boolean isCurrentPlay;//该消息是否正在播放

    public MsgEntityBaseForUI() {

    }

    /**
     * 从MsgEntity复制基础字段并解析消息内容
     */
    public MsgEntityBaseForUI(MsgEntity entity) {
        uid = entity.uid;
        tag = entity.tag;
        msgid = entity.msgid;
        message = entity.message;
        msgtype = entity.msgtype;
        addtime = entity.addtime;
        myuid = entity.myuid;
        isLast = entity.isLast;
        type = entity.type;
        sendState = entity.sendState;
        isDelete = entity.isDelete;
        isMsgDone = entity.isMsgDone;
        mark = entity.mark;
        mode = entity.mode;
        groupId = entity.groupId;
        // Parsing runs last, so a "tag" key in the JSON replaces the tag just copied from the
        // source entity.
        parseChatContent();
    }

    public int getIsRead() {
        return isRead;
    }

    public boolean isUnRead() {
        return isRead == 0;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * 是否正在播放
     */
    public boolean isCurrentPlay() {
        return isCurrentPlay;
    }

    public void setCurrentPlay(boolean isCurrentPlay) {
        this.isCurrentPlay = isCurrentPlay;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Replaces the raw JSON and reparses it, so every derived field and msgExtInfo stay consistent
     * with the new text.
     */
    public void updateMessage(String msg) {
        this.message = msg;
        /*更新消息后重新解析*/
        parseChatContent();
    }

    /**
     * 解释消息信息
     */
    protected void parseChatContent() {
        // With a null or empty message, nothing is parsed and every field keeps its current value.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // The tag is overwritten only when the key exists, so an absent key keeps the
                // copied tag.
                if (jsonObject.has("tag")) {
                    this.tag = jsonObject.optString("tag");
                }
                // optString yields "" for a missing key, so these fields become empty strings
                // rather than null.
                this.content = jsonObject.optString("content");
                this.tips = jsonObject.optString("tips");
                this.showTips = jsonObject.optInt("showTips");
                this.requestId = jsonObject.optString("id");
                this.comp = jsonObject.optInt("comp");
                // A missing chatType gives -1, which triggers the msgExtInfo fallback. A missing
                // fxMsgType gives 0 instead, so getFxMsgType then returns 0 without falling back.
                this.fxChatType = jsonObject.optInt("chatType", -1);
                this.fxMsgType = jsonObject.optInt("fxMsgType");
                this.mediaFilePath = jsonObject.optString("mediaFilePath");
                this.mediaUrl = jsonObject.optString("mediaUrl");
                this.thumbnailFilePath = jsonObject.optString("thumbnailFilePath");
                this.mediaUrl = jsonObject.optString("mediaUrl");
                // A missing isRead key counts as read (1).
                this.isRead = jsonObject.optInt("isRead", 1);
                //解析msgExt
                this.msgExt = jsonObject.optString("msgExt");
                // Must come after comp and fxMsgType are read, because both are inputs to the ext
                // parse.
                msgExtInfo = MsgExtUtils.parseMsgExtInfo(msgExt,fxMsgType,comp==2);
                this.sendTips = jsonObject.optString("localSendTips", "");
                this.errorMsg = jsonObject.optString("errorMsg", "");
                this.errorCode = jsonObject.optInt("errorCode");
                this.relationTips = jsonObject.optString("relationTips");
                this.tipsLogo = jsonObject.optString("tipsLogo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public int getSendStatus() {
        return sendState;
    }

    public void setSendStatus(int sendStatus) {
        this.sendState = sendStatus;
    }

    /**
     * Prefers the directly parsed type and uses the ext info's type only when the field is -1. For
     * example, fxMsgType -1 with msgExtInfo.msgType 4 returns 4, and with no msgExtInfo it returns
     * -1.
     */
    public int getFxMsgType() {
        int msgType;
        if (this.fxMsgType != -1) {
            msgType = this.fxMsgType;
        } else if (msgExtInfo != null) {
            msgType = msgExtInfo.msgType;
        } else {
            msgType = -1;
        }
        return msgType;
    }

    /**
     * Same fallback order as getFxMsgType, applied to the chat type.
     */
    public int getFxChatType() {
        int chatType;
        if (this.fxChatType != -1) {
            chatType = this.fxChatType;
        } else if (msgExtInfo != null) {
            chatType = msgExtInfo.chatType;
        } else {
            chatType = -1;
        }
        return chatType;
    }

    public MsgExtInfo getMsgExtInfo() {
        return msgExtInfo;
    }

    public void setMsgExtInfo(MsgExtInfo msgExtInfo) {
        this.msgExtInfo = msgExtInfo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getSendTips() {
        return sendTips;
    }

    public void setSendTips(String sendTips) {
        this.sendTips = sendTips;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 获取文本内容
     */
    public String getTextContent() {
        return content;
    }

    public void setTextContent(String content) {
        this.content = content;
    }

    /**
     * 是否需要显示时间条
     *
     * @return true为显示时间条
     */
    public boolean judgeShowTime(MsgEntityBaseForUI lastEntity) {
        // Decides whether a time bar appears above this message by comparing addtime with the
        // previous entity. With addtime 1000 and a previous 1100, the gap of 100 is under 180, so
        // no bar is shown; with a previous 1200, the gap of 200 shows one. A null previous entity
        // always shows the bar, and the result is also stored in isShowTime.
        if (lastEntity == null) {
            isShowTime = true;
        } else if (Math.abs(addtime - lastEntity.addtime) < OFFSET_SHOW_TIME) {
            isShowTime = false;
        } else {
            isShowTime = true;
        }

        return isShowTime;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    /**
     * 是否应该显示时间条
     *
     * @param showTime 是否显示时间条
     */
    public void setShowTime(boolean showTime) {
        this.isShowTime = showTime;
    }

    public boolean isMySend() {
        // A message counts as sent by the local user when its sender uid equals myuid; every other
        // message is laid out on the left.
        return myuid == uid;
    }

    public boolean isLeftView() {
        return !isMySend();
    }

    /*
     * 按照addtime从大到小排序，addtime相同时按msgid从大到小排序
     */
    @Override
    public int compareTo(MsgEntity msgEntity) {
        // Returns a positive value when the other entity is newer. For example, this addtime 5
        // against another's 9 gives signum(4) = 1, so the newer message sorts first.
        if (msgEntity.addtime != addtime) {
            return Long.signum(msgEntity.addtime - addtime);
        }

        return Long.signum(msgEntity.msgid - msgid);
    }

    public boolean isSameRequest(MsgEntityBaseForUI msgSend) {
        // An empty or null requestId on the argument never matches, even if this entity's
        // requestId is also empty.
        return msgSend != null && !TextUtils.isEmpty(msgSend.requestId)
                && msgSend.requestId.equals(this.requestId);
    }

    public boolean isSameMsgId(MsgEntityBaseForUI msgPushLive) {
        return msgPushLive != null && msgPushLive.msgid == this.msgid;
    }

    public boolean isSendSuccss() {
        // Send states 1 and 3 count as not successful; every other state, including 0, counts as
        // success.
        return sendState != 3 && sendState != 1;
    }

    /**
     * Applies the same rule to a raw state value without needing an instance.
     */
    public static boolean isSendSuccess(int state) {
        return state != 3 && state != 1;
    }

    public boolean isSelfHiMsg() {
        // fakeMsgid defaults to 0, so if it was never assigned this matches only a message whose
        // msgid is 0.
        return fakeMsgid == msgid;
    }

    /**
     * 将MsgEntity强转为MsgEntityBaseForUI,有强转不了的，就重新封装一个新的。
     *
     */
    public static MsgEntityBaseForUI transformMsg(MsgEntity msg) {
        MsgEntityBaseForUI msgForUI = null;
        if (msg != null) {
            // An entity that is already this type is returned as the same object, so later changes
            // affect the caller's instance. A null input returns null.
            if (msg instanceof MsgEntityBaseForUI) {
                msgForUI = (MsgEntityBaseForUI) msg;
            } else {
                msgForUI = new MsgEntityBaseForUI(msg);
            }
        }
        return msgForUI;
    }

    /**
     * 转换为ChatMsgEntityForUI列表
     *
     */
    public static List<ChatMsgEntityForUI> changeMsgEntitys(List<MsgEntity> msgEntityList) {
        List<ChatMsgEntityForUI> chatMsgEntityForUIList;
        // Always returns a non-null list, which is empty for null or empty input. Each element is
        // a new ChatMsgEntityForUI, even if the source already was one.
        if (msgEntityList != null && msgEntityList.size() > 0) {
            final int msgEntityListSize = msgEntityList.size();
            chatMsgEntityForUIList = new ArrayList<ChatMsgEntityForUI>(msgEntityListSize);
            for (MsgEntity entity : msgEntityList) {
                chatMsgEntityForUIList.add(new ChatMsgEntityForUI(entity));
            }
            return chatMsgEntityForUIList;
        } else {
            chatMsgEntityForUIList = new ArrayList<ChatMsgEntityForUI>(1);
        }
        return chatMsgEntityForUIList;
    }

    public boolean updateMediaFilePath(String mediaFilePath) {
        // An empty path is rejected without touching the field. Otherwise the in-memory field
        // changes first, and the return value reports only whether the stored message was updated.
        if (TextUtils.isEmpty(mediaFilePath))
            return false;
        this.mediaFilePath = mediaFilePath;
        return MsgExtUtils.updateMessageStringField(this, "mediaFilePath", mediaFilePath);
    }

    public boolean updateMediaUrl(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl))
            return false;
        this.mediaUrl = mediaUrl;
        return MsgExtUtils.updateMessageStringField(this, "mediaUrl", mediaUrl);
    }

    /**
     * 更新未读状态
     *
     * @param isRead 是否已读
     * @return 是否成功
     */
    public boolean updateReadStatus(boolean isRead) {
        // Stores the flag as 1 or 0, matching the "isRead" JSON key that parseChatContent reads
        // back.
        this.isRead = isRead ? 1 : 0;
        return MsgExtUtils.updateMessageIntField(this, "isRead", isRead ? 1 : 0);
    }

    public void clearErrorTip() {
        // Clears the fields to null and 0, unlike parsing, which sets missing strings to "".
        setErrorMsg(null);
        setErrorCode(0);
        setSendTips(null);
    }

    public boolean isMediaMsg(){
        // Checks the raw fxMsgType field for types 1, 2 and 4, so the msgExtInfo fallback of
        // getFxMsgType is not consulted.
        return fxMsgType == 4 || fxMsgType == 1
                || fxMsgType == 2;
    }
}

/*
 * Holds the parsed extension data of a chat message: legacy type fields, a timestamp, a generic
 * BusinessExtension and a typed business payload in extBusinessData. getChatExtInfo chooses
 * between the two payloads by message type, and getCustomExtInfo returns the typed payload only
 * when it matches a requested class.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息扩展内容
 */
public class MsgExtInfo implements BaseEntity {
    /**
     * Read by MsgEntityBaseForUI.getFxMsgType only when the message JSON carried no direct type.
     */
    @Deprecated
    public int msgType;

    @Deprecated
    public int chatType;
    public long timeStamp;
    public BusinessExtension businessExtension;
    public ByteString businessExt = null;
    public MsgData msgData;

    /**
     * Holds the type-specific payload; toString leaves it out.
     */
    private MsgBusinessExt extBusinessData = null;

    public void setExtBusinessData(MsgBusinessExt extBusinessData) {
        this.extBusinessData = extBusinessData;
    }

    public MsgBusinessExt getExtBusinessData() {
        return extBusinessData;
    }


    /**
     * Message types 4, 8, 13, 15 and 16 get the typed payload, and any other type gets
     * businessExtension. For example, type 8 returns extBusinessData, which may be null, while
     * type 1 returns businessExtension.
     */
    public MsgBusinessExt getChatExtInfo(int type) {
        switch (type) {
            case 4:
            case 8:
            case 13:
            case 15:
            case 16:
                return extBusinessData;
            default:
                return businessExtension;
        }
    }

    /**
     * Returns null when the payload is absent or is not an instance of clazz, so callers can probe
     * for a type without casting.
     */
    public <T> T getCustomExtInfo(Class<T> clazz) {
        if (extBusinessData != null && clazz.isInstance(extBusinessData)) {
            return (T) extBusinessData;
        }
        return null;
    }

    @Override
    public String toString() {
        return "MsgExtInfo{" +
                "msgType=" + msgType +
                ", chatType=" + chatType +
                ", timeStamp=" + timeStamp +
                ", businessExtension=" + businessExtension +
                ", businessExt=" + businessExt +
                ", msgData=" + msgData +
                '}';
    }

    public static class RedirectPageExtension implements BaseEntity {
        public String goToPage = "";
        public int goToCmd;
        public String cmdParam = "";

        @Override
        public String toString() {
            return "RedirectPageExtension{" +
                    "goToPage=" + goToPage +
                    ", goToCmd=" + goToCmd +
                    ", cmdParam=" + cmdParam +
                    '}';
        }
    }

    public static class BusinessExtension extends MsgBusinessExt implements BaseEntity {

        public String title = "";
        public int goToType;
        public RedirectPageExtension redirectPageExtension;

        @Override
        public boolean isNoFriendUserMsg() {
            // True only when neither followOnEach nor interactiveTag equals 1.
            return followOnEach != 1 && interactiveTag != 1;
        }

        @Override
        public String toString() {
            return "BusinessExtension{" +
                    "followOnEach=" + followOnEach +
                    ", interactiveTag=" + interactiveTag +
                    ", title=" + title +
                    ", goToType=" + goToType +
                    ", redirectPageExtension=" + redirectPageExtension +
                    '}';
        }
    }

    public static class MsgData implements BaseEntity {
        /**
         * Starts as an empty list, so it is non-null unless a caller replaces it.
         */
        public List<String> urls = new ArrayList<>();

        @Override
        public String toString() {
            return "MsgData{" +
                    "urls=" + urls +
                    '}';
        }
    }
}

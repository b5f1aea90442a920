/*
 * Turns the businessExt bytes of a gift message back into a GiftMsgBusinessExt, the reverse of
 * GiftMsgEncoder. MsgExtParser.parseBusinessExt calls it for msgType 11.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.GiftMsgBusinessExt;
import com.zaltatro.fanxing.push.msg.pb.FxImExtProtocol;

/**
 * 礼物消息的业务扩展解码
 */

public class GiftMsgDecoder {

    /**
     * Returns null when the bytes are null, empty or not a valid IMBusinessExtension, and a parse
     * error is only printed. msgType is not read.
     */
    public GiftMsgBusinessExt parse(ByteString businessExt, int msgType) {

        FxImExtProtocol.IMBusinessExtension businessExtension = null;

        if (businessExt != null && !businessExt.isEmpty()) {
            try {
                businessExtension = FxImExtProtocol.IMBusinessExtension.parseFrom(businessExt);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }


        GiftMsgBusinessExt info = new GiftMsgBusinessExt();
        if (businessExtension == null) return null;

        info.subMsgType = businessExtension.getSubMsgType();
        info.followOnEach = businessExtension.getFollowOnEach();
        info.interactiveTag = businessExtension.getInteractiveTag();

        // The gift details sit in a nested GiftExtension and are copied after the shared top-level
        // fields such as followOnEach.
        FxImExtProtocol.GiftExtension extension = businessExtension.getGiftExt();

        if (extension != null) {

            info.id = extension.getId();
            info.name = extension.getName();
            info.url = extension.getUrl();
            info.num = extension.getNum();
            info.videoUrls = extension.getVideoUrlsMap();
            info.shape = extension.getShape();

        }

        return info;
    }
}

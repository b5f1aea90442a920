/*
 * Decodes the businessExt bytes of a msgType 14 message into a NoticeMsgBusinessExt by parsing
 * them as an ImNoticeExtension. The result carries the notice's sub type, level, intimacy values
 * and friend fields.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.NoticeMsgBusinessExt;
import com.zaltatro.fanxing.push.msg.pb.FxImNoticeExtProtocol;

public class NoticeMsgDecoder {

    /**
     * Gives null when the bytes are null, empty or fail to parse. A parse failure is printed, not
     * thrown, so callers must handle a null result. msgType is ignored.
     */
    public NoticeMsgBusinessExt parse(ByteString businessExt, int msgType) {

        FxImNoticeExtProtocol.ImNoticeExtension imNoticeExtension = null;

        if (businessExt != null && !businessExt.isEmpty()) {
            try {
                imNoticeExtension = FxImNoticeExtProtocol.ImNoticeExtension.parseFrom(businessExt);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }


        NoticeMsgBusinessExt info = new NoticeMsgBusinessExt();
        if (imNoticeExtension != null) {

            info.subType = imNoticeExtension.getSubType();
            info.currentLevel = imNoticeExtension.getCurrentLevel();
            info.currentIntimacy = imNoticeExtension.getCurrentIntimacy();
            info.intimacyPercent = imNoticeExtension.getIntimacyPercent();
            info.isFriend = imNoticeExtension.getIsFriend();
            info.friendTips = imNoticeExtension.getFriendTips();

            return info;
        }

        return null;
    }
}

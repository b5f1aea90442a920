/*
 * Decodes the businessExt bytes of a msgType 0 message into a PayChatMsgBusinessExt. The bytes are
 * parsed with the FriendImExt type from the shared socket package, not with the IM extension
 * protocols that the other decoders use.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.PushExtMsg;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.PayChatMsgBusinessExt;

public class PayChatMsgDecoder {

    /**
     * Returns null for null, empty or unparseable bytes and prints any parse error. msgType is not
     * read.
     */
    public PayChatMsgBusinessExt parse(ByteString businessExt, int msgType) {

        PushExtMsg.FriendImExt friendImExt = null;

        if (businessExt != null && !businessExt.isEmpty()) {
            try {
                friendImExt = PushExtMsg.FriendImExt.parseFrom(businessExt);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }


        PayChatMsgBusinessExt info = new PayChatMsgBusinessExt();
        if (friendImExt != null) {

            info.money = friendImExt.getMoney();
            info.type = friendImExt.getType();
            info.followOnEach = friendImExt.getFollowOnEach();
            info.interactiveTag = friendImExt.getInteractiveTag();
            info.userLogo = friendImExt.getUserLogo();
            info.isMatch = friendImExt.getIsMatch();


            return info;
        }

        return null;
    }
}

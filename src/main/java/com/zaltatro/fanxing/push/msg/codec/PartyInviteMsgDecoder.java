/*
 * Decodes the businessExt bytes of a msgType 15 message into a PartyInviteMsgExt by parsing them
 * as an ImShareExtension. The result holds the title, room id, URL and follow flags.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.PartyInviteMsgExt;
import com.zaltatro.fanxing.push.msg.pb.FxImPartyShareExt;

public class PartyInviteMsgDecoder {

    /**
     * Null, empty or unparseable input returns null after any parse error is printed. msgType is
     * not used.
     */
    public PartyInviteMsgExt parse(ByteString businessExt, int msgType) {

        FxImPartyShareExt.ImShareExtension imShareExtension = null;

        if (businessExt != null && !businessExt.isEmpty()) {
            try {
                imShareExtension = FxImPartyShareExt.ImShareExtension.parseFrom(businessExt);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }


        PartyInviteMsgExt info = new PartyInviteMsgExt();
        if (imShareExtension != null) {

            info.title = imShareExtension.getTitle();
            info.roomId = imShareExtension.getRoomId();
            info.url = imShareExtension.getUrl();
            info.followOnEach = imShareExtension.getFollowOnEach();
            info.interactiveTag = imShareExtension.getInteractiveTag();

            return info;
        }

        return null;
    }
}

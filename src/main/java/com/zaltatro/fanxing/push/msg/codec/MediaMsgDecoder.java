/*
 * Rebuilds a MediaMsgBusinessExt from the businessExt bytes that BusinessExtEncoder writes.
 * MsgExtParser.parseBusinessExt calls it for msgType 1, 2 and 4.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MediaMsgBusinessExt;
import com.zaltatro.fanxing.push.msg.pb.FxImExtProtocol;

public class MediaMsgDecoder {

    public MediaMsgDecoder() {

    }

    /**
     * Null, empty or unparseable bytes give null, and a parse error is printed rather than thrown.
     * msgType is not read.
     */
    public MediaMsgBusinessExt parse(ByteString businessExt, int msgType) {

        FxImExtProtocol.IMBusinessExtension businessExtension = null;

        if (businessExt != null && !businessExt.isEmpty()) {
            try {
                businessExtension = FxImExtProtocol.IMBusinessExtension.parseFrom(businessExt);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }


        MediaMsgBusinessExt info = new MediaMsgBusinessExt();
        if (businessExtension != null) {

            // The encoder's fileName comes back here as cloudFileName. BusinessExtEncoder does not
            // set interactiveTag, so bytes it produced yield that field's default value.
            info.cloudFileName = businessExtension.getFileName();
            info.duration = businessExtension.getDuration();
            info.followOnEach = businessExtension.getFollowOnEach();
            info.interactiveTag = businessExtension.getInteractiveTag();
            info.thumbnail = businessExtension.getThumbnail();
            info.w = businessExtension.getW();
            info.h = businessExtension.getH();

            return info;
        }

        return null;
    }


}

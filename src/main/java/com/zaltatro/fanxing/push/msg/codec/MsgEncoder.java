/*
 * Chooses an encoder from the message type and the entity's runtime class and returns the encoded
 * text. Types 1, 2 and 4 with a MediaMsgEntity go to BusinessExtEncoder, and type 11 with a
 * GiftMsgEntity goes to GiftMsgEncoder. Any SimpleMsgEntity goes to SimpleMsgEncoder whatever its
 * type.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.GiftMsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MediaMsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.SimpleMsgEntity;

import java.io.IOException;

public class MsgEncoder {



    /**
     * The branches are tried in order, so a MediaMsgEntity with msgType 3 skips both media
     * branches. Anything that matches no branch yields an empty string, not null.
     */
    public static <T> String encode(T t, int msgType, boolean isBase64) throws IOException {

        //媒体
        if (msgType == 4 && t instanceof MediaMsgEntity) {
            MediaMsgEntity info = (MediaMsgEntity) t;
            BusinessExtEncoder businessExtEncoder = new BusinessExtEncoder();
            return businessExtEncoder.encode(info, isBase64);
        //媒体
        } else if ((msgType == 1 || msgType == 2) && t instanceof MediaMsgEntity) {
            MediaMsgEntity info = (MediaMsgEntity) t;
            BusinessExtEncoder businessExtEncoder = new BusinessExtEncoder();
            return businessExtEncoder.encode(info, isBase64);
            //礼物
        } else if (msgType == 11 && t instanceof GiftMsgEntity) {
            GiftMsgEntity info = (GiftMsgEntity) t;
            GiftMsgEncoder encoder = new GiftMsgEncoder();
            return encoder.encode(info, isBase64);

        } else if (t instanceof SimpleMsgEntity) {
            SimpleMsgEntity info = (SimpleMsgEntity) t;

            SimpleMsgEncoder msgEncoder = new SimpleMsgEncoder();
            return msgEncoder.encode(info, isBase64);
        }
        return "";
    }


}

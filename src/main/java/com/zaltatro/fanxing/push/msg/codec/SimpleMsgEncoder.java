/*
 * Encodes a plain message: its message type, chat type and title go straight into a
 * MessageExtension with no businessExt bytes. As a result, parseMsgExt fills businessExtension but
 * sets no business data.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.BytesCodec;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.SimpleMsgEntity;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import java.io.IOException;

public class SimpleMsgEncoder {

    public String encode(SimpleMsgEntity entity, boolean isBase64) throws IOException {

        FxImMessageProtocol.MessageExtension.Builder messageExtension =
                FxImMessageProtocol.MessageExtension.newBuilder();

        // forNumber returns null for a number the enum lacks, and the generated setter rejects
        // null with a NullPointerException, so only known type numbers can be encoded.
        messageExtension.setMsgType(FxImMessageProtocol.MsgType.forNumber(entity.getMsgType()));
        messageExtension.setChatType(FxImMessageProtocol.ChatType.forNumber(entity.getChatType()));

        FxImMessageProtocol.BusinessExtension.Builder
                businessExtension = FxImMessageProtocol.BusinessExtension.newBuilder();

        businessExtension.setTitle(entity.getTitle());

        messageExtension.setBusinessExtension(businessExtension);

        byte[] bytes = messageExtension.build().toByteArray();
        // Base64 over the codec, the inverse of parseMsgExt (first commit returned new String(codec bytes)).
        if (isBase64) return Base64Utils.encode(BytesCodec.encode(bytes));
        return Base64Utils.encode(bytes);

    }
}

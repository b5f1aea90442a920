/*
 * Packs a media message's fields into an IMBusinessExtension and nests that message's bytes as the
 * businessExt field of a MessageExtension, then turns the result into text. MsgEncoder calls it
 * for media entities. MsgExtParser.parseMsgExt, given the same isBase64 flag, reverses it and
 * hands the nested bytes to MediaMsgDecoder.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.BytesCodec;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MediaMsgEntity;
import com.zaltatro.fanxing.push.msg.pb.FxImExtProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import java.io.IOException;

public class BusinessExtEncoder {

    public BusinessExtEncoder() {

    }

    public String encode(MediaMsgEntity info, boolean isBase64) throws IOException {


        FxImExtProtocol.IMBusinessExtension.Builder imBusinessExtensionBuilder =
                FxImExtProtocol.IMBusinessExtension.newBuilder();

        // The duration is widened to long for the protobuf field, and the generated string setters
        // reject null, so each string getter used here must return a non-null value.
        imBusinessExtensionBuilder.setDuration((long) info.getDuration());
        imBusinessExtensionBuilder.setFileName(info.getFileName());
        imBusinessExtensionBuilder.setFollowOnEach(info.getFollowOnEach());
        imBusinessExtensionBuilder.setThumbnail(info.getThumbnail());
        imBusinessExtensionBuilder.setH(info.getHeight());
        imBusinessExtensionBuilder.setW(info.getWidth());

        FxImMessageProtocol.MessageExtension.Builder
                messageExtensionBuilder = FxImMessageProtocol.MessageExtension.newBuilder();

        // The payload is stored as raw bytes rather than as a typed sub-message, so the reader
        // must pick its decoder from msgType.
        messageExtensionBuilder.setBusinessExt(imBusinessExtensionBuilder.build().toByteString());

        byte[] bytes = messageExtensionBuilder.build().toByteArray();
        // As in the other encoders, parseMsgExt must be called with the matching isBase64.
        // Base64 over the codec, the inverse of parseMsgExt (first commit returned new String(codec bytes)).
        if (isBase64) return Base64Utils.encode(BytesCodec.encode(bytes));
        return Base64Utils.encode(bytes);
    }


}

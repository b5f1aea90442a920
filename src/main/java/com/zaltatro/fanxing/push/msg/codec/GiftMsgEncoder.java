/*
 * Builds the text form of a gift message. followOnEach goes on an IMBusinessExtension, while the
 * gift's id, name, url, count, video URL map and shape go on its nested GiftExtension. The
 * serialized IMBusinessExtension then becomes the businessExt bytes of a MessageExtension, and
 * GiftMsgDecoder reads the same layout back when parsing with msgType 11.
 */
package com.zaltatro.fanxing.push.msg.codec;

import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.BytesCodec;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.GiftMsgEntity;
import com.zaltatro.fanxing.push.msg.pb.FxImExtProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import java.io.IOException;

public class GiftMsgEncoder {

    public String encode(GiftMsgEntity info, boolean isBase64) throws IOException {

        FxImExtProtocol.IMBusinessExtension.Builder imBusinessExtensionBuilder =
                FxImExtProtocol.IMBusinessExtension.newBuilder();
        imBusinessExtensionBuilder.setFollowOnEach(info.getFollowOnEach());

        FxImExtProtocol.GiftExtension.Builder giftExtensionBuilder =
                FxImExtProtocol.GiftExtension.newBuilder();
        giftExtensionBuilder.setId(info.id);
        giftExtensionBuilder.setName(info.name);
        giftExtensionBuilder.setUrl(info.url);
        giftExtensionBuilder.setNum(info.num);
        giftExtensionBuilder.putAllVideoUrls(info.videoUrls);
        giftExtensionBuilder.setShape(info.shape);

        // The built GiftExtension is set as a typed sub-message, so it travels inside the
        // IMBusinessExtension bytes, which is where GiftMsgDecoder looks for it.
        imBusinessExtensionBuilder.setGiftExt(giftExtensionBuilder.build());

        FxImMessageProtocol.MessageExtension.Builder
                messageExtensionBuilder = FxImMessageProtocol.MessageExtension.newBuilder();

        messageExtensionBuilder.setBusinessExt(imBusinessExtensionBuilder.build().toByteString());

        byte[] bytes = messageExtensionBuilder.build().toByteArray();
        // The flag picks the text codec, and parseMsgExt must be given the same flag.
        // Base64 over the codec, the inverse of parseMsgExt (first commit returned new String(codec bytes)).
        if (isBase64) return Base64Utils.encode(BytesCodec.encode(bytes));
        return Base64Utils.encode(bytes);
    }

}

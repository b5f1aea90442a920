/*
 * Checks the round trip between MsgEncoder and MsgExtParser for message extensions. Media, gift
 * and text entities are encoded under both text codecs, plain and compressed, and parsed back with
 * the same type and flag. Extensions built directly from protobuf messages show that the type
 * number the caller passes chooses the decoder, not the bytes. It also covers the empty results
 * for an unknown type, empty text and a mismatched entity.
 */
package com.zaltatro.fanxing.push.msg.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BottleBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.CowMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.EmptyMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.GiftMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MediaMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.PartyInviteMsgExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.GiftMsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MediaMsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.SimpleMsgEntity;
import com.zaltatro.fanxing.push.msg.pb.FxImCowExtProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImPartyShareExt;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgExtParserTest {

    @Test
    public void encodedMediaGiftAndTextExtensionsParseBackWithEitherTextCodec() throws Exception {
        // Each entity is encoded and parsed with the same compressed flag, so both codecs must
        // carry every field through.
        for (boolean compressed : new boolean[]{false, true}) {
            MediaMsgEntity video = MediaMsgEntity.create(2, 0, 1, "req-1").setMediaName("v.mp4").setThumbnailUrl("t.jpg")
                    .setHeight(640).setWidth(360).setDuration(12);
            MediaMsgBusinessExt media = (MediaMsgBusinessExt) MsgExtParser.parseMsgExt(
                    MsgEncoder.encode(video, 2, compressed), 2, compressed).getExtBusinessData();
            // Height is set to 640 and width to 360, and the parsed ext keeps them in those
            // fields, so h then w reads 640x360; followOnEach comes back as 1.
            assertEquals("v.mp4 t.jpg 640x360 12s follow 1",
                    media.cloudFileName + " " + media.thumbnail + " " + media.h + "x" + media.w + " " + media.duration + "s follow " + media.followOnEach);

            GiftMsgEntity gift = new GiftMsgEntity("[礼物]", 11, 0, 1, "req-2");
            gift.id = 88;
            gift.name = "玫瑰";
            gift.num = 3;
            // The gift's video URL map must survive encoding, so one entry keyed mp4 is added and
            // read back.
            gift.videoUrls.put("mp4", "http://gift/88.mp4");
            GiftMsgBusinessExt sent = (GiftMsgBusinessExt) MsgExtParser.parseMsgExt(
                    MsgEncoder.encode(gift, 11, compressed), 11, compressed).getExtBusinessData();
            assertEquals("88 玫瑰 x3 http://gift/88.mp4", sent.id + " " + sent.name + " x" + sent.num + " " + sent.videoUrls.get("mp4"));

            SimpleMsgEntity text = new SimpleMsgEntity("hi", 8, 2, 0, "req-3");
            // A plain text entity carries no business fields here; only the message type 8 and
            // chat type 2 are checked after the round trip.
            MsgExtInfo info = MsgExtParser.parseMsgExt(MsgEncoder.encode(text, 8, compressed), 8, compressed);
            assertEquals("8/2", info.msgType + "/" + info.chatType);
        }
    }

    /**
     * Wraps raw business bytes in a MessageExtension protobuf and Base64-encodes it without
     * compression, matching the false flag the calls below pass.
     */
    private static String wrap(ByteString businessExt) {
        return Base64Utils.encode(FxImMessageProtocol.MessageExtension.newBuilder().setBusinessExt(businessExt).build().toByteArray());
    }

    @Test
    public void theCallersTypePicksTheDecoderOfParseOnlyExtensions() throws Exception {
        // The cow protobuf is parsed as type 13, so the type-13 decoder must read name, roomId and
        // bizMsgType back from its bytes.
        String cow = wrap(FxImCowExtProtocol.CowImExt.newBuilder().setName("牛").setRoomId(5).setBizMsgType(2).build().toByteString());
        CowMsgBusinessExt cowExt = (CowMsgBusinessExt) MsgExtParser.parseMsgExt(cow, 13, false).getExtBusinessData();
        assertEquals("牛 5 2", cowExt.name + " " + cowExt.roomId + " " + cowExt.bizMsgType);

        // The party-share protobuf is parsed as type 15 and comes back as a PartyInviteMsgExt.
        String party = wrap(FxImPartyShareExt.ImShareExtension.newBuilder().setTitle("派对").setRoomId(6).setUrl("u").build().toByteString());
        PartyInviteMsgExt partyExt = (PartyInviteMsgExt) MsgExtParser.parseMsgExt(party, 15, false).getExtBusinessData();
        assertEquals("派对 6 u", partyExt.title + " " + partyExt.roomId + " " + partyExt.url);

        // The same wrapped bytes, the text "{}", are parsed under several types, so only the type
        // argument changes which class comes back.
        String bottle = wrap(ByteString.copyFrom("{}", StandardCharsets.UTF_8));
        assertTrue(MsgExtParser.parseMsgExt(bottle, 16, false).getExtBusinessData() instanceof BottleBusinessExt);
        // Type 8 yields an EmptyMsgBusinessExt instead of null, unlike the unknown type 99 below.
        assertTrue(MsgExtParser.parseMsgExt(bottle, 8, false).getExtBusinessData() instanceof EmptyMsgBusinessExt);
        // A type no decoder knows, and no text at all.
        assertNull(MsgExtParser.parseMsgExt(bottle, 99, false).getExtBusinessData());
        // For empty text the parser returns no MsgExtInfo at all, not an info with empty business
        // data.
        assertNull(MsgExtParser.parseMsgExt("", 13, false));
        // Encoders give nothing for an entity that does not match the type.
        assertEquals("", MsgEncoder.encode(new GiftMsgEntity("x", 11, 0, 0, "r"), 2, false));
    }
}

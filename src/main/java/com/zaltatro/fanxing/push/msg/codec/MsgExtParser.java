/*
 * Decodes the text produced by the encoders back into a MsgExtInfo. parseMsgExt removes the Base64
 * and optional BytesCodec layers and parses a MessageExtension. It then copies the chat and
 * message types, the business extension, the redirect data and the URL list, and passes the raw
 * businessExt bytes to parseBusinessExt. That method maps msgType to a decoder: media, gift,
 * notice, party invite and pay chat use their own decoder classes, cow messages are read inline
 * from protobuf, and bottle messages are read from JSON.
 */
package com.zaltatro.fanxing.push.msg.codec;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.BytesCodec;
import com.zaltatro.fanxing.allinone.common.utils.kugou.LogUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BottleBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.CowMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.EmptyMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.push.msg.pb.FxImCowExtProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MsgExtParser {


    /**
     * Returns null for null or empty text. The isBase64 flag must match the one given to the
     * encoder, because it decides whether the BytesCodec layer is removed. A mismatch or corrupt
     * text makes parseFrom throw InvalidProtocolBufferException, an IOException that propagates to
     * the caller.
     */
    public static MsgExtInfo parseMsgExt(
            String msgExt, int msgType, boolean isBase64) throws IOException {
        if (TextUtils.isEmpty(msgExt)) return null;
        MsgExtInfo msgExtInfo = new MsgExtInfo();

        byte[] bytes = Base64Utils.decode(msgExt);
        // The order matters: the encoder applied Base64 last, so Base64 is removed first and the
        // codec second.
        if (isBase64) bytes = BytesCodec.decode(bytes);
        FxImMessageProtocol.MessageExtension messageExtension =
                FxImMessageProtocol.MessageExtension.parseFrom(bytes);
        if (messageExtension != null) {
            // The Value getters return the raw enum numbers, so numbers unknown to this build are
            // kept as they are.
            msgExtInfo.chatType = messageExtension.getChatTypeValue();
            msgExtInfo.msgType = messageExtension.getMsgTypeValue();

            FxImMessageProtocol.BusinessExtension businessExtension = messageExtension.getBusinessExtension();
            if (businessExtension != null) {
                msgExtInfo.businessExtension = new MsgExtInfo.BusinessExtension();
                msgExtInfo.businessExtension.followOnEach = businessExtension.getFollowOnEach();
                msgExtInfo.businessExtension.interactiveTag = businessExtension.getInteractiveTag();
                msgExtInfo.businessExtension.title = businessExtension.getTitle();
                msgExtInfo.businessExtension.goToType = businessExtension.getGoToType();

                FxImMessageProtocol.RedirectPageExtension redirectPageExtension = businessExtension.getRedirectPageExtension();
                if (redirectPageExtension != null) {
                    msgExtInfo.businessExtension.redirectPageExtension = new MsgExtInfo.RedirectPageExtension();
                    msgExtInfo.businessExtension.redirectPageExtension.goToPage = redirectPageExtension.getGoToPage();
                    msgExtInfo.businessExtension.redirectPageExtension.goToCmd = redirectPageExtension.getGoToCmd();
                    msgExtInfo.businessExtension.redirectPageExtension.cmdParam = redirectPageExtension.getCmdParam();
                }
            } else {
                msgExtInfo.businessExtension = null;
            }

            FxImMessageProtocol.MsgData msgData = messageExtension.getMsgData();
            if (msgData != null) {
                msgExtInfo.msgData = new MsgExtInfo.MsgData();
                // Empty entries are dropped, so urls of ["a", "", "b"] become ["a", "b"].
                List<String> urls = new ArrayList<>(0);
                int count = msgData.getUrlsCount();
                for (int i = 0; i < count; i++) {
                    String u = msgData.getUrls(i);
                    if (!TextUtils.isEmpty(u)) urls.add(u);
                }
                msgExtInfo.msgData.urls = urls;
            }

            // The raw bytes stay on msgExtInfo even after they are decoded, and when they are
            // empty no business data is set.
            msgExtInfo.businessExt = messageExtension.getBusinessExt();

            //解析出的具体业务扩展类
            if (msgExtInfo.businessExt != null && !msgExtInfo.businessExt.isEmpty()) {

                //具体业务的扩展信息 用户自行强转
                msgExtInfo.setExtBusinessData(
                        parseBusinessExt(msgExtInfo.businessExt, msgType));

            }

        }

        return msgExtInfo;
    }

    /**
     * Returns null for any msgType not listed and whenever a decoder fails. Types 1, 2 and 4 share
     * MediaMsgDecoder, and type 8 yields an EmptyMsgBusinessExt without reading the bytes. Callers
     * cast the result to the type that matches msgType.
     */
    public static MsgBusinessExt parseBusinessExt(ByteString businessExt, int msgType) {

        //媒体
        if (msgType == 4) {
            MediaMsgDecoder businessExtCodec = new MediaMsgDecoder();
            return businessExtCodec.parse(businessExt, msgType);

        //无扩展数据
        } else if (msgType == 8) {
            return new EmptyMsgBusinessExt();

        // 礼物
        } else if (msgType == 11) {

            GiftMsgDecoder msgDecoder = new GiftMsgDecoder();
            return msgDecoder.parse(businessExt, msgType);

        //媒体
        } else if (msgType == 1 || msgType == 2) {
            MediaMsgDecoder businessExtCodec = new MediaMsgDecoder();
            return businessExtCodec.parse(businessExt, msgType);

         // Cow消息
        } else if (msgType == 13) {

            FxImCowExtProtocol.CowImExt cowImExt;
            try {
                // Cow payloads are parsed inline, and an invalid payload prints the error and
                // falls through to the closing return null.
                cowImExt = FxImCowExtProtocol.CowImExt.parseFrom(businessExt);
                CowMsgBusinessExt info = new CowMsgBusinessExt();
                info.name = cowImExt.getName();
                info.linkUrl = cowImExt.getLinkUrl();
                info.userLogo = cowImExt.getUserLogo();
                info.title = cowImExt.getTitle();
                info.bizMsgType = cowImExt.getBizMsgType();
                info.roomId = cowImExt.getRoomId();
                return info;
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        // 亲密度
        } else if (msgType == 14) {
            NoticeMsgDecoder msgDecoder = new NoticeMsgDecoder();
            return msgDecoder.parse(businessExt, msgType);

        // 派对邀请
        } else if (msgType == 15) {
            PartyInviteMsgDecoder msgDecoder = new PartyInviteMsgDecoder();
            return msgDecoder.parse(businessExt, msgType);

        // 漂流瓶扩展
        } else if (msgType == 16) {
            // Bottle payloads are JSON rather than protobuf, so Gson reads them straight from the
            // byte stream into a BottleBusinessExt.
            InputStreamReader reader = new InputStreamReader(businessExt.newInput());
            Gson gson = new Gson();
            BottleBusinessExt bottleBusinessExt = gson.fromJson(reader, BottleBusinessExt.class);
            if (LogUtils.isDebug()) {
                LogUtils.debug("msgcenter", "BottleBusinessExt : " + bottleBusinessExt);
            }
            return bottleBusinessExt;
            // 付费聊天
        } else if (msgType == 0) {
            PayChatMsgDecoder msgDecoder = new PayChatMsgDecoder();
            return msgDecoder.parse(businessExt, msgType);
        }

        return null;
    }



}

/*
 * Runs one room connection in a fixed order. connect starts the dispatcher, then opens a channel
 * under this instance's own key. When the channel reports a connection, the dispatcher sends the
 * room login. Frames are drained one per dispatch call and routed either to the event bus (gift
 * frames) or to SocketListenerManager as room-tagged text. disconnect closes the channel before
 * stopping the dispatcher.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.room;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.base.fasocket.client.FaSocketClient;
import com.zaltatro.fanxing.allinone.base.fasocket.service.ServiceKey;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.SocketChannel;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.SocketRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.response.SocketResponse;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketConnect;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketProtocol;
import com.zaltatro.fanxing.allinone.common.socket.common.dispatcher.BaseResponseDispatcher;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.GiftEffectSocketMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.SocketListProvider;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.login.PermanentLoginRequest;
import com.zaltatro.fanxing.allinone.watch.gift.core.model.entity.GiftPayload;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftMessageEvent;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The socket of the room being watched or hosted. It connects as the permanent socket does (the
 * socket client, its framing, the addresses of the scheduler), joins the room with the login naming
 * the room id, and hands each frame it receives (cid, text body) to the room's listeners; a gift frame
 * (CID_GIFT) goes to the room's parts as a GiftMessageEvent.
 */
public class RoomSocketConnect implements SocketConnect {
    /** A gift sent in the room: its body is a GiftEffectSocketMsg.Content. */
    public static final int CID_GIFT = 601;
    /**
     * Counts instances process-wide so each key name is unique; incrementAndGet keeps that true
     * when rooms are created on several threads.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private final int roomId;
    /** Each room connection has its own key, so one room closing never closes another. */
    private final ServiceKey connectionKey = new ServiceKey("room" + COUNT.incrementAndGet(), 4);
    private final ResponseDispatcher dispatcher = new ResponseDispatcher();

    public RoomSocketConnect(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void connect() {
        // The dispatcher starts before the channel opens, and disconnect stops it only after the
        // channel closes, so it runs for the channel's whole life.
        dispatcher.start();
        // The shared SocketProtocol framing and SocketListProvider are paired with this instance's
        // dispatcher, so responses reach only this room's dispatcher.
        SocketChannel channel = new SocketChannel.Builder()
                .build(SocketProtocol.class, new SocketListProvider(null), dispatcher);
        FaSocketClient.getInstance().open(connectionKey, channel);
    }

    @Override
    public void disconnect() {
        FaSocketClient.getInstance().close(connectionKey);
        dispatcher.stop();
    }

    @Override
    public void send(SocketRequest request) {
        if (request != null) {
            FaSocketClient.getInstance().send(connectionKey, request);
        }
    }

    private class ResponseDispatcher extends BaseResponseDispatcher {
        @Override
        public void onConnected(SocketSession session) {
            // The login naming this room is sent before the base class handles the connection, on
            // each connected callback.
            send(new PermanentLoginRequest(roomId));
            super.onConnected(session);
        }

        @Override
        protected void dispatch() {
            // Takes at most one queued item per call; anything that is not a SocketResponse, null
            // included, is dropped without effect.
            Object obj = messageQueue.poll();
            if (obj instanceof SocketResponse) {
                SocketResponse response = (SocketResponse) obj;
                // Gift frames are parsed as protobuf, so they skip the text path and the listener
                // registry.
                if (response.getCid() == CID_GIFT) {
                    postGift(response.getBody());
                    return;
                }
                // Other bodies are decoded as UTF-8 text, and each message is tagged with this
                // room's id so listeners serving several rooms can tell the source apart.
                SocketMessage message = new SocketMessage(response.getCid(),
                        new String(response.getBody(), StandardCharsets.UTF_8));
                message.roomId = roomId;
                // dispatch reposts to the main thread when called off it, so listeners always run
                // on the main thread.
                SocketListenerManager.dispatch(message);
            }
        }

        private void postGift(byte[] body) {
            try {
                // Only the sender id and price are copied into the GiftDO, and the frame's type
                // travels in the GiftPayload.
                GiftEffectSocketMsg.Content frame = GiftEffectSocketMsg.Content.parseFrom(body);
                GiftDO gift = new GiftDO();
                gift.fromId = frame.getSenderid();
                gift.price = frame.getPrice();
                EventBusHolder.getDefault().post(new GiftMessageEvent(new GiftPayload(frame.getType(), gift)));
            } catch (InvalidProtocolBufferException e) {
                DebugLog.log("RoomSocketConnect", "gift frame of room " + roomId + " unreadable: " + e);
            }
        }
    }
}

package com.zaltatro.fanxing.allinone.watch.common.socket.sender;

import com.zaltatro.fanxing.allinone.base.fasocket.service.request.ByteArrayRequest;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketConnect;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerMessageBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class SocketManager {
    private static volatile SocketConnect roomSocket;

    /** The socket of the room entered (LiveMediaController); null once it is left. */
    public static void setRoomSocket(SocketConnect socket) {
        roomSocket = socket;
    }

    public static SocketConnect getRoomSocket() {
        return roomSocket;
    }

    /**
     * Sends the user's messages to the room: a frame of the entity's type with its content. The room's
     * socket hands every chat line to all in the room, the sender too.
     */
    public static void sendMessage(long roomId, SocketEntity entity) {
        SocketConnect socket = roomSocket;
        if (socket == null || entity.content == null) {
            DebugLog.log("SocketManager", "no room socket, message " + entity.type + " to " + roomId + " dropped");
            return;
        }
        socket.send(new ByteArrayRequest(entity.type, entity.content.getBytes(StandardCharsets.UTF_8)));
    }

    /** A da-call line of the signed-in user. */
    public static void sendDaCallMessage(long roomId, String nickName, int richLevel, String content) {
        JSONObject json = ViewerMessageBuilder.buildDaCallJson(roomId, content, CommonDeviceInfo.getUserId(),
                CommonDeviceInfo.getKugouId(), richLevel, nickName, true);
        if (json != null) {
            SocketEntity entity = new SocketEntity();
            entity.type = 501;
            entity.content = json.toString();
            sendMessage(roomId, entity);
        }
    }
}

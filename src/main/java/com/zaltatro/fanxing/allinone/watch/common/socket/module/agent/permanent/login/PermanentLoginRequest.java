/*
 * Builds the socket login frame. It is a LoginRequest protobuf holding the login command, a room
 * id and the device's current user id and token, serialized and sent under the same command id.
 * The no-argument form logs in with room 0.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.login;

import com.zaltatro.fanxing.allinone.base.fasocket.service.request.ByteArrayRequest;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginCommand;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class PermanentLoginRequest extends ByteArrayRequest {
    public static final int CID_LOGIN = 201;

    public PermanentLoginRequest() {
        this(0);
    }

    /** The login; one naming a room joins that room's socket (RoomSocketConnect). */
    public PermanentLoginRequest(int roomId) {
        // Protobuf string setters reject null, so a missing token is sent as an empty string.
        super(CID_LOGIN, LoginCommand.LoginRequest.newBuilder()
                .setCmd(CID_LOGIN)
                .setRoomid(roomId)
                .setKugouid(CommonDeviceInfo.getKugouId())
                .setToken(CommonDeviceInfo.getToken() == null ? "" : CommonDeviceInfo.getToken())
                .build()
                .toByteArray());
    }
}

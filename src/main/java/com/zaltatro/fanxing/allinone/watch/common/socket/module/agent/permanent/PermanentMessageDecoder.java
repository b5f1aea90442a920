package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent;

import com.zaltatro.fanxing.allinone.base.fasocket.service.response.SocketResponse;
import com.zaltatro.fanxing.allinone.watch.common.socket.MessageDecoder;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.GameWonderMsg;

public class PermanentMessageDecoder implements MessageDecoder {
    public static final int CID_GAME_WONDER_HIGHLIGHT = 6006001;

    /** Parses the body into the pb message of its cid; other cids come back as the raw bytes. */
    @Override
    public Object decode(SocketResponse response) throws Exception {
        byte[] body = response.getBody();
        if (body == null) {
            return null;
        }
        if (response.getCid() == CID_GAME_WONDER_HIGHLIGHT) {
            return GameWonderMsg.GameWonderHighLightMsg.parseFrom(body);
        }
        return body;
    }
}

/*
 * Turns one socket response into a message object, and each implementation chooses the result
 * type.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket;

import com.zaltatro.fanxing.allinone.base.fasocket.service.response.SocketResponse;

public interface MessageDecoder {
    Object decode(SocketResponse response) throws Exception;
}

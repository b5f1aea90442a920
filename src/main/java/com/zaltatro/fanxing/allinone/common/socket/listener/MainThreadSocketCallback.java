/*
 * Socket callback that receives a pushed SocketEntity through onMainThreadReceive.
 */
package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;

public interface MainThreadSocketCallback extends SocketCallback {
    void onMainThreadReceive(SocketEntity entity);
}

/*
 * Socket callback receiving a pushed SocketEntity through onWorkerThreadReceive.
 */
package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;

public interface WorkerThreadSocketCallback extends SocketCallback {
    void onWorkerThreadReceive(SocketEntity entity);
}

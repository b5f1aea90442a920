/*
 * Shared entry point whose release clears the message-center store: its listeners, its items and
 * its enabled flag.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

public class MsgRepository {
    private static final MsgRepository INSTANCE = new MsgRepository();

    public static MsgRepository getInstance() {
        return INSTANCE;
    }

    public void release() {
        MsgCenterRepository.getInstance().reset();
    }
}

/*
 * Keeps the PermanentSocketConnect passed to its constructor in a final field, tying each filter
 * to one connection.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.business;

import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent.PermanentSocketConnect;

public class PermanentBusinessFilter {
    private final PermanentSocketConnect connection;

    public PermanentBusinessFilter(PermanentSocketConnect connection) {
        this.connection = connection;
    }
}

/*
 * Holds one nested subclass of the callback package's ApiListCallback that adds no members and
 * keeps the same BaseEntity bound on its type.
 */
package com.zaltatro.fanxing.allinone.network;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ProtocolCallbacks {

    public abstract static class ApiListCallback<T extends BaseEntity> extends com.zaltatro.fanxing.allinone.network.callback.ApiListCallback<T> {
    }
}

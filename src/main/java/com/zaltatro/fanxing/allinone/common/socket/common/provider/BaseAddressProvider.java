/*
 * Walks a list of server addresses once, in order; index -1 means none handed out yet. With two
 * addresses, next returns the first, the second, then null until resetIndex.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.provider;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressProvider;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.ServerAddress;

import java.util.List;

public abstract class BaseAddressProvider implements AddressProvider {
    protected List<ServerAddress> addresses;
    protected int index = -1;

    protected void resetIndex() {
        index = -1;
    }

    public boolean isAvailable() {
        return addresses != null && index + 1 < addresses.size();
    }

    public ServerAddress next() {
        if (!isAvailable()) {
            return null;
        }
        index++;
        return addresses.get(index);
    }
}

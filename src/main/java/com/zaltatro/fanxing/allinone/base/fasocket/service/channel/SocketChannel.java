/*
 * Groups the three things a socket connection is built from into one object that cannot be changed
 * after construction: a wire protocol, a source of server addresses and a dispatcher for
 * responses. Callers get one only through the nested Builder. Its build method creates the
 * protocol from a class by reflection and passes the address provider and dispatcher through as
 * given.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.service.address.AddressProvider;
import com.zaltatro.fanxing.allinone.common.socket.common.SocketProtocol;
import com.zaltatro.fanxing.allinone.common.socket.common.dispatcher.BaseResponseDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocketChannel {
    private final SocketProtocol protocol;
    private final AddressProvider addressProvider;
    private final BaseResponseDispatcher dispatcher;

    /**
     * Private, so the only way to make an instance is Builder.build.
     */
    private SocketChannel(SocketProtocol protocol, AddressProvider provider, BaseResponseDispatcher dispatcher) {
        this.protocol = protocol;
        this.addressProvider = provider;
        this.dispatcher = dispatcher;
    }

    public SocketProtocol getProtocol() {
        return protocol;
    }

    public AddressProvider getAddressProvider() {
        return addressProvider;
    }

    public BaseResponseDispatcher getDispatcher() {
        return dispatcher;
    }

    public static class Builder {
        private final List<Object> filters = new ArrayList<>();
        /**
         * LinkedHashMap keeps names in the order they were first added. Adding a name again
         * replaces its filter but leaves it in its first position.
         */
        private final Map<String, Object> namedFilters = new LinkedHashMap<>();

        public Builder addFilter(Object filter) {
            filters.add(filter);
            return this;
        }

        public Builder addNamedFilter(String name, Object filter) {
            namedFilters.put(name, filter);
            return this;
        }

        public SocketChannel build(Class<? extends SocketProtocol> protocolClass, AddressProvider provider, BaseResponseDispatcher dispatcher) {
            try {
                // newInstance calls the public no-argument constructor. An abstract class, an
                // interface or a class without an accessible no-argument constructor raises one of
                // the caught exceptions. That exception comes back as IllegalArgumentException
                // naming the class.
                return new SocketChannel(protocolClass.newInstance(), provider, dispatcher);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("protocol " + protocolClass, e);
            }
        }
    }
}

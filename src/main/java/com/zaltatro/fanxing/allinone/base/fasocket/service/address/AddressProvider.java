/*
 * A source of server addresses that loads asynchronously and then hands them out one at a time.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.address;

public interface AddressProvider {
    boolean isAvailable();

    ServerAddress next();

    void load(Callback callback);

    interface Callback {
        void onComplete();
    }
}

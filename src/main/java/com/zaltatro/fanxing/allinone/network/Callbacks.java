/*
 * Holds a nested alias of the callback package's ApiCallback that adds nothing to it.
 */
package com.zaltatro.fanxing.allinone.network;

public class Callbacks {

    public abstract static class ApiCallback extends com.zaltatro.fanxing.allinone.network.callback.ApiCallback {
    }
}

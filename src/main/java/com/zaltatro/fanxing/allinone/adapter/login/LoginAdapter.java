/*
 * An empty login adapter contract whose nested Callback declares no methods.
 */
package com.zaltatro.fanxing.allinone.adapter.login;

public interface LoginAdapter {
    interface Callback {
    }
}

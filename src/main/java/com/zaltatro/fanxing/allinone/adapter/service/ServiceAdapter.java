/*
 * An empty service adapter contract; its nested Callback declares no methods.
 */
package com.zaltatro.fanxing.allinone.adapter.service;

public interface ServiceAdapter {
    interface Callback {
    }
}

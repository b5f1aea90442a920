/*
 * Holds only a nested OnItemClickListener, which takes its method from the listener package's
 * interface.
 */
package com.zaltatro.fanxing.allinone.common.base;

public class BaseListAdapter {
    public interface OnItemClickListener extends com.zaltatro.fanxing.allinone.common.base.listener.OnItemClickListener {
    }
}

package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

/** The face-pinch settings of the avatar, as JSON text. */
public interface PinchConfigCallback {
    void onConfig(String config);
}

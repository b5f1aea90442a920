package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme;

/** The result of a face pinch. */
public interface IPinchCallback {
    void onPinch(boolean success);
}

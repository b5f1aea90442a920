package com.zaltatro.fanxing.allinone.base.faliverecorder.util.render;

/** Gets each rendered camera frame: its texture and transform matrix. */
public interface FrameOutputListener {
    void out(float[] matrix, int texture);
}

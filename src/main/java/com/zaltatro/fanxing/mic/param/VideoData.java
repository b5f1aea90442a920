package com.zaltatro.fanxing.mic.param;

import android.opengl.EGLContext;

/** A rendered camera frame: texture (dataType 1) with its transform, size, time (ms) and GL context. */
public class VideoData {
    public int dataType;
    public int textureID;
    public float[] transform;
    public int width;
    public int height;
    public long timeStamp;
    public EGLContext eglContext;
}

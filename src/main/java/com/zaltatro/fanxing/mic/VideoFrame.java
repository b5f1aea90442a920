package com.zaltatro.fanxing.mic;

/** A camera frame handed to an adapter: a texture (format 1 OES, 2 2D, 3 I420), its size, rotation, time (ms) and matrix. */
public class VideoFrame {
    public int format;
    public int textureId;
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
    public float[] matrix;
}

package com.zaltatro.fanxing.mic;

/** A stream's place in the mixed picture, as fractions (0..1) of the canvas. */
public class MixUser {
    public StreamInfo streamInfo;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public MixUser(StreamInfo streamInfo, float left, float top, float right, float bottom) {
        this.streamInfo = streamInfo;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

package com.zaltatro.fanxing.mic.param;

/** A stream's cell in the host's mixed picture, as fractions of the canvas. */
public class MixUserInfo {
    public MicStreamInfo streamInfo;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public MixUserInfo(MicStreamInfo streamInfo, float left, float top, float right, float bottom) {
        this.streamInfo = streamInfo;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

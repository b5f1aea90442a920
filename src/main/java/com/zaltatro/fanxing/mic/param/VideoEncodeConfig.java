package com.zaltatro.fanxing.mic.param;

/** The encoder size the SDK runs at for a role (1 host, 2 audience on the mic). */
public class VideoEncodeConfig {
    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public int role;
}

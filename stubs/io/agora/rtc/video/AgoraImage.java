package io.agora.rtc.video;

/** Stand-in for Agora's transcoding image (io.agora.rtc SDK). */
public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}

package io.agora.rtc.mediaio;

/** Stand-in for Agora's consumer of a custom video source's frames (io.agora.rtc SDK). */
public interface IVideoFrameConsumer {
    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestampMs, float[] matrix);
}

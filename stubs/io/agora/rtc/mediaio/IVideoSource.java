package io.agora.rtc.mediaio;

/** Stand-in for Agora's custom video source (io.agora.rtc SDK). */
public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();
}

/*
 * FRAME_RATE offers only 15 and 24 fps here, while Agora's enum also has other rates such as 30.
 */
package io.agora.rtc.video;

/** Stand-in for Agora's encoder settings (io.agora.rtc SDK). */
public class VideoEncoderConfiguration {
    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15), FRAME_RATE_FPS_24(24);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE, ORIENTATION_MODE_FIXED_LANDSCAPE, ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(int width, int height, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE mode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate.value;
        this.bitrate = bitrate;
        this.orientationMode = mode;
    }
}

/*
 * Runnable that Mp4PlayHelper posts on retryable errors; when run, it replays the helper's current
 * URL as source type 0 with the chosen decoding, unless callbacks are being ignored.
 */
package com.zaltatro.fanxing.modul.playlist;

public class RetryTask implements Runnable {

    private Mp4PlayHelper player;

    private boolean useHardwareDecode = true;

    public RetryTask(Mp4PlayHelper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player != null && !player.shouldIgnoreCallback()) {
            player.setPlaySource(0, useHardwareDecode);
        }
    }

    /**
     * 是否使用硬解码
     */
    public void setUseHardwareDecode(boolean useHardwareDecode) {
        this.useHardwareDecode = useHardwareDecode;
    }
}

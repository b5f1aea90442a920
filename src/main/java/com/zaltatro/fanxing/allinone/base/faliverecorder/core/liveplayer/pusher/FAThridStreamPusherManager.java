package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher;

import android.util.Log;

/**
 * The room's third-party stream pusher: the mic's recorded audio passes through it on its way to the
 * SDK (writeZegoRecordData) in the format it was told (setRecordByZego). Nothing is mixed into the
 * audio on this host, so it comes back as recorded.
 */
public class FAThridStreamPusherManager {
    private int sampleRate;
    private int channels;
    private boolean playing = true;

    public void setRecordByZego(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        playing = true;
    }

    public byte[] writeZegoRecordData(byte[] data, int length, int sampleRate, int channels) {
        if (!playing || data == null) {
            return null;
        }
        if (sampleRate != this.sampleRate || channels != this.channels) {
            Log.i("FAThridStreamPusher", "record " + sampleRate + "/" + channels + " differs from " + this.sampleRate + "/" + this.channels);
        }
        byte[] out = new byte[length];
        System.arraycopy(data, 0, out, 0, Math.min(length, data.length));
        return out;
    }

    public void stopPlay() {
        playing = false;
    }
}

package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/** Hears that a video effect (sticker, filter) was applied. */
public interface VideoEffectCallback {
    void onEffectApplied(String effect);
}

package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * The player that reports a PlayerCallbacks event; listeners receive it to tell players apart.
 */
public interface MediaPlayerAdapter {
}

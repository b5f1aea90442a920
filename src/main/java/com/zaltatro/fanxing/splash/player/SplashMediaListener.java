/*
 * Listener for splash video errors, info events and completion that handles none of them.
 */
package com.zaltatro.fanxing.splash.player;

import android.media.MediaPlayer;

public class SplashMediaListener implements MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, so the player falls back to its default
        // error handling.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false marks the info event as not handled.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}

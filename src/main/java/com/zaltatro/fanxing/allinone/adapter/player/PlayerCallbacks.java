package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * Listeners a video engine reports its playback events to.
 */
public interface PlayerCallbacks {

    interface OnPreparedListener {
        void onPrepared(MediaPlayerAdapter player, int pcmFormat, int pcmBitrate);
    }

    interface OnFirstFrameRenderListener {
        void onRendered(int type);
    }

    interface OnInfoListener {
        void onInfo(MediaPlayerAdapter player, int code, int value, Object extra);
    }

    interface OnCompletionListener {
        void onCompletion(MediaPlayerAdapter player);
    }

    interface OnErrorListener {
        void onError(MediaPlayerAdapter player, int what, int extra);
    }

    /** Frames render again after a seek (or a resume) of a started video. */
    interface OnFrameRenderFinishListener {
        void onFrameRenderFinish(MediaPlayerAdapter player);
    }

    /** Only ever cleared; no listener of this kind is set. */
    interface OnSeekCompletionListener {
    }
}

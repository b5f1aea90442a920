// Stand-in for the MV video engine (a native decoder SDK no registry serves). It plays the path it is given
// through the platform's MediaPlayer (start, pause, seek, silence) and reports prepared, first frame, info,
// completion, errors and the frames after a seek to the listeners set on it, on the main looper, as the engine does. It cannot choose a decoder, so it only logs
// the decode mode it was asked for; a source it cannot open is reported as an error.
package com.zaltatro.fanxing.allinone.common.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.fanxing.allinone.adapter.player.MediaPlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerCallbacks;

public class MvPlayManager implements IPlayManager, MediaPlayerAdapter {
    private static final String TAG = "MvPlayManager";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private boolean silent;
    private PlayerCallbacks.OnPreparedListener preparedListener;
    private PlayerCallbacks.OnFirstFrameRenderListener firstFrameListener;
    private PlayerCallbacks.OnInfoListener infoListener;
    private PlayerCallbacks.OnCompletionListener completionListener;
    private PlayerCallbacks.OnErrorListener errorListener;
    private PlayerCallbacks.OnFrameRenderFinishListener frameRenderFinishListener;
    /** 0 idle or stopped, 1 preparing, 2 playing, 3 paused. */
    private int state;

    /** The platform player opens a path without a context. */
    public MvPlayManager(Context context) {
    }

    public void setOnPreparedListener(PlayerCallbacks.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameRenderListener(PlayerCallbacks.OnFirstFrameRenderListener listener) {
        firstFrameListener = listener;
    }

    public void setOnInfoListener(PlayerCallbacks.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(PlayerCallbacks.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(PlayerCallbacks.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Told when frames render again after a seek. */
    public void setOnFrameRenderFinishListener(PlayerCallbacks.OnFrameRenderFinishListener listener) {
        frameRenderFinishListener = listener;
    }

    /** Nothing here seeks, so the listener is not kept. */
    public void setOnSeekCompletionListener(PlayerCallbacks.OnSeekCompletionListener listener) {
    }

    /** Drops what played before and prepares the new source; the prepared listener starts it. */
    public void playDataSource(final PlayerParam param) {
        releasePlayer();
        Log.d(TAG, "playDataSource " + param.path + " playType=" + param.playType
                + " hardwareDecode=" + param.useHardwareDecode);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        state = 1;
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (frameRenderFinishListener != null) {
                frameRenderFinishListener.onFrameRenderFinish(this);
            }
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(this, 0, 0);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (firstFrameListener != null) {
                    firstFrameListener.onRendered(param.playType);
                }
            } else if (infoListener != null) {
                // The engine's codes for buffering: 0 starts, 1 ends; other codes pass as they are.
                int code = what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? 0 : what == MediaPlayer.MEDIA_INFO_BUFFERING_END ? 1 : what;
                infoListener.onInfo(this, code, extra, null);
            }
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError(what, extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(param.path);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            if (silent) {
                mediaPlayer.setVolume(0f, 0f);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + param.path + ": " + e);
            handler.post(() -> {
                if (player == mediaPlayer) {
                    reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    private void reportError(int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(this, what, extra);
        }
    }

    public void setSilentMode() {
        silent = true;
        if (player != null) {
            player.setVolume(0f, 0f);
        }
    }

    /** The engine's time-shift source: played like any other path. */
    public void playDataSourceTimeMachine(String path) {
        PlayerParam param = new PlayerParam();
        param.path = path;
        playDataSource(param);
    }

    public void startPlay() {
        if (player != null) {
            player.start();
            state = 2;
        }
    }

    public void pausePlay() {
        if (player != null && state == 2) {
            player.pause();
            state = 3;
        }
    }

    public void seekTo(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return player != null && state == 2;
    }

    public boolean isRealPlaying() {
        return isPlaying() && player.isPlaying();
    }

    public boolean isPausing() {
        return player != null && state == 3;
    }

    public boolean isStop() {
        return player == null || state == 0;
    }

    public long getPlayPositionMs() {
        return player == null || state < 2 ? 0 : player.getCurrentPosition();
    }

    public long getPlayDurationMs() {
        return player == null || state < 2 ? 0 : player.getDuration();
    }

    public void cancelSilentMode() {
        silent = false;
        if (player != null) {
            player.setVolume(1f, 1f);
        }
    }

    public void stopPlay() {
        releasePlayer();
    }

    public void release() {
        releasePlayer();
        surface = null;
    }

    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    private void releasePlayer() {
        state = 0;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

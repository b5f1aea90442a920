// Stand-in for the MV video engine (a native decoder SDK no registry serves). It plays the path it is given
// through the platform's MediaPlayer and reports prepared, first frame, info, completion and errors to the
// listeners set on it, on the main looper, as the engine does. It cannot choose a decoder, so it only logs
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

  /** Nothing here reports the end of a frame's render, so the listener is not kept. */
  public void setOnFrameRenderFinishListener(PlayerCallbacks.OnFrameRenderFinishListener listener) {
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
        infoListener.onInfo(this, what, extra, null);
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

  public void startPlay() {
    if (player != null) {
      player.start();
    }
  }

  public void pausePlay() {
    if (player != null && player.isPlaying()) {
      player.pause();
    }
  }

  public void seekTo(int positionMs) {
    if (player != null) {
      player.seekTo(positionMs);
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
    if (player != null) {
      player.release();
      player = null;
    }
  }
}

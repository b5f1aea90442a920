/*
 * Drives a timed frame loop on the main looper. startRender posts the frame runnable, which, while
 * rendering and not paused, passes the matrix and texture id to the frame listener and reposts
 * itself every 1000/fps ms. stop ends the loop and removes the post; pause halts it at the next
 * tick, and resume restarts it if rendering is still on, along with the surface view's own pause
 * and resume. Preview size and video mode are only reported to the Listener.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.render.FrameOutputListener;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity.LocationListBean;

/**
 * The party seat's camera renderer: previews into the seat's GLSurfaceView and hands each rendered
 * frame (texture, matrix) to the frame listener at the preview rate while rendering. This host has
 * no camera or GL: frames come from the renderer's clock, as an empty texture.
 */
public class PrRenderAgent {
    public interface Listener {
        void onCameraState(int error, int errorType, int errorMsg);

        void onPreviewSize(int width, int height);

        void onUpdateVideoSize();
    }

    /**
     * Fixed id handed to the frame listener; no texture is created for it.
     */
    private static final int TEXTURE_ID = 1;

    private final GLSurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to identity in the constructor and never changed afterwards, so every frame carries the
     * identity matrix.
     */
    private final float[] matrix = new float[16];
    private Listener listener;
    private FrameOutputListener frameListener;
    private int videoMode;
    private int previewWidth = 360;
    private int previewHeight = 360;
    /**
     * Frames per second, used as the loop delay; 20 gives a 50 ms period.
     */
    private int fps = 20;
    private boolean rendering;
    private boolean paused;
    private LocationListBean location;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!rendering || paused) {
                return;
            }
            // A missing frame listener does not stop the loop; ticks continue with no output.
            if (frameListener != null) {
                frameListener.out(matrix, TEXTURE_ID);
            }
            handler.postDelayed(this, 1000L / fps);
        }
    };

    public PrRenderAgent(Context context, GLSurfaceView surfaceView, int videoMode) {
        this.surfaceView = surfaceView;
        this.videoMode = videoMode;
        Matrix.setIdentityM(matrix, 0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFrameListener(FrameOutputListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setLocation(LocationListBean location) {
        this.location = location;
    }

    /** 0 camera video; another mode shows the seat without its camera. */
    public void setVideoMode(int mode) {
        videoMode = mode;
        if (listener != null) {
            listener.onUpdateVideoSize();
        }
    }

    public void setPreviewSize(int width, int height, int fps) {
        previewWidth = width;
        previewHeight = height;
        // Clamped to at least 1 so that 1000L / fps never divides by zero; 0 becomes one frame per
        // second. The new size is reported only by the next startPreview.
        this.fps = Math.max(1, fps);
    }

    public void prepare() {
        // Only clears the flag; a frame already posted runs once more, sees rendering false and
        // does not repost.
        rendering = false;
    }

    public void startPreview() {
        // Only video mode 0 reports the preview size.
        if (listener != null && videoMode == 0) {
            listener.onPreviewSize(previewWidth, previewHeight);
        }
    }

    public void startRender() {
        // The guard keeps a second call from starting a second loop.
        if (!rendering) {
            rendering = true;
            handler.postDelayed(frame, 1000L / fps);
        }
    }

    public void stop() {
        rendering = false;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        paused = false;
        if (surfaceView != null) {
            surfaceView.onResume();
        }
        if (rendering) {
            // Removes any pending frame before reposting, so resume never leaves two loops
            // running.
            handler.removeCallbacks(frame);
            handler.postDelayed(frame, 1000L / fps);
        }
    }

    public void pause() {
        paused = true;
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    public void release() {
        // stop cancels the loop before the listeners are dropped.
        stop();
        frameListener = null;
        listener = null;
    }
}

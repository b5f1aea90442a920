/*
 * A Surface is made from the texture once and cached, then handed to the current play manager.
 * attach sets the attached flag, registers this view as its own texture listener and passes on any
 * texture that already exists. A texture that arrives later is passed on only while attached.
 * detach and texture destruction both give the manager null and release the cached Surface.
 */
package com.zaltatro.fanxing.modul.playlist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.player.IPlayManager;

/**
 * The list cell's video view: while attached, its surface goes to the play manager set on it, now or
 * as soon as the surface exists.
 */
public class VideoTextureView extends FAStreamTextureView implements TextureView.SurfaceTextureListener {
    private IPlayManager playManager;
    private Surface surface;
    private boolean attached;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayManager(IPlayManager playManager) {
        // When the manager changes while a Surface exists, the old manager is given null first so
        // that it stops drawing into this view.
        if (this.playManager != null && this.playManager != playManager && surface != null) {
            this.playManager.setSurface(null);
        }
        this.playManager = playManager;
        // A new manager gets the Surface at once only when this view is attached and its texture
        // already exists; otherwise onSurfaceTextureAvailable delivers it.
        if (attached && getSurfaceTexture() != null) {
            giveSurface(getSurfaceTexture());
        }
    }

    public void attach() {
        attached = true;
        setSurfaceTextureListener(this);
        if (getSurfaceTexture() != null) {
            giveSurface(getSurfaceTexture());
        }
    }

    public void detach() {
        attached = false;
        takeSurface();
    }

    private void giveSurface(SurfaceTexture texture) {
        // The cached Surface is reused, so repeated hand-offs do not create new wrappers.
        if (surface == null) {
            surface = new Surface(texture);
        }
        if (playManager != null) {
            playManager.setSurface(surface);
        }
    }

    private void takeSurface() {
        if (playManager != null) {
            // The manager is cleared before the Surface is released, so it is never left holding a
            // released Surface.
            playManager.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (attached) {
            giveSurface(texture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        takeSurface();
        // Returning true lets TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

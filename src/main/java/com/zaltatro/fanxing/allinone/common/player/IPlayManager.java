package com.zaltatro.fanxing.allinone.common.player;

import android.view.Surface;

/**
 * A player a video view can hand its surface to.
 */
public interface IPlayManager {
    /** Null takes the surface away again. */
    void setSurface(Surface surface);
}

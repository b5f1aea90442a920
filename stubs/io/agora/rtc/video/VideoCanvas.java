/*
 * Only stores the view, render mode and uid given to its constructor.
 */
package io.agora.rtc.video;

import android.view.View;

/** Stand-in for Agora's render target (io.agora.rtc SDK). */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}

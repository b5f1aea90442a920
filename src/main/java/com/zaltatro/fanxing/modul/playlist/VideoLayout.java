/*
 * Wraps a stream texture view and a loading bar, and hides the whole layout when the device does
 * not support video. showVideo and hideVideo switch the play view between opaque and transparent
 * instead of changing its visibility, and they call the empty onVideoShow and onVideoHide hooks,
 * which subclasses can override.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.utils.VideoSupportUtils;

/**
 * 播放视频的布局
 */

public class VideoLayout extends FrameLayout {
    private FAStreamTextureView playView;
    private ProgressBar loadingBar;


    public VideoLayout(Context context) {
        this(context, null);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The support check runs once, at construction; the children are still looked up after
        // inflation.
        if (!VideoSupportUtils.isVideoSupported()) {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so playView stays null for a layout built in code,
        // which is why later methods check it for null; the play view starts transparent until
        // showVideo runs.
        playView = (FAStreamTextureView) findViewById(R.id.play_view);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        playView.setAlpha(0.0f);
    }

    /**
     * 显示播放界面
     */
    public void showVideo(boolean autoPlay) {
        // Only the show hook depends on autoPlay; the play view becomes opaque either way.
        if (autoPlay) {
            onVideoShow();
        }
        if (playView != null) {
            playView.setAlpha(1.0f);
        }
    }

    /**
     * 隐藏播放界面
     */
    public void hideVideo() {
        onVideoHide();
        if (playView != null) {
            playView.setAlpha(0.0f);
        }
    }

    /**
     * 获取视频播放控件
     */
    public FAStreamTextureView getPlayView() {
        return playView;
    }

    private boolean autoPlay;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Empty here; subclasses override these hooks to react to the video showing or hiding, or to
     * playback starting or stopping.
     */
    public void onVideoShow() {

    }

    public void onVideoHide() {

    }

    public void onPlayStart() {

    }

    public void onPlayStop() {

    }

}

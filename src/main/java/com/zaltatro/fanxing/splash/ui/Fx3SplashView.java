/*
 * Full-screen splash container. It shows a centre-cropped image and, for real-time entities with a
 * video URL, a muted video stacked above the image. A click anywhere on the view is passed to the
 * listener together with the current entity, which is set by bindEntity or playVideo. exit and
 * dismiss both stop any video, fade alpha to zero over 300 ms (or immediately), then hide the view
 * and call their listener. The two differ only in the listener type they notify.
 */
package com.zaltatro.fanxing.splash.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.player.SplashMediaListener;

public class Fx3SplashView extends FrameLayout {
    private ImageView imageView;
    private VideoView videoView;
    private ISplashImageEntity entity;
    private OnSplashClickListener clickListener;

    public Fx3SplashView(Context context) {
        this(context, null);
    }

    public Fx3SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener is read at click time, so it can be set after construction. The entity
        // passed is null if neither bindEntity nor playVideo has run.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSplashClick(v, entity);
                }
            }
        });
    }

    public void prepare() {
        setVisibility(VISIBLE);
    }

    public void bindEntity(ISplashImageEntity entity) {
        this.entity = entity;
    }

    /**
     * A null bitmap keeps whatever image was shown before, but the view is still made visible.
     */
    public void showImage(Bitmap bitmap, boolean pending) {
        setVisibility(VISIBLE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public VideoView playVideo(ISplashImageEntity entity, SplashMediaListener listener) {
        // Any other entity type, or an empty URL, returns null and leaves the view's state
        // unchanged.
        if (!(entity instanceof RealTimeSplashEntity) || TextUtils.isEmpty(((RealTimeSplashEntity) entity).getVideoUrl())) {
            return null;
        }
        this.entity = entity;
        // The VideoView is created once and added after the image, so it draws on top of the image
        // and is reused by later calls.
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        videoView.setOnErrorListener(listener);
        videoView.setOnInfoListener(listener);
        videoView.setOnCompletionListener(listener);
        // Each call replaces all four listeners on the shared VideoView.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume is set to zero for both channels once the media is prepared, so the
                // splash video plays muted.
                mp.setVolume(0f, 0f);
            }
        });
        videoView.setVideoPath(((RealTimeSplashEntity) entity).getVideoUrl());
        videoView.start();
        return videoView;
    }

    public void setOnSplashClickListener(OnSplashClickListener listener) {
        this.clickListener = listener;
    }

    private void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void exit(final OnFinishListener listener, boolean withAnim) {
        stopVideo();
        // withEndAction runs once the fade ends, including with a duration of 0. Visibility and
        // the listener callback therefore always follow the fade.
        animate().alpha(0f).setDuration(withAnim ? 300 : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }).start();
    }

    public void dismiss(final OnDismissListener listener, boolean withAnim) {
        stopVideo();
        // Same sequence as exit, but notifies an OnDismissListener instead.
        animate().alpha(0f).setDuration(withAnim ? 300 : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }).start();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnSplashClickListener {
        void onSplashClick(View view, ISplashImageEntity entity);
    }
}

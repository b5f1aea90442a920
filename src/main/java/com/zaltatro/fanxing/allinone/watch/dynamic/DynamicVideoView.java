/*
 * Keeps the inline player's visual state. showCover switches between the cover layer and the
 * player layer, and each player callback sets the cover, spinner and play icon for its state. The
 * row's item and url are stored for readers to fetch back. onVideoSize resizes the player frame to
 * fit the video inside the box set for the current orientation.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerContainer;

/**
 * A dynamic's inline video: the cover over a player frame. The shared DynamicVideoPlayer plays the
 * row's url in the frame and tells the view its state (loading, playing, paused, stopped).
 */
public class DynamicVideoView extends RelativeLayout {
    private PlayerContainer playerContainer;
    private View coverView;
    private View loadingView;
    private View playIcon;
    private TextView timeView;
    private String videoUrl;
    private Object itemTag;
    private boolean horizontal = true;
    /**
     * Box sizes start at 0, and onVideoSize changes nothing until both sides of the chosen box are
     * set.
     */
    private int horizontalWidth;
    private int horizontalHeight;
    private int verticalWidth;
    private int verticalHeight;
    /**
     * This 4:3 fallback shape holds unless setVideoRatio changes it, and it replaces any side the
     * player reports as 0 or less.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;

    public DynamicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up once after inflation, so the layout must hold these ids before
        // any state method runs.
        playerContainer = (PlayerContainer) findViewById(R.id.fa_dynamics_high_player);
        coverView = findViewById(R.id.fa_dynamics_high_iv);
        loadingView = findViewById(R.id.fa_dynamics_high_loading);
        playIcon = findViewById(R.id.fa_dynamics_high_play_icon);
        timeView = (TextView) findViewById(R.id.fa_dynamics_high_time_tv);
    }

    /** Back to the cover with no video set (the row binds its item first, then its video). */
    public void reset() {
        videoUrl = null;
        showCover(true);
        setRemainingTime("");
    }

    public void bindItem(DynamicsDetailEntity.DynamicsItem item) {
        itemTag = item;
    }

    public Object getItemTag() {
        return itemTag;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public PlayerContainer getPlayerContainer() {
        return playerContainer;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setHorizontalWidth(int width) {
        horizontalWidth = width;
    }

    public void setHorizontalHeight(int height) {
        horizontalHeight = height;
    }

    public void setVerticalWidth(int width) {
        verticalWidth = width;
    }

    public void setVerticalHeight(int height) {
        verticalHeight = height;
    }

    public void setVideoRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    /** Remaining time of the muted autoplay (empty hides it). */
    public void setRemainingTime(String text) {
        timeView.setText(text);
        timeView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * The cover is left as it is; only the spinner replaces the play icon.
     */
    public void onPlayRequest() {
        loadingView.setVisibility(VISIBLE);
        playIcon.setVisibility(GONE);
    }

    /** A first load shows the cover under the spinner; buffering keeps the frame. */
    public void onLoading(boolean firstLoad) {
        if (firstLoad) {
            showCover(true);
        }
        playIcon.setVisibility(GONE);
        // This runs after showCover, which always hides the spinner, so the spinner ends up
        // visible in both cases.
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * showCover(false) also hides the spinner and play icon, so playback shows only the frame.
     */
    public void onPlayStart() {
        showCover(false);
    }

    public void onPlayPause() {
        loadingView.setVisibility(GONE);
        playIcon.setVisibility(VISIBLE);
    }

    public void onPlayStop() {
        showCover(true);
    }

    /**
     * The paused flag does not change the outcome; release always returns to the cover and clears
     * the time.
     */
    public void onRelease(boolean paused) {
        showCover(true);
        setRemainingTime("");
    }

    /** The frame takes the video's shape inside the row's box for its orientation. */
    public void onVideoSize(int width, int height) {
        // A side of 0 or less takes the fallback side, so a reported (0, 0) becomes 4:3.
        int w = width > 0 ? width : ratioWidth;
        int h = height > 0 ? height : ratioHeight;
        int boxWidth = horizontal ? horizontalWidth : verticalWidth;
        int boxHeight = horizontal ? horizontalHeight : verticalHeight;
        if (boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        // The cast needs the player frame's parent to be a RelativeLayout.
        LayoutParams params = (LayoutParams) playerContainer.getLayoutParams();
        // Ratios are compared in float so integer division cannot truncate them. A 1280x720 video
        // in a 300x300 box is wider (1.78 > 1), so it gets 300 wide and 300*720/1280 = 168 high.
        if ((float) w / h > (float) boxWidth / boxHeight) {
            params.width = boxWidth;
            params.height = boxWidth * h / w;
        } else {
            // Taller or equal shapes fill the height instead: 720x1280 in the same box gives 300
            // high and 168 wide.
            params.height = boxHeight;
            params.width = boxHeight * w / h;
        }
        params.addRule(CENTER_IN_PARENT);
        playerContainer.setLayoutParams(params);
    }

    private void showCover(boolean cover) {
        // Hiding with INVISIBLE keeps the cover and player in the layout. The play icon follows
        // the cover, and the spinner is always hidden here, so callers must show it afterwards.
        coverView.setVisibility(cover ? VISIBLE : INVISIBLE);
        playerContainer.setVisibility(cover ? INVISIBLE : VISIBLE);
        playIcon.setVisibility(cover ? VISIBLE : GONE);
        loadingView.setVisibility(GONE);
    }
}

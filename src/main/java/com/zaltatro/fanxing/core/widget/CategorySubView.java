/*
 * Holds the child views of one room cell, found by id once inflation finishes, and exposes them
 * through getters so an adapter can fill them. As a VideoLayoutHost it reports preview state from
 * its VideoLayout. Playing means the play view exists and is not fully transparent, and readiness
 * uses the same check. Position is always 0 and audio is always muted.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.modul.playlist.VideoLayoutHost;

/** One room cell of the live hall grid (layout fx_cate_sub_list_item); its cover holds the muted preview. */
public class CategorySubView extends FrameLayout implements VideoLayoutHost {
    private ViewGroup contentLayout;
    private ViewGroup coverLayout;
    private ImageView coverView;
    private TextView nameView;
    private TextView labelView;
    private TextView viewerView;
    private TextView classifyView;
    private ImageView rightIcon;
    private ImageView firstIconView;
    private ImageView secondIconView;
    private View negativeReportView;
    private View negativePanel;
    private View firstMenuView;
    private View secondMenuView;
    private View negativeCloseView;
    private VideoLayout videoLayout;

    /**
     * Only this two-argument constructor is declared, and every view field stays null until
     * onFinishInflate runs.
     */
    public CategorySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups must wait until inflation has added the children. Any id missing from the
        // inflated layout leaves its field null, and the matching getter then returns null.
        super.onFinishInflate();
        contentLayout = findViewById(R.id.fx_cate_content);
        coverLayout = findViewById(R.id.fx_cate_cover_layout);
        coverView = findViewById(R.id.fx_cate_cover);
        nameView = findViewById(R.id.fx_cate_name);
        labelView = findViewById(R.id.fx_cate_label);
        viewerView = findViewById(R.id.fx_cate_viewer);
        classifyView = findViewById(R.id.fx_cate_classify);
        rightIcon = findViewById(R.id.fx_cate_right_icon);
        firstIconView = findViewById(R.id.fx_cate_icon1);
        secondIconView = findViewById(R.id.fx_cate_icon2);
        negativeReportView = findViewById(R.id.fx_cate_negative_report);
        negativePanel = findViewById(R.id.fx_cate_negative_panel);
        firstMenuView = findViewById(R.id.fx_cate_negative_first);
        secondMenuView = findViewById(R.id.fx_cate_negative_second);
        negativeCloseView = findViewById(R.id.fx_cate_negative_close);
        videoLayout = findViewById(R.id.fx_cate_video_layout);
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public ViewGroup getCoverLayout() {
        return coverLayout;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public TextView getViewerView() {
        return viewerView;
    }

    public TextView getClassifyView() {
        return classifyView;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public ImageView getFirstIconView() {
        return firstIconView;
    }

    public ImageView getSecondIconView() {
        return secondIconView;
    }

    /** The name row and the label row, whose margins the compact style narrows. */
    public View getFirstItemView() {
        // Returns the same object as getNameView, so a change made through either getter reaches
        // one view.
        return nameView;
    }

    public View getSecondItemView() {
        // Returns the same object as getLabelView.
        return labelView;
    }

    public View getNegativeReportView() {
        return negativeReportView;
    }

    public View getNegativePanel() {
        return negativePanel;
    }

    public View getFirstMenuView() {
        return firstMenuView;
    }

    public View getSecondMenuView() {
        return secondMenuView;
    }

    public View getNegativeCloseView() {
        return negativeCloseView;
    }

    @Override
    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    /** The preview shows from its first frame until it stops. */
    @Override
    public boolean isPlaying() {
        // Requires videoLayout to have been found in onFinishInflate. Any alpha above 0, such as
        // 0.5 partway through a fade, counts as playing; an alpha of 0 or an absent play view does
        // not.
        return videoLayout.getPlayView() != null && videoLayout.getPlayView().getAlpha() > 0;
    }

    @Override
    public boolean isPlayerReady() {
        // There is no separate readiness signal; this is true exactly when isPlaying is.
        return isPlaying();
    }

    @Override
    public long getPositionMs() {
        // Playback position is not tracked, so callers always get 0 ms.
        return 0;
    }

    /** List previews always play muted. */
    @Override
    public boolean isMuted() {
        return true;
    }
}

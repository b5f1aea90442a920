/*
 * Lays out up to nine photos as rows of three square cells, rebuilding every child on each
 * setImages call. The fragment, width, mask, private and self setters only store values that the
 * next setImages reads, so they must be called before it to affect the cells. Each cell stacks an
 * image, an optional overlay text and an optional small mark. A tap passes the cell and its index
 * to the listener read at tap time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * A dynamic's photos, three a row (one photo shows larger). A private set the user may not see
 * shows a lock over each photo instead; a tap hands the photo's index to the listener.
 */
public class MultiImageView extends LinearLayout {
    /**
     * When set, images load through the fragment instead of through the view's context.
     */
    private Fragment fragment;
    private int maxWidth;
    private boolean showMask;
    private boolean privatePhotos;
    private boolean self;
    private OnImageClickListener listener;

    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public void setPrivate(boolean privatePhotos) {
        this.privatePhotos = privatePhotos;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<DynamicsDetailEntity.DynamicsPhoto> images) {
        removeAllViews();
        // Falls back to the screen width when no positive max width was set.
        int width = maxWidth > 0 ? maxWidth : getResources().getDisplayMetrics().widthPixels;
        // A 4 dp gap converted to pixels and truncated to an int.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // A single photo gets two thirds of the width. Otherwise three cells and two gaps fill it:
        // width 1080 with gap 12 gives (1080 − 24) / 3 = 352 px, and a lone photo gets 720 px.
        int size = images.size() == 1 ? width * 2 / 3 : (width - 2 * gap) / 3;
        LinearLayout row = null;
        // Photos past the ninth are ignored; an empty list leaves the view with no children.
        for (int i = 0; i < images.size() && i < 9; i++) {
            // Indexes 0, 3 and 6 open new rows; index 0 always opens the first, so row is set
            // before any cell is added.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // A gap above every row except the first.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(size, size);
            // A gap to the left of every cell except the first in its row.
            params.leftMargin = i % 3 == 0 ? 0 : gap;
            row.addView(cell(images.get(i), i), params);
        }
    }

    private View cell(DynamicsDetailEntity.DynamicsPhoto photo, final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This background shows while the image loads, or stays when the image is never loaded.
        image.setBackgroundResource(R.color.fa_c_ddebee);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With the mask on, the photo is never loaded and an overlay text fills the cell. Without
        // the mask, a null photo just leaves the background.
        if (showMask) {
            TextView lock = new TextView(getContext());
            lock.setGravity(Gravity.CENTER);
            lock.setBackgroundColor(Color.parseColor("#CC333333"));
            lock.setTextColor(Color.WHITE);
            lock.setText("私密照片");
            cell.addView(lock, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (photo != null) {
            (fragment != null ? FaImageLoader.withFragment(fragment) : FaImageLoader.withContext(getContext()))
                    .load(photo.url).placeholder(R.color.fa_c_ddebee).into(image);
        }
        // The small mark is added only when both the private and self flags are set, on top of
        // whatever the cell already holds.
        if (privatePhotos && self) {
            TextView mark = new TextView(getContext());
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(Color.parseColor("#99000000"));
            mark.setText("私密");
            cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after setImages still receives
                // taps. position is the photo's index in the list passed to setImages.
                if (listener != null) {
                    listener.onImageClick(v, position);
                }
            }
        });
        return cell;
    }
}

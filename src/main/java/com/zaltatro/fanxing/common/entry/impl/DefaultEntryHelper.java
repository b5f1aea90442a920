/*
 * Draws a single download icon on top of a root ViewGroup. show adds the icon once, chooses the
 * done or in-progress system icon, places it two thirds down the height cap and right-aligns it
 * after layout. hide only sets it GONE, while release detaches and drops it. setMaxHeight must
 * come first, since show reads it.
 */
package com.zaltatro.fanxing.common.entry.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.common.entry.EntryHelper;

public class DefaultEntryHelper implements EntryHelper {
    private ImageView entryView;
    private int maxHeight;

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void show(View rootView, boolean fromDownloadComplete) {
        // A root that is not a ViewGroup cannot hold the icon, so show does nothing.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) rootView;
        // The icon is created and added only once; later calls reuse it, so repeated shows never
        // stack views.
        if (entryView == null) {
            entryView = new ImageView(parent.getContext());
            parent.addView(entryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        entryView.setImageResource(fromDownloadComplete ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download);
        // Y is two thirds of maxHeight: 900 gives 600. Without setMaxHeight the cap is 0 and the
        // icon sits at the top.
        entryView.setY(maxHeight * 2 / 3f);
        entryView.setVisibility(View.VISIBLE);
        final View view = entryView;
        // The icon's width is known only after layout, so right alignment waits for a posted run:
        // a parent 1080 wide with an icon 72 wide puts x at 1008.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setX(parent.getWidth() - view.getWidth());
            }
        });
    }

    @Override
    public void hide() {
        if (entryView != null) {
            entryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Removes the icon from whichever parent holds it, then forgets it, so the next show
        // builds and adds a new one.
        if (entryView != null && entryView.getParent() instanceof ViewGroup) {
            ((ViewGroup) entryView.getParent()).removeView(entryView);
        }
        entryView = null;
    }
}

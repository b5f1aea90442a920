/*
 * Puts a horizontal progress bar running from 0 to 100 along the top of a RelativeLayout and takes
 * it away again. show builds the bar on its first call and only makes it visible after that; hide
 * removes it and drops the reference, so the next show builds a new bar starting at 0. With a null
 * container, show does nothing, so setProgress and hide then do nothing either.
 */
package com.zaltatro.shortvideo.controller.upload;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class UploadProgressController {
    private final RelativeLayout container;
    private ProgressBar progressBar;

    public UploadProgressController(RelativeLayout container) {
        this.container = container;
    }

    public void show() {
        if (container == null) {
            return;
        }
        // One bar per show-hide cycle: a repeated show doesn't add a second view.
        if (progressBar == null) {
            progressBar = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            container.addView(progressBar, params);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Removes the view instead of hiding it, so no progress carries over to the next show.
     */
    public void hide() {
        if (progressBar != null) {
            container.removeView(progressBar);
            progressBar = null;
        }
    }
}

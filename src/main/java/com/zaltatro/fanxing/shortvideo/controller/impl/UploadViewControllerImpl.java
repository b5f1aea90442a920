/*
 * Shows a centred text label inside the given RelativeLayout. The label is created and added on
 * the first show and removed completely on dismiss, so the next show builds a new one.
 */
package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;

public class UploadViewControllerImpl implements UploadViewController {
    private final RelativeLayout container;
    private TextView uploadView;

    public UploadViewControllerImpl(RelativeLayout container) {
        this.container = container;
    }

    @Override
    public boolean isShowing() {
        // False both before the first show and after dismiss, because dismiss sets uploadView back
        // to null.
        return uploadView != null && uploadView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        if (container == null) {
            return;
        }
        // While the label is still attached, repeated show calls reuse it and only set it visible.
        if (uploadView == null) {
            uploadView = new TextView(container.getContext());
            uploadView.setText("\u4e0a\u4f20\u77ed\u89c6\u9891");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(uploadView, params);
        }
        uploadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        if (uploadView != null) {
            // uploadView can only be non-null after show passed its container check, so container
            // is non-null here.
            container.removeView(uploadView);
            uploadView = null;
        }
    }
}

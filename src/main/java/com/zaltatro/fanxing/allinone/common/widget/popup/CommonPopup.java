/*
 * A PopupWindow configured through a Builder, which build() applies together with a transparent
 * background. When dimming is enabled and an Activity was given, showing the popup lowers that
 * Activity window's alpha, and dismiss restores it. showAtAnchorView measures the content itself
 * so it can align the popup to the anchor's centre or right edge, or lift it above the anchor,
 * before showing it as a drop-down.
 */
package com.zaltatro.fanxing.allinone.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CommonPopup extends PopupWindow {
    private Activity activity;
    private boolean dimBackground;

    public static class Builder {
        private Context context;
        private View contentView;
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean touchable = true;
        private boolean dimBackground;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        /**
         * Sets the same flag as setOutsideTouchable, so whichever of the two is called last wins.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.outsideTouchable = autoDismiss;
            return this;
        }

        public Builder setBackgroundDimEnable(boolean dim) {
            this.dimBackground = dim;
            return this;
        }

        /**
         * Replaces the context passed to builder(); only an Activity gives dim() a window to act
         * on.
         */
        public Builder attachActivity(Activity activity) {
            this.context = activity;
            return this;
        }

        public CommonPopup build() {
            CommonPopup popup = new CommonPopup(contentView);
            popup.setFocusable(focusable);
            popup.setOutsideTouchable(outsideTouchable);
            popup.setTouchable(touchable);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Any context other than an Activity, including the null from create(), stores null
            // here, and dim() then does nothing.
            popup.activity = context instanceof Activity ? (Activity) context : null;
            popup.dimBackground = dimBackground;
            return popup;
        }
    }

    CommonPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder create() {
        return new Builder(null);
    }

    private void dim(boolean on) {
        if (!dimBackground || activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Changes the alpha of the whole Activity window rather than drawing a scrim: 0.6 while
        // the popup is shown, 1 after dismiss.
        lp.alpha = on ? 0.6f : 1f;
        window.setAttributes(lp);
    }

    public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
        View content = getContentView();
        // Measured unconstrained because the popup may not have been laid out yet, and its size is
        // needed before it is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int offsetX = x;
        // A horizontal value of 2 centres the popup on the anchor: a 200px anchor and 100px
        // content give offsetX = x + 50. A value of 3 aligns the right edges, giving x + 100. Any
        // other value keeps the left edges aligned.
        if (horizontal == 2) {
            offsetX += (anchor.getWidth() - width) / 2;
        } else if (horizontal == 3) {
            offsetX += anchor.getWidth() - width;
        }
        int offsetY = y;
        // A vertical value of 1 lifts the popup from below the anchor to above it: a 40px anchor
        // and 80px content give offsetY = y − 120.
        if (vertical == 1) {
            offsetY -= anchor.getHeight() + height;
        }
        dim(true);
        showAsDropDown(anchor, offsetX, offsetY);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dim(true);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        dim(false);
        super.dismiss();
    }
}

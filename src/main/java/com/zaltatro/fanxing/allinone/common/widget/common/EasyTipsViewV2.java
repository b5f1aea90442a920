/*
 * Builds a tip TextView in code from an Activity: a solid rounded background in bgColor, the given
 * padding and wrap-content layout params, plus an anchor view held in a field that setAnchorView
 * replaces.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A tip bubble: text on a rounded background of bgColor with the given padding, shown at its anchor view. */
public class EasyTipsViewV2 extends TextView {
    private View anchorView;

    public EasyTipsViewV2(Activity activity, int bgColor, int arrowGravity, float arrowPosition, int paddingLeft,
            int paddingTop, int paddingRight, int paddingBottom) {
        super(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        // The corner radius follows the top padding, e.g. paddingTop 10px gives a 20px radius, so
        // larger padding also rounds the bubble more.
        background.setCornerRadius(paddingTop * 2f);
        setBackground(background);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }
}

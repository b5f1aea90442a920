/*
 * A frame that creates one full-size image view in its constructor to hold a user's pendant.
 * Callers load the picture through getDressView and remove it with clearDress.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The pendant (dress) a party-room user wears around the avatar on the profile card. */
public class PrtRoomUserLogoView extends FrameLayout {
    private final ImageView dressView;

    /**
     * Only this two-argument constructor exists, so the view can be inflated from a layout but not
     * created from a Context alone.
     */
    public PrtRoomUserLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dressView = new ImageView(context);
        dressView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(dressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getDressView() {
        return dressView;
    }

    public void clearDress() {
        // Clears only the picture; the image view itself stays in the frame for the next pendant.
        dressView.setImageDrawable(null);
    }
}

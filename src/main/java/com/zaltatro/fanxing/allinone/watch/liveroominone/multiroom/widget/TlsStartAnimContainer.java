/*
 * A frame holding one centred white text. play shows the text, then hides the frame two seconds
 * later through a posted runnable.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The talent show's start banner: shows its text over the stage for two seconds. */
public class TlsStartAnimContainer extends FrameLayout {
    private final TextView text;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TlsStartAnimContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(20f);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void play(String message) {
        text.setText(message);
        setVisibility(VISIBLE);
        // The pending hide is cancelled first, so a second play restarts the two seconds rather
        // than being hidden early by the first play's timer.
        removeCallbacks(hide);
        postDelayed(hide, 2000);
    }
}

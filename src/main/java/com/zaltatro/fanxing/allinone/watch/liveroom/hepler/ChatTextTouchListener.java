/*
 * Detects long presses on chat text with a timer on the main thread and lets a taken press swallow
 * the release, so the span under the finger is not also tapped.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches a chat row's text for a long press and hands it to the callback; taps go on to the
 * text's clickable spans.
 */
public class ChatTextTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LongPressTouchHelper.OnLongPressCallback callback;
    private boolean pressTaken;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper once the system long-press timeout passes; with no callback
            // the press is not taken.
            pressTaken = callback != null && callback.onLongPress();
        }
    };

    public void setCallback(LongPressTouchHelper.OnLongPressCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressTaken = false;
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                // Returning false lets the view itself still handle the touch, so its spans keep
                // working.
                return false;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPress);
                // True consumes the release when the long press was taken, so the view never sees
                // it as a tap; moves do not cancel the timer.
                return pressTaken;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                return false;
            default:
                return false;
        }
    }
}

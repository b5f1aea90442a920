package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;

import com.zaltatro.fanxing.modul.msgcenter.callback.MsgHandlerCallback;

/**
 * Lets code outside a fragment lifecycle drive the square page. It is built from an activity and a
 * page callback, and resume and pause forward to onResume and onPause.
 */
public class SquareDelegate extends ImSquareFragment {

    public SquareDelegate(Activity activity, MsgHandlerCallback pageCallback) {
        super(activity, pageCallback);
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }
}

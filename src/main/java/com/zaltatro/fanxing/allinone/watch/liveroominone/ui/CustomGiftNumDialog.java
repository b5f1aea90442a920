package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

/** The custom gift count input (the two flags: in a room, landscape). */
public class CustomGiftNumDialog extends BaseNumInputDialog {

    public CustomGiftNumDialog(Activity activity, boolean inRoom, boolean landscape) {
        super(activity);
    }
}

package com.zaltatro.fanxing.allinone.common.utils.animation;

import android.animation.AnimatorListenerAdapter;

/** An animator listener that needs only the callbacks it overrides. */
public abstract class AnimatorAdapter extends AnimatorListenerAdapter {
}

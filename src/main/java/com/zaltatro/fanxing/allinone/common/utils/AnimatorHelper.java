/*
 * An empty AnimatorListenerAdapter subclass to extend, overriding only the callbacks needed.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.animation.AnimatorListenerAdapter;

public class AnimatorHelper {

    public static class SimpleAnimatorListener extends AnimatorListenerAdapter {
    }
}

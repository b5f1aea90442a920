/*
 * Loads an animation resource and starts it on a view, and does nothing for a null view.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

    public static void startAnimation(Context context, View view, int animRes) {
        // The view is checked first, so a null view never triggers the resource load.
        if (view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        view.startAnimation(animation);
    }
}

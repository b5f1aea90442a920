/*
 * Applies a drawable looked up by name from CdnResManager to an ImageView's image or a view's
 * background, and falls back to the given resource id when the lookup returns null. setImageSkin
 * and setBackgroundSkin are aliases that take the same arguments.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.view.View;
import android.widget.ImageView;
import com.zaltatro.fanxing.allinone.common.cdn.CdnResManager;
import android.graphics.drawable.Drawable;

public class SkinHelper {


    /** Art of the current skin by name (downloaded to the CDN store), or the app's own art. */
    public static void setSkinImage(ImageView view, String skinName, int defaultRes) {
        // The manager is fetched on each call with the view's own context.
        Drawable skin = CdnResManager.getInstance(view.getContext()).getDrawable(skinName);
        if (skin != null) {
            view.setImageDrawable(skin);
        } else {
            view.setImageResource(defaultRes);
        }
    }

    /**
     * Same lookup and fallback as setSkinImage, applied to the background instead of the image.
     */
    public static void setSkinBackground(View view, String skinName, int defaultRes) {
        Drawable skin = CdnResManager.getInstance(view.getContext()).getDrawable(skinName);
        if (skin != null) {
            view.setBackground(skin);
        } else {
            view.setBackgroundResource(defaultRes);
        }
    }

    public static void setImageSkin(ImageView view, String skinName, int defaultRes) {
        setSkinImage(view, skinName, defaultRes);
    }

    public static void setBackgroundSkin(View view, String skinName, int defaultRes) {
        setSkinBackground(view, skinName, defaultRes);
    }
}

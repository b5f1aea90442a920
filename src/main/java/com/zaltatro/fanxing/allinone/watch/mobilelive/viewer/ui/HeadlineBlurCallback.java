/*
 * Image-load callback for the full headline view. A loaded bitmap goes through the owner's
 * transformBitmap at a size of 275 by 405 dp and becomes the container's background, and the
 * default background view is then hidden. A failed load puts a default picture in the icon view.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.R;

class HeadlineBlurCallback extends DrawableCallback {

    final View container;
    final HeadlineClickListener owner;
    final ImageView icon;

    @Override
    public void onResult(Object obj) {
        applyBlurredBackground((Drawable) obj);
    }

    public void applyBlurredBackground(Drawable resource) {
        Bitmap bitmap;
        Bitmap scaledBitmap;
        // Results that are not BitmapDrawables, or that hold no bitmap, are ignored and leave the
        // default background in place.
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
            if (bitmap == null) {
                return;
            }
            int width = DensityUtils.dip2px(owner.holder.getHostActivity(), 275F);
            int height = DensityUtils.dip2px(owner.holder.getHostActivity(), 405F);
            scaledBitmap = owner.transformBitmap(bitmap, width, height);
            // If the transform returns null, nothing changes and the default background stays
            // visible.
            if (scaledBitmap != null) {
                // setBackground exists only from API 16, so older releases need the deprecated
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT>=16) {
                    container.setBackground(new BitmapDrawable(scaledBitmap));
                } else {
                    container.setBackgroundDrawable(new BitmapDrawable(scaledBitmap));
                }
                container.findViewById(R.id.headline_default_bg).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(boolean flag) {
        super.onError(flag);
        icon.setImageResource(R.drawable.headline_default_image);
    }

    HeadlineBlurCallback(HeadlineClickListener owner, View container, ImageView icon) {
        this.owner = owner;
        this.container = container;
        this.icon = icon;
    }
}

/*
 * Returns a LevelListDrawable sized to the text view's text size, showing a placeholder at level 0
 * until the image loader's callback adds the loaded bitmap at level 1 and switches to it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.SimpleBitmapCallback;

public class UrlDrawableHelper {

    /**
     * A drawable for an image in chat text: the default gift icon until the image at url has loaded,
     * then the image (the text view redraws).
     */
    public Drawable createDrawable(Context context, final TextView textView, String url) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // The text size in pixels is truncated to int, for example 42.5 gives 42, so the icon is a
        // square matching the line's text.
        final int size = (int) textView.getTextSize();
        Drawable placeholder = context.getResources().getDrawable(R.drawable.fa_gift_default);
        drawable.addLevel(0, 0, placeholder);
        // Bounds must be set before the drawable is returned so the placeholder has a size when
        // the text first lays out.
        drawable.setBounds(0, 0, size, size);
        ImageLoader.with(context).load(url).callback(new SimpleBitmapCallback() {
            @Override
            public void onResult(Object result) {
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), (Bitmap) result));
                drawable.setLevel(1);
                // Bounds are set again after the level is added so the new bitmap draws at the
                // same square size.
                drawable.setBounds(0, 0, size, size);
                // Setting the same text again makes the TextView lay out and redraw, so the
                // swapped image appears.
                textView.setText(textView.getText());
            }
        }).request();
        return drawable;
    }
}

/*
 * Image-load callback that puts the sender's icon into styled text. The loaded bitmap, or a
 * default icon when loading fails, becomes a 16 by 16 dp IconImageSpan over nine characters of the
 * shared builder, starting at position. The builder is then set back on the text view so the span
 * shows.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.BitmapCallback;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IconImageSpan;

class SenderIconCallback extends BitmapCallback {

    final int position;
    final HeadlineClickListener owner;
    final SpannableStringBuilder builder;
    final TextView textView;

    @Override
    public void onResult(Object o) {
        Bitmap bitmap = (Bitmap) o;
        setIconSpan(bitmap);
    }

    public void setIconSpan(Bitmap bitmap) {
        Object obj = new BitmapDrawable(owner.holder.getContext().getResources(), bitmap);
        ((Drawable) obj).setBounds(0, 0, DensityUtils.dip2px(owner.holder.getContext(), 16F),
                    DensityUtils.dip2px(owner.holder.getContext(), 16F));
        obj = new IconImageSpan(((Drawable) (obj)));
        // position plus 9 must not exceed the builder's length, or setSpan throws. Flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(obj, position, position + 9, 17);
        textView.setText(builder);
    }

    @Override
    public void onError(boolean flag) {
        // The fallback icon is used only when the flag is false; when it is true, the text is left
        // unchanged.
        if (!flag) {
            Drawable drawable = owner.holder.getResources().getDrawable(R.drawable.default_sender_icon);
            drawable.setBounds(0, 0, DensityUtils.dip2px(owner.holder.getContext(), 16F),
                    DensityUtils.dip2px(owner.holder.getContext(), 16F));
            IconImageSpan iconImageSpan = new IconImageSpan(drawable);
            builder.setSpan(iconImageSpan, position, position + 9, 17);
            textView.setText(builder);
        }
    }

    SenderIconCallback(HeadlineClickListener owner, SpannableStringBuilder builder, int position, TextView textView) {
        this.owner = owner;
        this.builder = builder;
        this.position = position;
        this.textView = textView;
    }
}

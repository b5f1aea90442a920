/*
 * Receives a gift icon bitmap from an image loader and draws it inline in a TextView by placing an
 * icon span on the shared builder, then setting the text again so the change shows; on a later
 * error it uses the default gift drawable instead.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.BitmapCallback;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IconImageSpan;

/**
 * Sets the loaded gift icon, or a default one, as an IconImageSpan over nine characters of the builder,
 * starting at start.
 */
class GiftIconCallback extends BitmapCallback {
    /**
     * Start index of the span in builder; start + 9 must not exceed the builder length, or setSpan
     * throws.
     */
    final int start;
    final TextView textView;
    final HeadlineClickListener owner;
    final SpannableStringBuilder builder;

    GiftIconCallback(HeadlineClickListener owner, SpannableStringBuilder builder, int start, TextView textView) {
        this.owner = owner;
        this.builder = builder;
        this.start = start;
        this.textView = textView;
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.BitmapCallback
    public void onResult(Object obj) {
        applyGiftIcon((Bitmap) obj);
    }

    public void applyGiftIcon(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.owner.host.getContext().getResources(), bitmap);
        // The bounds fix the icon at 16 dp square, converted to pixels, whatever the bitmap size.
        bitmapDrawable.setBounds(0, 0, DensityUtils.dip2px(this.owner.host.getContext(), 16.0f), DensityUtils.dip2px(this.owner.host.getContext(), 16.0f));
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at start would join the
        // span.
        this.builder.setSpan(new IconImageSpan(bitmapDrawable), this.start, this.start + 9, 17);
        this.textView.setText(this.builder);
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.BitmapCallback
    public void onError(boolean firstTime) {
        // A first-time error leaves the text unchanged.
        if (firstTime) {
            return;
        }
        Drawable drawable = this.owner.host.getHostResources().getDrawable(R.drawable.fa_gift_default);
        drawable.setBounds(0, 0, DensityUtils.dip2px(this.owner.host.getContext(), 16.0f), DensityUtils.dip2px(this.owner.host.getContext(), 16.0f));
        this.builder.setSpan(new IconImageSpan(drawable), this.start, this.start + 9, 17);
        this.textView.setText(this.builder);
    }
}

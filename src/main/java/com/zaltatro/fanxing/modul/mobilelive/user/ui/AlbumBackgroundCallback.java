package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;

/**
 * Blurs the loaded album image into the album view's background. On failure it falls back to the
 * default disc image.
 */
class AlbumBackgroundCallback extends DrawableCallback {
    final /* synthetic */ HeadlineClickListener this$1;
    final /* synthetic */ View val$albumView;
    final /* synthetic */ ImageView val$discView;

    AlbumBackgroundCallback(HeadlineClickListener headlineClickListener, View view, ImageView imageView) {
        this.this$1 = headlineClickListener;
        this.val$albumView = view;
        this.val$discView = imageView;
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback
    public void onResult(Object obj) {
        setAlbumBackground((Drawable) obj);
    }

    public void setAlbumBackground(Drawable drawable) {
        // Non-bitmap drawables are ignored, leaving the current background as it is.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // The target size is 275 x 405 dp, converted to pixels for the host's density.
        Bitmap blurBitmap = this.this$1.blurBitmap(((BitmapDrawable) drawable).getBitmap(), DensityUtils.dip2px(this.this$1.host.getHostContext(), 275.0f), DensityUtils.dip2px(this.this$1.host.getHostContext(), 405.0f));
        if (blurBitmap != null && this.val$albumView != null) {
            this.val$albumView.setBackground(new BitmapDrawable(blurBitmap));
            // 8 is View.GONE. The placeholder is hidden only when a blurred bitmap was actually
            // applied.
            this.val$albumView.findViewById(R.id.fa_liveroom_headline_dialog_album_bg).setVisibility(8);
        }
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback
    public void onError(boolean z) {
        super.onError(z);
        // Only a false flag sets the default disc image.
        if (!z) {
            this.val$discView.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_disk_default);
        }
    }
}

/*
 * Turns an image-load result into a blurred background for an album view and, when a load error
 * arrives with firstTime false, puts a default disc image in the disc view; owner supplies the
 * blur routine and the host context.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;

class AlbumBackgroundCallback extends DrawableCallback {
    final HeadlineClickListener owner;
    final View albumView;
    final ImageView discView;

    AlbumBackgroundCallback(HeadlineClickListener owner, View albumView, ImageView discView) {
        this.owner = owner;
        this.albumView = albumView;
        this.discView = discView;
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback
    public void onResult(Object obj) {
        setAlbumBackground((Drawable) obj);
    }

    public void setAlbumBackground(Drawable drawable) {
        // A null result also fails this check, so nothing changes for it.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // The bitmap is blurred toward 275 by 405 dp, converted to pixels for the host context.
        Bitmap blurBitmap = this.owner.blurBitmap(((BitmapDrawable) drawable).getBitmap(), DensityUtils.dip2px(this.owner.host.getHostContext(), 275.0f), DensityUtils.dip2px(this.owner.host.getHostContext(), 405.0f));
        if (blurBitmap != null && this.albumView != null) {
            this.albumView.setBackground(new BitmapDrawable(blurBitmap));
            // The album_bg child view is hidden only after the blurred background is set.
            this.albumView.findViewById(R.id.fa_liveroom_headline_dialog_album_bg).setVisibility(View.GONE);
        }
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.DrawableCallback
    public void onError(boolean firstTime) {
        super.onError(firstTime);
        // A first-time error runs only the base handling; a later one switches to the default
        // disc.
        if (!firstTime) {
            this.discView.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_disk_default);
        }
    }
}

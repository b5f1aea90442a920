package com.zaltatro.fanxing.allinone.watch.liveroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.shineview.ShineButton;

/** Shared binding of a dynamic's row parts. */
public class DynamicsItemHelper {

    /** The heart shows the item's like state; the count turns red once liked. */
    public static void bindLikeState(Context context, ShineButton likeButton, ImageView likeBackground, TextView likeText,
            DynamicsDetailEntity.DynamicsItem item) {
        boolean liked = item != null && item.isLike == 1;
        likeButton.setChecked(liked);
        likeButton.setVisibility(View.VISIBLE);
        likeBackground.setVisibility(View.INVISIBLE);
        likeText.setTextColor(liked ? Color.parseColor("#FF4E6B") : Color.parseColor("#666666"));
    }

    /** The web page of a song sheet. */
    public static String getSongSheetUrl(String listId) {
        return "https://h5.service.example/songsheet/index.html?listId=" + listId;
    }
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;

/** The star sheet's column: its header folds away so the tab pages get the room. */
public class LiveRoomStarInfoTopScrollView extends LinearLayout {
    private View header;

    public LiveRoomStarInfoTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(View root) {
        header = root.findViewById(R.id.fa_liveroom_star_info_header);
    }

    /** The header slides up out of the column (at once when not animated). */
    public void fold(boolean animate) {
        if (header == null || header.getVisibility() != VISIBLE) {
            return;
        }
        if (!animate) {
            header.setVisibility(GONE);
            return;
        }
        header.animate().translationY(-header.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                header.setVisibility(GONE);
                header.setTranslationY(0);
            }
        }).start();
    }
}

package com.zaltatro.fanxing.modul.mainframe.helper.list;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;

/** Sizes and spaces the room cells of the two-column lists. */
public class RoomScaleHelper {

    /** Gives the cover the scale's height for half the screen's width. */
    public static void applyScale(View itemView, View contentLayout, View coverLayout, RoomScale scale) {
        if (coverLayout == null || scale == null || scale.width <= 0) {
            return;
        }
        int width = DensityUtils.getScreenWidth(itemView.getContext()) / 2;
        ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
        params.height = width * scale.height / scale.width;
        coverLayout.setLayoutParams(params);
    }

    /** The left column keeps the outer margin on its left, the right column on its right. */
    public static void applyLayout(View view, boolean withMargin, boolean leftColumn) {
        if (!withMargin) {
            return;
        }
        int outer = (int) view.getResources().getDimension(leftColumn ? R.dimen.fx_main_livehall_list_margin_left : R.dimen.fx_main_livehall_list_margin_right);
        int inner = DensityUtils.dip2px(view.getContext(), 2.5f);
        view.setPadding(leftColumn ? outer : inner, view.getPaddingTop(), leftColumn ? inner : outer, view.getPaddingBottom());
    }
}

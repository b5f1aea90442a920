/*
 * View holder for a live-hall list row that binds one anchor item into subView through
 * CategorySubViewBinder. The constructor reads layout metrics and, when compact margins are
 * enabled, gives both item views 5 dp margins. Each bind then adjusts the row height by 12 dp, up
 * or down, according to whether the item can show its new-label string. The expanded flag records
 * which of the two heights is currently applied.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.category.binder.CategorySubViewBinder;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;

public class LiveHallListHelper extends CategoryListAdapter.CategoryViewHolder {
    private Activity activity;
    private int marginStart = 0;
    private int maxWidth = 0;
    private int marginLeft, marginRight;
    private int marginTop, marginBottom;
    private boolean expanded;

    /**
     * This is 12 dp in pixels, computed during field initialization, and it is the height step
     * used by adjustHeight.
     */
    private int labelHeight = DensityUtils.dip2px(AppActivityManager.getContext(), 12f);

    public LiveHallListHelper(View view, ViewGroup viewGroup, Activity activity, int tabId) {
        super(view, tabId);
        this.activity = activity;

        Resources res = activity.getResources();
        // Taking the shorter screen side keeps the value the same in either orientation.
        maxWidth = Math.min(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity));

        marginLeft = (int) res.getDimension(R.dimen.fx_main_livehall_list_margin_left);
        marginRight = (int) res.getDimension(R.dimen.fx_main_livehall_list_margin_right);

        marginTop = (int) res.getDimension(R.dimen.fx_main_livehall_list_margin_top);
        marginBottom = (int) res.getDimension(R.dimen.fx_main_livehall_list_margin_bottom);

        RoomScaleHelper.applyLayout(view, true, tabId == 3);

        // The casts assume both item views sit in parents whose layout params carry margins, and
        // all four sides get the same 5 dp.
        if (AppConstants.isCompactMarginEnabled()) {
            int margin = DensityUtils.dip2px(activity, 5f);

            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) subView.getFirstItemView().getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.bottomMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;

            layoutParams = (ViewGroup.MarginLayoutParams) subView.getSecondItemView().getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.bottomMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void bindItem(int position, CategoryAnchorItem item, CategoryConfig config) {
        // There are four cases. A label shown while expanded grows the row and clears the flag; no
        // label while not expanded shrinks it and sets the flag; the other two cases change
        // nothing. So expanded being true means the row is 12 dp below its starting height, and a
        // recycled holder alternates between the two sizes without drifting.
        if (item.canShowNewLabelString() || isExpanded()) {
            if (item.canShowNewLabelString() && isExpanded()) {
                adjustHeight(subView, true);
                setExpanded(false);
            }
        } else {
            adjustHeight(subView, false);
            setExpanded(true);
        }

        CategorySubViewBinder.bind(position, subView, item, config);
    }

    /**
     * 调整高度[用于扩展副标题]
     */
    private void adjustHeight(CategorySubView subView, boolean grow) {
        // The height is changed in place, so it must already be a pixel size. At density 3, a 600
        // px row becomes 564 px and later returns to 600 px.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) subView.getLayoutParams();
        params.height += (grow ? labelHeight : -labelHeight);
        subView.setLayoutParams(params);
    }
}

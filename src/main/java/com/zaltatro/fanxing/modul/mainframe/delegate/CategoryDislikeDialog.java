/*
 * Offers three choices for a category anchor item: cancel, dislike its category, or dislike its
 * star. showItem must be called before any click, because it builds the dialog on first use, fills
 * in the category label and stores the item and list position that onClick later passes to the
 * LiveHallListener. Every choice sends a statistics event and closes the dialog. The two dislike
 * choices send a logged-out user to login instead of calling the listener.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener;

public class CategoryDislikeDialog extends BaseOptionDialog {
    /**
     * Item and position come from the latest showItem call; onClick reads both, so they always
     * belong to the item the dialog was last opened for.
     */
    private CategoryAnchorItem categoryItem;
    private LiveHallListener feedbackListener;
    private int position;

    public CategoryDislikeDialog(Activity activity, LiveHallListener listener) {
        super(activity);
        this.feedbackListener = listener;
    }

    @Override
    protected View createView() {
        // Inflated once and reused; all three option views use this dialog as their click
        // listener, so every tap lands in onClick.
        if (this.dialogView == null) {
            this.dialogView = LayoutInflater.from(getContext()).inflate(R.layout.fx_home_classfiy_dialog, null);
            this.starTv = (TextView) this.dialogView.findViewById(R.id.fx_home_star_tv);
            this.classifyTv = (TextView) this.dialogView.findViewById(R.id.fx_home_classfiy_tv);
            this.cancelTv = (TextView) this.dialogView.findViewById(R.id.fx_home_cancel_tv);
            this.cancelTv.setOnClickListener(this);
            this.classifyTv.setOnClickListener(this);
            this.starTv.setOnClickListener(this);
        }
        return this.dialogView;
    }

    public void showItem(CategoryAnchorItem categoryAnchorItem, int position) {
        if (this.dialog == null) {
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT sizes, so the sheet spans
            // the width and fits its content height; the dialog is built only on the first show.
            initDialog(-1, -2, true);
        }
        this.position = position;
        this.categoryItem = categoryAnchorItem;
        // The string resource is a format pattern, and the category name fills its placeholder.
        this.classifyTv.setText(String.format(getContext().getResources().getText(R.string.fx_main_classfiy_dislike).toString(), new Object[]{categoryAnchorItem.getCategory().getName()}));
        this.dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The second statistics argument marks the choice: 0 cancel, 1 star, 2 category, 3 login
        // needed; the dislike choices also attach the category id or an id read from the item.
        switch (view.getId()) {
            case R.id.fx_home_cancel_tv:
                ImStatistics.onEvent("fx_recommendtab_label_list_feedback_click", "0");
                dismissDialog();
                break;
            case R.id.fx_home_classfiy_tv:
                // A logged-out user gets the login screen and the listener is not called, but the
                // dialog still closes below.
                if (!CommonDeviceInfo.isLoggedIn()) {
                    DeviceInfo.startLogin(getContext(), 0);
                    ImStatistics.onEvent("fx_recommendtab_label_list_feedback_click", "3");
                } else {
                    if (this.feedbackListener != null) {
                        this.feedbackListener.onDislikeCategory(this.categoryItem, this.position);
                    }
                    ImStatistics.onEvent("fx_recommendtab_label_list_feedback_click", "2", String.valueOf(this.categoryItem.getCategory().getCid()));
                }
                dismissDialog();
                break;
            case R.id.fx_home_star_tv:
                if (!CommonDeviceInfo.isLoggedIn()) {
                    DeviceInfo.startLogin(getContext(), 0);
                    ImStatistics.onEvent("fx_recommendtab_label_list_feedback_click", "3");
                } else {
                    if (this.feedbackListener != null) {
                        this.feedbackListener.onDislikeStar(this.categoryItem, this.position);
                    }
                    ImStatistics.onEvent("fx_recommendtab_label_list_feedback_click", "1", String.valueOf(this.categoryItem.getKugouId()));
                }
                dismissDialog();
                break;
            default:
                break;
        }
    }
}

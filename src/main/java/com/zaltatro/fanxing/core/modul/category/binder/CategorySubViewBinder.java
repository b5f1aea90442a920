/*
 * Writes a CategoryAnchorItem's name, label, viewer count, category and cover into a
 * CategorySubView. It shows or hides the optional parts according to the flags of the
 * CategoryConfig.
 */
package com.zaltatro.fanxing.core.modul.category.binder;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;

/** Fills a live hall cell from its room. */
public class CategorySubViewBinder {

    public static void bind(int position, CategorySubView subView, CategoryAnchorItem item, CategoryConfig config) {
        // The data position: the adapter's exposure pass reads it back.
        subView.setTag(position);
        subView.getNameView().setText(item.nickName);
        subView.getLabelView().setText(item.label);
        // CategoryBiReporter applies this same test before it reports a label show.
        subView.getLabelView().setVisibility(item.canShowNewLabelString() ? View.VISIBLE : View.GONE);
        subView.getViewerView().setText(String.valueOf(item.viewerNum));
        // Both the config flag and a non-null category are needed, so getName below only runs when
        // a category exists.
        boolean showClassify = config.isShowClassfiyView() && item.getCategory() != null;
        subView.getClassifyView().setVisibility(showClassify ? View.VISIBLE : View.GONE);
        if (showClassify) {
            subView.getClassifyView().setText(item.getCategory().getName());
        }
        // The default photo shows while the cover loads and stays if loading fails.
        ImageLoader.with(subView.getContext()).load(item.imgPath).placeholder(R.drawable.fa_default_photo).into(subView.getCoverView());
        // Each of the three negative-feedback views follows its own flag, so any mix of them can
        // show.
        subView.getNegativeReportView().setVisibility(config.isEnableNegativeReport() ? View.VISIBLE : View.GONE);
        subView.getNegativePanel().setVisibility(config.isShowNegativeReport() ? View.VISIBLE : View.GONE);
        subView.getNegativeCloseView().setVisibility(config.isShowNegativeDelete() ? View.VISIBLE : View.GONE);
    }
}

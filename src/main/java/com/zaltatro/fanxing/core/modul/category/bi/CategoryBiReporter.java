/*
 * Sends live hall statistics events through Statistics.onEvent. Each event is keyed by the room
 * id, with the anchor's kugouId or the label as its second value.
 */
package com.zaltatro.fanxing.core.modul.category.bi;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.widget.CategorySubView;

/** Reports what a live hall cell shows and what is tapped. */
public class CategoryBiReporter {

    public static void reportClickEvent(CategorySubView subView, CategoryAnchorItem item) {
        Statistics.onEvent("fx_livehall_item_click", item.roomId, item.kugouId);
    }

    public static void reportShowEvent(CategorySubView subView, CategoryAnchorItem item) {
        Statistics.onEvent("fx_livehall_item_show", item.roomId, item.kugouId);
    }

    public static void reportLabelEvent(CategorySubView subView, CategoryAnchorItem item) {
        // This is the same canShowNewLabelString test the binder uses for the label's visibility,
        // so only labels that are visible are counted.
        if (item.canShowNewLabelString()) {
            Statistics.onEvent("fx_livehall_item_label_show", item.roomId, item.label);
        }
    }
}

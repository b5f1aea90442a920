/*
 * Cleans up when the full headline dialog closes. It tells the holder, drops the holder's
 * reference to the full view holder, removes the HeadlineFullViewHolder entry from
 * LiveRoomConfig.showingViews, and posts a HeadlineDismissEvent for other subscribers.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.HeadlineDismissEvent;

class HeadlineDismissListener implements DialogInterface.OnDismissListener {

    final HeadlineClickListener owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.holder.onHeadlineDialogDismiss();
        owner.holder.headlineFullViewHolder = null;
        LiveRoomConfig.showingViews.remove("HeadlineFullViewHolder");
        EventBusHolder.getInstance().post(new HeadlineDismissEvent());
    }

    HeadlineDismissListener(HeadlineClickListener owner) {
        this.owner = owner;
    }
}

/*
 * Click handler that forwards each click to HeadlineViewHolder.openKumao, passing the owner's
 * holder and the clicked view.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

class BindSenderClickListener implements android.view.View.OnClickListener {

    final HeadlineClickListener owner;

    @Override
    public void onClick(View v) {
        HeadlineViewHolder.openKumao(owner.holder, v);
    }

    BindSenderClickListener(HeadlineClickListener owner) {
        this.owner = owner;
    }
}

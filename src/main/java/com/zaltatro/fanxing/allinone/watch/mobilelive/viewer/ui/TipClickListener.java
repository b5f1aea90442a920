/*
 * Click handler that shows a toast with a fixed message through FxToast, using the owner's holder
 * for the context, and changes no state.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

class TipClickListener implements android.view.View.OnClickListener {

    final HeadlineClickListener owner;

    @Override
    public void onClick(View v) {
        FxToast.show(owner.holder.getContext(), "\u901a\u8fc7\u7ad6\u5c4f\u8ba4\u8bc1\u7684\u4e3b\u64ad\u5c06\u5c55\u793a\u6b64\u5934\u6761", 0);
    }

    TipClickListener(HeadlineClickListener owner) {
        this.owner = owner;
    }
}

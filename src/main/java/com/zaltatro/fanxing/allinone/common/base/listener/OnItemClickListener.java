/*
 * A callback for a click on a list item; it receives the clicked view and its position.
 */
package com.zaltatro.fanxing.allinone.common.base.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

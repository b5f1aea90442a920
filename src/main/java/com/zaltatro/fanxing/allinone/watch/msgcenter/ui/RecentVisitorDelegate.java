/*
 * Adds nothing to BaseActivityTracker; it only passes the activity to the parent constructor.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;

public class RecentVisitorDelegate extends BaseActivityTracker {

    public RecentVisitorDelegate(Activity activity) {
        super(activity);
    }
}

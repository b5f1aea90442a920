package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;

/** The content a RefreshFragment hosts: it gets the page's view and arguments, then loads. */
public class RefreshContent extends BaseActivityTracker {
    protected Bundle arguments;

    public RefreshContent(Activity activity) {
        super(activity);
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /** The plain content has nothing to fetch. */
    public void load() {
    }
}

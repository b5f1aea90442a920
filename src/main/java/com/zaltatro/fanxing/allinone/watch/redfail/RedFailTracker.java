package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

public class RedFailTracker {

    /** Follows one request of a page: a failure shows its message on the page, a success closes the watch. */
    private Activity activity;
    private final int pageId;

    RedFailTracker(Activity activity, int pageId) {
        this.activity = activity;
        this.pageId = pageId;
    }

    public void reportSuccess() {
        activity = null;
    }

    public void reportFail(String message) {
        if (activity != null && !activity.isFinishing()) {
            FxToast.show(activity, message, 1);
        }
    }

    public void release() {
        activity = null;
    }
}

/*
 * Fluent builder that gathers a page id and an activity and passes them to the package-private
 * RedFailTracker constructor; unset fields arrive as 0 and null, and with a null activity
 * reportFail shows nothing.
 */
package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;

/** Builds a RedFailTracker for a page. */
public class RedFailTrackerBuilder {
    private Activity activity;
    private int pageId;

    public static RedFailTrackerBuilder create() {
        return new RedFailTrackerBuilder();
    }

    public RedFailTrackerBuilder setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    public RedFailTrackerBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RedFailTracker build() {
        return new RedFailTracker(activity, pageId);
    }
}

/*
 * Adds deferred launching to the UI activity: a page URL opened while paused is held in
 * pendingLaunch and started from onResume. It also offers fragment lookup by tag.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

public class DelegateActivity extends BaseUIActivity {
    /**
     * Holds at most one launch; a second call while paused replaces the first.
     */
    protected PendingLaunch pendingLaunch;

    public static class PendingLaunch {
        public String url;
        public int pos;
        public boolean showLoading;

        public PendingLaunch(String url, int pos, boolean showLoading) {
            this.url = url;
            this.pos = pos;
            this.showLoading = showLoading;
        }
    }

    public BaseActivity getHost() {
        return this;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingLaunch != null) {
            PendingLaunch launch = pendingLaunch;
            // Cleared before the call, because startActivityAfterResumed can store a new pending
            // launch, which must not be wiped afterwards.
            pendingLaunch = null;
            startActivityAfterResumed(launch.url, launch.pos, launch.showLoading);
        }
    }

    public void startActivityAfterResumed(String url, int pos, boolean showLoading) {
        if (paused) {
            pendingLaunch = new PendingLaunch(url, pos, showLoading);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limits the VIEW intent to this app's own activities; the extras carry the position and
        // the loading flag.
        intent.setPackage(getPackageName());
        intent.putExtra("position", pos);
        intent.putExtra("showLoading", showLoading);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DelegateActivity", "no page for " + url);
        }
    }
}

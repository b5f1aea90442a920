/*
 * Forwards lifecycle and position calls to a single attached content tracker; while none is
 * attached, every call does nothing.
 */
package com.zaltatro.fanxing.allinone.common.base;

public class RefreshHelper {
    private BaseActivityTracker content;
    private boolean userVisible = true;

    public void attachContent(BaseActivityTracker content) {
        this.content = content;
    }

    /**
     * This only affects later onResume calls; setting visibility back on does not resume the
     * content by itself.
     */
    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    public void onStart() {
        if (content != null) {
            content.onStart();
        }
    }

    public void onResume() {
        if (content != null && userVisible) {
            content.onResume();
        }
    }

    public void onPause() {
        if (content != null) {
            content.onPause();
        }
    }

    public void onStop() {
        if (content != null) {
            content.onStop();
        }
    }

    /**
     * Clearing the reference after onDestroy turns every later call into a no-op until
     * attachContent supplies new content.
     */
    public void onDestroy() {
        if (content != null) {
            content.onDestroy();
            content = null;
        }
    }

    public void onPositionChanged(int position) {
        if (content != null) {
            content.onPositionChanged(position);
        }
    }
}

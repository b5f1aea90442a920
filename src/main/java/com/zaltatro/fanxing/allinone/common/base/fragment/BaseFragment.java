/*
 * A base fragment that records whether it is between onResume and onPause. It also gives
 * subclasses default hooks: no lazy load, no other activity showing, page type 0 and an empty
 * tab-reselect handler.
 */
package com.zaltatro.fanxing.allinone.common.base.fragment;

import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;

public class BaseFragment extends FocusAwareFragment {
    protected boolean isResumed;

    /**
     * The messages come from the shared pool with no target handler, so send them through a
     * Handler or use them only as data.
     */
    public static Message buildEmptyMessage(int what) {
        return Message.obtain(null, what);
    }

    public static Message buildMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    public boolean isPageGone() {
        return isHostInvalid() || isDetached() || getView() == null;
    }

    public void onTabReselected(int currentTab) {
    }

    public boolean isLazyLoad() {
        return false;
    }

    public boolean isOtherActivityShowing() {
        return false;
    }

    public int getPageType() {
        return 0;
    }
}

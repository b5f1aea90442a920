/*
 * Lets a tab container pass its visibility to the onVisibleChanged callback that the child
 * fragment inherits.
 */
package com.zaltatro.fanxing.allinone.common.base.fragment;

import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;

public class BaseTabChildFragment extends FocusAwareFragment {
    public void setTabVisible(boolean visible) {
        onVisibleChanged(visible);
    }
}

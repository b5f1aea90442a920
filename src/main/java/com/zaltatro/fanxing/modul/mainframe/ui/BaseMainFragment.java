/*
 * Tracks whether this tab fragment has focus, and lets a nested fragment ask about its parent's
 * focus instead of its own. The other hooks return defaults for subclasses to override.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;

public class BaseMainFragment extends FocusAwareFragment {
    protected boolean mFocused;

    public void onTabFocusChange(boolean hasFocus) {
        mFocused = hasFocus;
    }

    @Override
    public void onTabFocusChanged(boolean focused) {
        super.onTabFocusChanged(focused);
        // Forwards the base class's notice to onTabFocusChange, so a subclass that overrides it
        // must call super to keep mFocused current.
        onTabFocusChange(focused);
    }

    public boolean isParentFocused() {
        Fragment parent = getParentFragment();
        // Only a BaseMainFragment parent is asked; any other parent, or none, falls back to this
        // fragment's own flag.
        if (parent instanceof BaseMainFragment) {
            return ((BaseMainFragment) parent).mFocused;
        }
        return mFocused;
    }

    public void onTabAction(int count) {
    }

    public boolean isEmbeddedMode() {
        return false;
    }

    public int getJumpSource() {
        return 0;
    }

    public boolean isCoveredByOtherActivity() {
        return false;
    }
}

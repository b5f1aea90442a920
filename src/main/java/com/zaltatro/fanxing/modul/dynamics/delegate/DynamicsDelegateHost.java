/*
 * Keeps a page's parts in the order they were added and passes onResume, onPause and release to
 * each of them in that order. After release the list is empty, so later lifecycle calls reach no
 * part until parts are added again.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;

import java.util.ArrayList;
import java.util.List;

/** The parts of a dynamics page: they get the page's resume, pause and end. */
public class DynamicsDelegateHost {
    private final List<BaseActivityTracker> delegates = new ArrayList<>();

    public void addDelegate(BaseActivityTracker delegate) {
        // Null parts and parts already in the list are skipped, so a part gets each lifecycle call
        // at most once.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void onResume() {
        for (BaseActivityTracker delegate : delegates) {
            delegate.onResume();
        }
    }

    public void onPause() {
        for (BaseActivityTracker delegate : delegates) {
            delegate.onPause();
        }
    }

    public void release() {
        for (BaseActivityTracker delegate : delegates) {
            delegate.release();
        }
        delegates.clear();
    }
}

/*
 * Passes activity lifecycle calls to the registered trackers in the order they registered.
 * register skips null and any tracker already in the list. Each dispatch loops over a copy of the
 * list, so a tracker that registers another during its own callback does not break the loop, and
 * the new tracker is not called in that round.
 */
package com.zaltatro.fanxing.allinone.common.base;

import java.util.ArrayList;
import java.util.List;

public class LifecycleHelper {
    private final List<BaseActivityTracker> trackers = new ArrayList<>();

    public void register(BaseActivityTracker tracker) {
        if (tracker != null && !trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    public void dispatchStart() {
        for (BaseActivityTracker t : new ArrayList<>(trackers)) {
            t.onStart();
        }
    }

    public void dispatchResume() {
        for (BaseActivityTracker t : new ArrayList<>(trackers)) {
            t.onResume();
        }
    }

    public void dispatchPause() {
        for (BaseActivityTracker t : new ArrayList<>(trackers)) {
            t.onPause();
        }
    }

    public void dispatchStop() {
        for (BaseActivityTracker t : new ArrayList<>(trackers)) {
            t.onStop();
        }
    }

    /**
     * Removes the trackers without calling onDestroy on them, unlike release.
     */
    public void detach() {
        trackers.clear();
    }

    public void release() {
        for (BaseActivityTracker t : new ArrayList<>(trackers)) {
            t.onDestroy();
        }
        trackers.clear();
    }
}

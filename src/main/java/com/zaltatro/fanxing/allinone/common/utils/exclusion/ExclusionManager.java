/*
 * Keeps one shared instance with two lists of targets: those registered and those currently
 * holding. Each list has no duplicates and is changed only under the instance lock. createParams
 * makes a target with fixed values to pass in.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ExclusionManager {
    private static final ExclusionManager INSTANCE = new ExclusionManager();

    private final List<ExclusionTarget> registered = new ArrayList<>();
    private final List<ExclusionTarget> holders = new ArrayList<>();

    public static ExclusionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The returned provider keeps enabled and context exactly as given for its whole life.
     */
    public ParamsProvider createParams(final boolean enabled, final Context context) {
        return new ParamsProvider() {
            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    public synchronized void register(ExclusionTarget target) {
        if (target != null && !registered.contains(target)) {
            registered.add(target);
        }
    }

    /**
     * Empties both lists at once, for every target.
     */
    public synchronized void unregister() {
        registered.clear();
        holders.clear();
    }

    public synchronized void acquire(ExclusionTarget target) {
        // Only an enabled target is added; a disabled one is skipped quietly.
        if (target != null && target.isEnabled() && !holders.contains(target)) {
            holders.add(target);
        }
    }

    /**
     * Drops the target from both lists; a target found in neither is ignored.
     */
    public synchronized void release(ExclusionTarget target) {
        holders.remove(target);
        registered.remove(target);
    }
}

/*
 * Holds the launch type and step as plain ints in one eagerly built shared instance; both are zero
 * until set, and no locking guards them.
 */
package com.zaltatro.launch.core.state;

public class LaunchStateManager {
    private static final LaunchStateManager INSTANCE = new LaunchStateManager();
    private int launchType;
    private int launchStep;

    public static LaunchStateManager getInstance() {
        return INSTANCE;
    }

    public int getLaunchType() {
        return launchType;
    }

    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }

    public void setLaunchStep(int launchStep) {
        this.launchStep = launchStep;
    }
}

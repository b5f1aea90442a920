/*
 * A single static int shared across the process, starting at zero.
 */
package com.zaltatro.fanxing.common.update;

public class UpgradeHelper {
    public static int upgradeParam;
}

/*
 * Two flags, both starting at 1 until something changes them.
 */
package com.zaltatro.fanxing.allinone.common.user.helper;

import java.io.Serializable;

public class YoungModeEntity implements Serializable {
    public int liveFlag = 1;
    public int dynamicFlag = 1;
}

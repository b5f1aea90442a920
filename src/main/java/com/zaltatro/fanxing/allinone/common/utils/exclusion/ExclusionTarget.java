/*
 * A participant for ExclusionManager: an enabled flag and its Context.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

public interface ExclusionTarget {
    boolean isEnabled();

    Context getContext();
}

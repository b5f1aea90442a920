/*
 * An ExclusionTarget type; ExclusionManager.createParams makes instances with fixed values.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

public interface ParamsProvider extends ExclusionTarget {
}

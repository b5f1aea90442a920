/*
 * The callback WheelView invokes with the previous and the new current index after each change.
 */
package com.zaltatro.fanxing.allinone.common.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

/*
 * An event that carries an int mode to bus subscribers; its field is public and can be changed.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class ConstantEvents {
    public static class ModeChangedEvent {
        public int mode;

        public ModeChangedEvent(int mode) {
            this.mode = mode;
        }
    }
}

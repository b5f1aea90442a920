/*
 * Base listener with the state constants 0 (shown) and 1 (hidden) and an empty callback for
 * subclasses to override.
 */
package com.zaltatro.fanxing.allinone.common.helper.keyboard;

public class KeyboardStateListener {
    public static final int STATE_SHOW = 0;
    public static final int STATE_HIDE = 1;

    public void onKeyboardStateChanged(int state, int keyboardHeight) {
    }
}

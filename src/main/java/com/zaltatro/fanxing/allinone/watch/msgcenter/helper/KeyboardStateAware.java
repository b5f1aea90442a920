/*
 * Notified when the soft keyboard shows or hides, along with its height.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

public interface KeyboardStateAware {
    void onKeyboardChanged(boolean shown, int keyboardHeight);
}

/*
 * Callbacks for the text of an entered key and for a delete tap.
 */
package com.zaltatro.fanxing.allinone.watch.input.keyboard;

public interface OnKeyboardListener {
    void onKeyInput(String keycode);

    void onDelete();
}

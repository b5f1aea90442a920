/*
 * The hooks the live room activity calls on its delegate through its life, from creation and ready
 * content to key presses and destruction.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.view.KeyEvent;

public interface LiveRoomInOneDelegate {
    void onActivityCreate(FALiveRoomInOneActivity activity);

    void onContentReady(FALiveRoomInOneActivity activity);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityDestroy();

    void onHomeStyleSwitching();

    void scheduleGuideCheck();
}

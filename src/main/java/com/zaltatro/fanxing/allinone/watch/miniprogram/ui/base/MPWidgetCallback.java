package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

/** What the room does when a floating mini program is opened or closed. */
public interface MPWidgetCallback {
    void onMiniAppOpen(MPRunningEntity entity);

    void onMiniAppClosed(MPRunningEntity entity);
}

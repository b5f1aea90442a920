package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

/** The floating box of the room's running mini programs, as its cards see it. */
public interface MPRunningWidget {
    void addRunningEntity(MPRunningEntity entity);

    void dismiss();

    void slideToRight();
}

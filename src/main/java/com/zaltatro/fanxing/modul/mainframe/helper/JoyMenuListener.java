/*
 * Callbacks for a joy menu: a clicked config with its group and center indexes, plus open and
 * close events.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;

public interface JoyMenuListener {
    void onItemClick(JoyMenuConfigEntity config, int groupIndex, int centerIndex);
    void onOpen();
    void onClose();
}

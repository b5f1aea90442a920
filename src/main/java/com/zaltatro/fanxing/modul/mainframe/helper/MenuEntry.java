package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A menu item handed to an ItemReadyListener when it is selected. */
public class MenuEntry implements BaseEntity {
}

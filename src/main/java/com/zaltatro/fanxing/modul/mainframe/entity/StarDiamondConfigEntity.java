/*
 * Two public int settings, both 0 until they are filled from outside.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarDiamondConfigEntity implements BaseEntity {
    public int aOpen;
    public int firstView;
}

/*
 * Mutable holder with public fields: category and sub-category ids, the anchor item, its list
 * position and the room's extra statistics data.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;

/** One exposed room whose stay time ExposureDurationTracker reports. */
public class ExposureDurationExtraEntity {
    public int cid;
    public int subCid;
    public CategoryAnchorItem info;
    public int position;
    public BaseRoomBiExtra extra;
}

/*
 * Settings for opening the not-interested panel on one cell: the callback that shows it, the close
 * view, the cell position and three ids. Every field is final except checkFollow.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.callback.NegativeReportCallback;

public class NegativeReportConfigEntity {
    public final NegativeReportCallback callback;
    public final View closeView;
    public final int position;
    public final long roomId;
    public final long kugouId;
    public final long userId;
    /**
     * When true, NegativeReportHelper.show refuses to open the panel if the star is followed; it
     * is false until setCheckFollow changes it.
     */
    public boolean checkFollow;

    public NegativeReportConfigEntity(NegativeReportCallback callback, View closeView, int position, long roomId, long kugouId, long userId) {
        this.callback = callback;
        this.closeView = closeView;
        this.position = position;
        this.roomId = roomId;
        this.kugouId = kugouId;
        this.userId = userId;
    }

    public void setCheckFollow(boolean checkFollow) {
        this.checkFollow = checkFollow;
    }
}

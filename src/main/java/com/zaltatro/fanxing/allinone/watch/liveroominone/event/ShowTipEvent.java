package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomTipsView;

/** A tip for the room's tip line. */
public class ShowTipEvent {
    public final RoomTipsView.TipInfo tipInfo;

    public ShowTipEvent(RoomTipsView.TipInfo tipInfo) {
        this.tipInfo = tipInfo;
    }
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity;

/** The stage's volume packet (from the stream's side information), posted on the event bus. */
public class TalentShowPacket {
    private TsPacketData data;

    public TalentShowPacket(TsPacketData data) {
        this.data = data;
    }

    public TsPacketData getData() {
        return data;
    }
}

package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

/** Posted when the seats' speaking levels change; the seat views read them from locationInfo. */
public class MicVolumeUpdateEntity {
    public final MicLocationInfoEntity locationInfo;

    public MicVolumeUpdateEntity(MicLocationInfoEntity locationInfo) {
        this.locationInfo = locationInfo;
    }
}

/*
 * Event wrapping a whole mic-location snapshot. hasChanged is not set by the constructor, so it
 * stays false until a sender assigns it.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

public class MicLocationEvent {
    public MicLocationInfoEntity locationInfo;
    public boolean hasChanged;

    public MicLocationEvent(MicLocationInfoEntity locationInfo) {
        this.locationInfo = locationInfo;
    }

}

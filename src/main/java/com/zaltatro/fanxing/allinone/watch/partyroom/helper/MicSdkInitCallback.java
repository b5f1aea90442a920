package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomLogger;
import com.zaltatro.fanxing.mic.LiveMicApi;

/** Hears whether the mic SDK started, for the party room's log; holds the app's mic-token helper. */
public class MicSdkInitCallback implements LiveMicApi.SdkInitCallback {
    private final MicTokenCallback tokenCallback;

    public MicSdkInitCallback(MicTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onInitResult(int micApiType, boolean success) {
        PartyRoomLogger.log("MicSdkInitCallback", "sdk " + micApiType + (success ? " started" : " failed")
                + (tokenCallback == null ? ", no token helper" : ""));
    }
}

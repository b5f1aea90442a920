package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.Manifest;
import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionRequest;

/** Asks for what going on a party mic needs: the microphone and the camera. */
public class PartyPermissionHelper {
    public interface Callback extends PermissionRequest.Callback {
    }

    public static void request(Activity activity, Callback callback) {
        new PermissionRequest(activity)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .setCallback(callback)
                .request();
    }
}

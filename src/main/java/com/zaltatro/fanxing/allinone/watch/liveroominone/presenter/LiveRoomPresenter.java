/*
 * Keeps a room id fixed at construction and a weak reference to the attached activity, which
 * detach drops. The weak reference lets the activity be collected even while attached.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.presenter;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class LiveRoomPresenter {
    private final String roomId;
    private WeakReference<Activity> host;

    public LiveRoomPresenter(String roomId) {
        this.roomId = roomId;
    }

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public void detach() {
        host = null;
    }

    public String getRoomId() {
        return roomId;
    }
}

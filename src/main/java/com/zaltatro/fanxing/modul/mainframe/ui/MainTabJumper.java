package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.modul.mainframe.event.RoomJumpReadyEvent;

/** 处理首页 tab 分类间的直播间跳转 */
public class MainTabJumper extends BaseActivityTracker {
    /**
     * Per instance. Set once this instance receives a RoomJumpReadyEvent, after which
     * handleJumpIntent jumps straight away.
     */
    private boolean eventReceived;
    private MainFrameHost host;
    /**
     * -1 means no jump is recorded.
     */
    private int pendingJumpType = -1;
    private RoomJumpListener jumpListener;

    public MainTabJumper(Activity host, MainFrameHost mainFrameHost, RoomJumpListener listener) {
        super(host);
        this.host = mainFrameHost;
        this.jumpListener = listener;
    }

    /** 处理前面跳转来的 intent */
    public void handleJumpIntent(Intent intent) {
        if (intent == null || host == null || host.getCurrentTab() == null) return;
        if (intent.hasExtra("mainSubTabCid") && intent.hasExtra("autoJump")) {
            int tabCid = intent.getIntExtra("mainSubTabCid", -1);
            // Only recorded when the cid names the current tab.
            int jumpType = intent.getIntExtra("autoJump", -1);
            if (tabCid == -1 || jumpType == -1) return;
            if (tabCid == host.getCurrentTab().getcId()) {
                // The extras are removed so the same intent cannot trigger a second jump.
                intent.removeExtra("mainSubTabCid");
                intent.removeExtra("autoJump");

                // Jump now only if the ready event has already arrived. Otherwise
                // onEventMainThread performs the recorded jump.
                if (jumpListener != null && eventReceived) {
                    jumpListener.jumpInRoom(jumpType);
                } else {
                    pendingJumpType = jumpType;
                }
            }
        }
    }

    /**
     * 收到事件后，执行之前记录的跳转
     */
    public void onEventMainThread(RoomJumpReadyEvent event) {
        eventReceived = true;
        // pendingJumpType is reset here, so later events do not repeat the same jump.
        if (pendingJumpType != -1 && jumpListener != null) {
            int jumpType = pendingJumpType;
            pendingJumpType = -1;
            jumpListener.jumpInRoom(jumpType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, events no longer reach the listener.
        jumpListener = null;
    }


    public interface RoomJumpListener {
        void jumpInRoom(int jumpType);
    }
}

/*
 * Sends the user into a live room chosen by the server, triggered on the first app start. The
 * constructor reads a persisted first-start flag; when it is true and a handler exists, it stores
 * false, nulls the static copy and requests a diversion room 500 ms later. handleRoomEntity stores
 * the room id and source, marks the delegate ready and schedules enterRoom 500 ms later. onResume
 * reschedules if entry has not happened yet. enterRoom clears ready, so each received entity leads
 * to at most one entry.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.protocol.DiversionToRoomProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.DiversionToRoomEntity;

public class DiversionToRoomDelegate extends BaseActivityTracker {
    private static final String TAG = DiversionToRoomDelegate.class.getSimpleName();
    /**
     * Static copy of the persisted first-start value. It becomes null only when this process ran
     * the first-start request, and onResume enters a room only while it is null.
     */
    private static Object firstStartFlag;
    private Handler handler;
    private String roomId;
    /**
     * Set when a room entity arrives and cleared when the room is entered, which blocks repeated
     * entries.
     */
    private volatile boolean ready;
    private Source source;
    private String sourceEvent;
    private Runnable enterRoomTask = new Runnable() {
        @Override
        public void run() {
            enterRoom();
        }
    };

    public DiversionToRoomDelegate(Activity activity, Handler handler) {
        super(activity);
        this.handler = handler;
        // The stored value is switched to false before the request is sent, so a later launch does
        // not repeat it even if this request fails.
        firstStartFlag = PreferenceUtils.get(context, "KEY_DIVERSION_TO_ROOM_IS_FIRST_START", Boolean.TRUE);
        if (Boolean.TRUE.equals(firstStartFlag) && this.handler != null) {
            PreferenceUtils.put(context, "KEY_DIVERSION_TO_ROOM_IS_FIRST_START", Boolean.FALSE);
            firstStartFlag = null;
            DebugLog.debug("DiversionToRoomDelegate", "ready to filter folder");
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestDiversionRoom();
                }
            }, 500);
        }
    }

    /**
     * 请求直播间进场任务
     */
    private void requestDiversionRoom() {
        DebugLog.debug(TAG,"diversionToRoomByProtocol apply");
        DiversionToRoomProtocol protocol = new DiversionToRoomProtocol();
        protocol.request(new DiversionToRoomProtocol.Callback() {
            @Override
            public void onSuccess(DiversionToRoomEntity entity) {
                DebugLog.debug(TAG,"diversionToRoomByProtocol success:"+entity);
                handleRoomEntity(entity);
            }

            @Override
            public void onFail() {
                DebugLog.debug(TAG,"diversionToRoomByProtocol fail");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean canEnter = firstStartFlag == null && ready && !TextUtils.isEmpty(roomId);
        DebugLog.debug("DiversionToRoomDelegate", "onResume: " + canEnter);

        if (canEnter) {
            tryEnterRoom();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacks(enterRoomTask);
        }
    }

    public void handleRoomEntity(DiversionToRoomEntity entity) {
        ready = true;
        // A diversion source of "3" selects the PK-addition source and its statistics event. An
        // empty source clears both, and any other value leaves the previous pair unchanged.
        roomId = String.valueOf(entity.getRoomId());
        if (TextUtils.isEmpty(entity.getDiversionSource())) {
            source = null;
            sourceEvent = null;
        } else if (entity.getDiversionSource().equals("3")) {
            source = Source.KAN_PK_ADDITION_DIVERSION;
            sourceEvent = "fx_live_pk_addition_start_app";
        }
        tryEnterRoom();
    }

    private void tryEnterRoom() {
        if (!isDestroyed() && ready && !TextUtils.isEmpty(roomId) && handler != null) {
            // Removing before posting leaves only one pending entry when both handleRoomEntity and
            // onResume schedule it.
            handler.removeCallbacks(enterRoomTask);
            handler.postDelayed(enterRoomTask, 500);
        }
    }

    // enter live room
    private void enterRoom() {
        // Clearing ready first turns later onResume and tryEnterRoom calls into no-ops until a new
        // entity arrives.
        ready = false;
        DebugLog.debug("DiversionToRoomDelegate", "enterLiveRoom: " + roomId);
        LiveRoomHelper.startRoom(context, roomId, 2, 0, null, null, 0, source);
        if (!TextUtils.isEmpty(sourceEvent)) {
            Statistics.onEvent(context.getApplicationContext(), sourceEvent);
        }
    }

}

/*
 * Links the room to the floating mini-program box. registerSocketListener stores the room id,
 * onEnterRoom fetches the running list and passes it to the widget, and the widget's open and
 * close callbacks either open the program or post a close request. The room id must be stored
 * before entering, since both requests send it; until then it is 0. The close request's result is
 * ignored.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPSuspendWidget;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPWidgetCallback;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The room's running mini programs: on entering, the room's list goes to the floating box; an app
 * opened from the box opens, one closed from it is closed for the user in this room.
 */
public class MPRoomRunningHelper extends BaseDelegate implements MPWidgetCallback {
    /**
     * Set by the caller; while it is null, a fetched list is dropped.
     */
    private MPSuspendWidget widget;
    private int roomId;

    public MPRoomRunningHelper(Activity activity, LiveMediaController controller) {
        super(activity, controller);
    }

    public void setWidget(MPSuspendWidget widget) {
        this.widget = widget;
    }

    /**
     * Only the id is taken here; no listener is registered.
     */
    @Override
    public void registerSocketListener(long roomId) {
        this.roomId = (int) roomId;
    }

    @Override
    public void onEnterRoom(long starKugouId) {
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/mini_program/running")
                .param("roomId", roomId).param("kugouId", CommonDeviceInfo.getKugouId()).get()
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONArray list = json.optJSONArray("list");
                        // An invalid host, a missing widget, or an absent or empty list leaves the
                        // widget as it was, so an empty reply never clears cards already shown.
                        if (isHostInvalid() || widget == null || list == null || list.length() == 0) {
                            return;
                        }
                        // The TypeToken keeps the element type, so Gson builds MPRunningEntity
                        // objects rather than maps. A JSON field missing from an item leaves that
                        // field at its default.
                        List<MPRunningEntity> entities = new Gson().fromJson(list.toString(), new TypeToken<List<MPRunningEntity>>() {
                        }.getType());
                        widget.updateEntities(entities);
                    }

                    // A failed fetch is silent and is not retried; the box keeps whatever it
                    // showed before.
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
    }

    @Override
    public void onMiniAppOpen(MPRunningEntity entity) {
        // Opens the program for this room by its id. The entity must be non-null.
        AppActivityManager.openMiniProgram(getActivity(), entity.miniAppId, roomId);
    }

    @Override
    public void onMiniAppClosed(MPRunningEntity entity) {
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/mini_program/close").post()
                .param("roomId", roomId).param("miniAppId", entity.miniAppId).param("kugouId", CommonDeviceInfo.getKugouId())
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
    }
}

/*
 * Builds the intent that opens the live room activity. obtain gives a fresh router. Each setter
 * stores one value in a Bundle and returns the router for chaining. An optional room list entity
 * chooses the room. enter, enterRandom and enterAsHome all go through buildIntent, which puts the
 * room's id, name, kugou id and user id first and then copies every stored parameter on top.
 */
package com.zaltatro.fanxing.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

public class FALiveRoomRouter {
    private MobileLiveRoomListEntity entity;
    /**
     * Copied onto the intent after the room extras, so a key here equal to a room extra's key
     * wins.
     */
    private final Bundle params = new Bundle();

    public static FALiveRoomRouter obtain() {
        // A new router each call, so parameters never leak from one launch to the next.
        return new FALiveRoomRouter();
    }

    public FALiveRoomRouter setLiveRoomListEntity(MobileLiveRoomListEntity entity) {
        this.entity = entity;
        return this;
    }

    public FALiveRoomRouter setRefer(int refer) {
        params.putInt("KEY_FROM_OUT_REFERER", refer);
        return this;
    }

    public FALiveRoomRouter setFAKeySource(Source source) {
        params.putSerializable("KEY_FA_SOURCE", source);
        return this;
    }

    public FALiveRoomRouter setCategorySource(int categoryId, String categoryKey) {
        params.putInt("KEY_CATEGORY_ID", categoryId);
        params.putString("KEY_CATEGORY_KEY", categoryKey);
        return this;
    }

    public FALiveRoomRouter setLiveRoomType(LiveRoomType type) {
        // Stores the enum constant's name; a null type throws NullPointerException here.
        params.putString("KEY_LIVE_ROOM_TYPE", type.name());
        return this;
    }

    public FALiveRoomRouter setNotificationIdAndType(String notificationId, String notifyType) {
        params.putString("KEY_FROM_NOTIFICATION_ID", notificationId);
        params.putString("KEY_NOTIFY_TYPE", notifyType);
        return this;
    }

    public FALiveRoomRouter setForbAnim(boolean forbAnim) {
        params.putBoolean("KEY_FORB_ANIM", forbAnim);
        return this;
    }

    public FALiveRoomRouter setIsShowIMCenter(boolean show) {
        params.putBoolean("KEY_IS_SHOW_IM_CENTER", show);
        return this;
    }

    public FALiveRoomRouter isFromKugouVip(boolean fromKugouVip) {
        params.putBoolean("KEY_FROM_KUGOU_VIP", fromKugouVip);
        return this;
    }

    public FALiveRoomRouter setIsPartyRoom(boolean partyRoom) {
        params.putBoolean("KEY_IS_PARTY_ROOM", partyRoom);
        return this;
    }

    public FALiveRoomRouter setIsFromStrangeBrowser(boolean fromStrangeBrowser) {
        params.putBoolean("KEY_FROM_STRANGE_BROWSER", fromStrangeBrowser);
        return this;
    }

    public FALiveRoomRouter isFromCardGame(boolean fromCardGame) {
        params.putBoolean("KEY_FROM_CARD_GAME", fromCardGame);
        return this;
    }

    public FALiveRoomRouter setSalesUrlWithPosition(String url) {
        params.putString("KEY_SALES_URL", url);
        return this;
    }

    public FALiveRoomRouter setSalesUrlH5Type(boolean h5Type) {
        params.putBoolean("KEY_SALES_URL_H5", h5Type);
        return this;
    }

    public FALiveRoomRouter setLastRoomId(long roomId) {
        params.putLong("KEY_LAST_ROOM_ID", roomId);
        return this;
    }

    public FALiveRoomRouter setLastRoomKugouId(long kugouId) {
        params.putLong("KEY_LAST_ROOM_KUGOU_ID", kugouId);
        return this;
    }

    public FALiveRoomRouter setLastRoomType(int roomType) {
        params.putInt("KEY_LAST_ROOM_TYPE", roomType);
        return this;
    }

    public FALiveRoomRouter setLastRoomNickName(String nickName) {
        params.putString("KEY_LAST_ROOM_NICK_NAME", nickName);
        return this;
    }

    public FALiveRoomRouter setParam(String key, String value) {
        // Plain string entry. It replaces any value a typed setter stored under the same key.
        params.putString(key, value);
        return this;
    }

    public void enter(Context context) {
        Intent intent = buildIntent(context);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void enterRandom(Activity activity) {
        // These keys stay in params, so a later enter on the same router opens a random room too.
        params.putString("KEY_ROOM_KIND", "action_open_random_liveroom");
        if (entity != null) {
            params.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", entity.getListPageType());
        }
        enter(activity);
    }

    public void enterAsHome(Activity activity, int requestCode, Bundle extras, String delegateClassName) {
        Intent intent = buildIntent(activity);
        if (extras != null) {
            // Caller extras go in after buildIntent's params, so they override same-named keys.
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_LIVE_ROOM_DELEGATE", delegateClassName);
        // Started for a result, so only an Activity is accepted and no new-task flag is added.
        activity.startActivityForResult(intent, requestCode);
    }

    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, FALiveRoomInOneActivity.class);
        long roomId = 0L;
        String nickName = null;
        long kugouId = 0L;
        long userId = 0L;
        // The room is chosen in one of two ways. If the entity's current position room id is above
        // 0, it takes the list entry with that id. Otherwise it takes the first non-null entry.
        // With current 0 and list [null, room 42], room 42 is chosen. If current is 7 and no entry
        // has id 7, the id stays 7 with no name and zero ids.
        if (entity != null) {
            roomId = entity.getCurrentPositionRoom();
            if (entity.getLiveRoomLists() != null) {
                for (HomeRoom room : entity.getLiveRoomLists()) {
                    if (room != null && (roomId <= 0 || room.getRoomId() == roomId)) {
                        roomId = room.getRoomId();
                        nickName = room.getNickName();
                        kugouId = room.getKugouId();
                        userId = room.userId;
                        break;
                    }
                }
            }
        }
        // Always written, even with no entity: room id 0, a null name and zero ids.
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, roomId);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_NAME, nickName);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, kugouId);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_USER_ID, userId);
        // Added last, so parameters override the room extras above on a shared key.
        intent.putExtras(params);
        return intent;
    }
}

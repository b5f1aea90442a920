/*
 * Fluent builder that enters a live room by user id through FALiveRoomRouter. The setters only
 * store values, so enter() must be the last call, and with a null context or an id of 0 or below
 * it does nothing. When fromMsgCenter is set, the entry is tagged with the message-center source.
 */
package com.zaltatro.fanxing.allinone.watch.room;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

public class ChatRoomEnter {
    private final Context context;
    private boolean fromMsgCenter;
    private long kugouId;

    private ChatRoomEnter(Context context) {
        this.context = context;
    }

    public static ChatRoomEnter with(Context context) {
        return new ChatRoomEnter(context);
    }

    public ChatRoomEnter setFromMsgCenter(boolean fromMsgCenter) {
        this.fromMsgCenter = fromMsgCenter;
        return this;
    }

    public ChatRoomEnter setKugouId(long kugouId) {
        this.kugouId = kugouId;
        return this;
    }

    public void enter() {
        if (context == null || kugouId <= 0) {
            return;
        }
        // The room entity carries only the id; the other arguments are passed as 0 and empty
        // strings.
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(kugouId, 0, "", ""));
        // Message-center entries get their own source key and ask the room to show the IM center.
        if (fromMsgCenter) {
            router.setFAKeySource(Source.FX_IM_MSG_CENTER_ENTER).setIsShowIMCenter(true);
        }
        router.enter(context);
    }
}

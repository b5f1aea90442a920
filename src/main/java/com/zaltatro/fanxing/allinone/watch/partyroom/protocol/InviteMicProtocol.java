/*
 * Invites a user in a room to take a mic seat or a guest seat. It POSTs the room id, the target id
 * and an invite type under the invite_mic config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:邀请连麦
 */
public class InviteMicProtocol extends BaseHttpProtocol {


    public InviteMicProtocol(Context context) {
        super(context);
    }

    /**
     * Source retention only. These values are Strings, "1" for mic and "2" for guest, and request
     * sends inviteType as that string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InviteType{
        String TYPE_MIC = "1";//上麦
        String TYPE_GUEST = "2";//上宾席
    }

    /**
     * targetId is sent under the name targetKugouId. inviteType is passed through without being
     * checked against InviteType, so a null or other string reaches the builder as is.
     */
    public void request(int roomId, long targetId, String inviteType, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/inviteMic").post()
                .param("roomId", Integer.valueOf(roomId))
                .param("targetKugouId", Long.valueOf(targetId))
                .param("inviteType", inviteType)
                .configKey(new FxConfigKey("api.fx.multi_party.invite_mic"))
                .execute(responseCallback);
    }
}

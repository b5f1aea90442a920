/*
 * Saves a party room's info with a single POST. PrSaveWrapEntity, holding the room id, people
 * count, home fields and audience ids, is serialized as a JSON body. Login params come from
 * BaseHttpProtocol, and the user id, app id and token are also sent as headers.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrSaveWrapEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class PartyRoomSaveProtocol extends BaseHttpProtocol {
    public PartyRoomSaveProtocol(Context context) {
        super(context);
    }

    /**
     * JsonUtil serializes the wrapper, and the string becomes a UTF-8 body declared as
     * application/json.
     */
    public void saveRoomInfo(int roomId, String onlinePeopleNum, String homeCountry, String homeIcon, List<Long> audiences, ApiCallback callback) {
        String json = JsonUtil.toJson(new PrSaveWrapEntity(roomId, onlinePeopleNum, homeCountry, homeIcon, audiences));
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        // The header values are read at call time from ServiceFacade and AppConstants2.APP_ID.
        HttpRequestBuilder request = HttpRequestBuilder.create().url("https://fx.service.zaltatro.com/platform/multiparty/partyService/room/saveRoomInfo").entity(entity).post().params(getLoginParams()).header(new BasicHeader("kgid", String.valueOf(ServiceFacade.getKugouId()))).header(new BasicHeader("appid", String.valueOf(AppConstants2.APP_ID))).header(new BasicHeader("token", ServiceFacade.getToken())).contentType("application/json").configKey(new FxConfigKey("api.fx.multi_party.save_room_info"));
        request.execute(callback);
    }
}

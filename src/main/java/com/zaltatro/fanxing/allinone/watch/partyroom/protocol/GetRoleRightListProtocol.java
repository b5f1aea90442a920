/*
 * Checks the user's role rights in a room with a GET keyed by the room id, under the
 * get_role_right_list config key. The callback is typed to a PhpRetEntity wrapping
 * RoleRightEntity, which is how the result reaches the caller.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RoleRightEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description:判断用户房间的角色权限
 */
public class GetRoleRightListProtocol extends BaseHttpProtocol {

    public GetRoleRightListProtocol(Context context) {
        super(context);
    }

    /**
     * No login parameters are merged here; roomId is the only value set explicitly.
     */
    public void request(int roomId, ServiceCallback<PhpRetEntity<RoleRightEntity>> callback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/getRoleRightList").get()
                .param("roomId", Integer.valueOf(roomId))
                .configKey(new FxConfigKey("api.fx.multi_party.get_role_right_list"))
                .execute(callback);
    }
}

/*
 * Pages through party lists of one of two kinds named by ListType. It sends a GET with the list
 * type, page, row count and login parameters under the get_party_list config key.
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
 * Description: 获取小窝列表
 */
public class GetPartyListProtocol extends BaseHttpProtocol {

    public GetPartyListProtocol(Context context) {
        super(context);
    }

    /**
     * Source retention only, so nothing enforces these values at runtime; request sends whatever
     * type it receives.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType{
        int TYPE_MINE = 1;//我的小窝
        int TYPE_MY_HOSTED = 2;//我驻守的小窝
    }

    /**
     * type, page and rows are autoboxed by the param calls. No bounds are checked, so zero or
     * negative page and rows values go out unchanged.
     */
    public void request(int type, int page, int rows, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/list/getPartyList").get()
                .param("listType", type)
                .param("page", page)
                .param("rows", rows)
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.get_party_list"))
                .execute(responseCallback);
    }
}

/*
 * Sends the user's reply to another user's relation invite as a POST with the inviter's id and a
 * reply type, under the relation_answer_invite config key. AnswerType names the two reply values.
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
 * Description:回复邀请关系
 */
public class AnswerRelationInviteProtocol extends BaseHttpProtocol {

    public AnswerRelationInviteProtocol(Context context) {
        super(context);
    }

    /**
     * Source retention only: the annotation leaves no trace at runtime, so nothing checks type
     * values when request runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnswerType{
        int TYPE_ACCEPT = 1;
        int TYPE_REJECT = 2;
    }

    /**
     * fromKugouId and type are boxed and sent as given. request does not check that type is
     * TYPE_ACCEPT or TYPE_REJECT.
     */
    public void request(long fromKugouId, int type, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/relation/answerInvite").post()
                .param("fromKugouId", Long.valueOf(fromKugouId))
                .param("type", Integer.valueOf(type))
                .configKey(new FxConfigKey("api.fx.multi_party.relation_answer_invite"))
                .execute(responseCallback);
    }
}

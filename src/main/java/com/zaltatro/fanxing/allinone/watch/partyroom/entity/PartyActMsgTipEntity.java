package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** An activity tip of a party room (socket 304709): text, picture, gradient colours and the page it opens. */
public class PartyActMsgTipEntity implements BaseEntity {
    public String awardMsg;
    public String awardPic;
    public String bgColorStart;
    public String bgColorEnd;
    public String url;

    @Override
    public String toString() {
        return "PartyActMsgTipEntity{awardMsg='" + awardMsg + "', url='" + url + "'}";
    }
}

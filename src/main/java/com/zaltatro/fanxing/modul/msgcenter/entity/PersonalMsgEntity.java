/*
 * Extends MsgRecommendCenterEntity with height, sign and certification fields and an isComplete
 * flag that starts false, and reports entity type 13.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;

public class PersonalMsgEntity extends MsgRecommendCenterEntity {

    public int height;
    public String sign;
    public int certification;

    public boolean isComplete = false;

    @Override
    public int getEntityType() {
        return 13;
    }
}

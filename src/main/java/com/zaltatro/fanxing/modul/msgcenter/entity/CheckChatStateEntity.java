/*
 * Holds the button type from a chat-state check; isPickUpUseful returns true only when buttonType
 * is 1.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class CheckChatStateEntity implements BaseEntity {

    public int buttonType;

    public boolean isPickUpUseful() {
        return buttonType == 1;
    }
}

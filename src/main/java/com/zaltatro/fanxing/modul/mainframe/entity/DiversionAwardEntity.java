/*
 * Holds one prize's data: name, count, type, image, ticket number and how it is claimed. It has
 * only getters and no setters, so its fields are filled from outside the class.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DiversionAwardEntity implements BaseEntity {
    private String prizeName;
    private String prizeNum;
    /**
     * Starts at -1, so a reader that never sets the type sees -1 rather than 0.
     */
    private int prizeType = -1;
    private String prizeImg;
    private String ticketNum;
    private String receiveUrl;
    private String receiveMsg;
    private int isShowHelp;

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeNum() {
        return prizeNum;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public String getReceiveMsg() {
        return receiveMsg;
    }

    public int getIsShowHelp() {
        return isShowHelp;
    }
}

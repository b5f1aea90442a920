package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A talent show's state (socket 304104 or the detail request): its stage (type: READY,
 * START_LINK_MIC, ONGOING, WILL_NEXT, CLOSE_VOTE, MVP, MULTMIC_OVER), the star performing, the next
 * star, and the seconds (delay) the switch to another star waits.
 */
public class TalentShowSocketEntity implements BaseEntity {
    public String type = "";
    public long kugouId;
    public long nextKugouId;
    public int countdown;
    public int delay;
    public String channelId = "";
    public String multiId = "";
    public String msg = "";
    public List<MicStarDetailInfo> micStarList = new ArrayList<>();
    public PkResultEntity pkResult;

    public boolean isAlreadyOver() {
        return "MULTMIC_OVER".equalsIgnoreCase(type);
    }

    public boolean isWillNext() {
        return "WILL_NEXT".equalsIgnoreCase(type);
    }

    /** A star steps onto the stage (the link mic starts). */
    public boolean isEntering() {
        return "START_LINK_MIC".equalsIgnoreCase(type);
    }

    public boolean isVoteClosing() {
        return "CLOSE_VOTE".equalsIgnoreCase(type);
    }

    public boolean isAfterMvp() {
        return "MVP".equalsIgnoreCase(type) || isAlreadyOver();
    }

    /** A later "next star" notice while a switch waits: the waiting entity takes its next star and timing. */
    public void appendWillNext(TalentShowSocketEntity next) {
        if (next == null) {
            return;
        }
        nextKugouId = next.nextKugouId;
        countdown = next.countdown;
        delay = next.delay;
        msg = next.msg;
    }

    @Override
    public String toString() {
        return "TalentShow{" + type + ", star " + kugouId + ", next " + nextKugouId + ", multiId " + multiId + "}";
    }

    /** The PK's result, once the show has its MVP. */
    public PkResultEntity getPkResult() {
        return pkResult;
    }
}

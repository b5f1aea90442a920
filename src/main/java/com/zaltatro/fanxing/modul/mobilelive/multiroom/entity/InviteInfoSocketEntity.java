package com.zaltatro.fanxing.modul.mobilelive.multiroom.entity;

import java.util.List;

/** An invitation to a talent show (socket 304102): the show and the stars asking. */
public class InviteInfoSocketEntity {
    public String multiId;
    public List<Inviter> inviteList;

    public static class Inviter {
        public long kugouId;
        public String nickName;
    }

    public boolean isValidInvite() {
        return multiId != null && !multiId.isEmpty() && inviteList != null && !inviteList.isEmpty();
    }
}

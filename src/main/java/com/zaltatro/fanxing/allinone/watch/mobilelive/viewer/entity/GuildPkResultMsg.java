/*
 * MobileSocketEntity for a guild PK result. For each of a red and a blue side, content keeps
 * rounds won, name, status and icon, plus the PK type and a list of GuildPkRoleEntity roles.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.GuildPkRoleEntity;
import java.util.List;

public class GuildPkResultMsg extends MobileSocketEntity {

    public Content content;

    public static class Content {
        public int pkType;
        public int redClanWinRound;
        public int blueClanWinRound;
        public String redClanName;
        public String blueClanName;
        public int redClanStatus;
        public int blueClanStatus;
        public String redClanIcon;
        public String blueClanIcon;
        public List<GuildPkRoleEntity> roles;
    }
}

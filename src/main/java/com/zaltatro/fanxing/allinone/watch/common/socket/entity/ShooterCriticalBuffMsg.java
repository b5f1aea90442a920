/*
 * Holds a pushed socket message whose fields sit on the message itself rather than in a nested
 * content object: a star id, names, a total and prizes.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import java.util.List;

public class ShooterCriticalBuffMsg extends MobileSocketEntity {

    public long starId;
    public String userName;
    public String starName;
    public String gameName;
    public long total;
    public List<Prize> prizeList;

    public static class Prize {
        public String name;
        public int num;
        public String icon;
    }
}

/*
 * Holds a pushed socket message with a room, user and star names, a game name, a total and a prize
 * list, each prize with name, count and picture. The drawables map is transient, so Java
 * serialization skips it, and each new Content starts it empty.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import android.graphics.drawable.Drawable;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmLuckyMsg extends MobileSocketEntity {


    public Content content;

    public static class Content {
        public long roomId;
        public String userName;
        public String starName;
        public String gameName;
        public long total;
        public List<Prize> prizeList;
        /** The prize images shown so far, by their marker in the text. */
        public transient Map<String, Drawable> drawables = new HashMap<>();
    }

    public static class Prize {
        public String prizeName;
        public int prizeNum;
        public String prizePic;
    }
}

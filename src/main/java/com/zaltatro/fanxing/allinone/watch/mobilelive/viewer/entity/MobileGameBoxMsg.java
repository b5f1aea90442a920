/*
 * MobileSocketEntity with a sender name and a list of prizes, each a name and a count.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import java.util.List;

public class MobileGameBoxMsg extends MobileSocketEntity {
    public String sendername;
    public List<Prize> prizeList;

    public static class Prize {
        public String name;
        public int num;
    }
}

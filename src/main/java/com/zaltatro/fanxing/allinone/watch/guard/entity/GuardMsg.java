/*
 * A socket message carrying an isBigGuard flag and a Content block with sendername, days and an
 * int annualFee.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class GuardMsg extends MobileSocketEntity {
    public boolean isBigGuard;
    public Content content;

    public static class Content {
        public String sendername;
        public int days;
        public int annualFee;
    }
}

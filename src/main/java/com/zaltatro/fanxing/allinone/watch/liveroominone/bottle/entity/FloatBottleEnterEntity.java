/*
 * A socket message whose payload is a nested Content with a single content string; the outer
 * content stays null until filled.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class FloatBottleEnterEntity extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String content;
    }
}

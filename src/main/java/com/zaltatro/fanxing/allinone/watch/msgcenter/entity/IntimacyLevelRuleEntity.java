/*
 * Holds a level, plus a static lookup that maps a message type to a compact code.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class IntimacyLevelRuleEntity implements BaseEntity {
    public int level;

    /**
     * Maps 1, 2, 4 and 11 to 1, 2, 3 and 4; any other input, for example 3, gives 0.
     */
    public static int msgTypeTranslate(int fxMsgType) {
        switch (fxMsgType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            case 11:
                return 4;
            default:
                return 0;
        }
    }
}

/*
 * Holder for a list of message arrays, used by multi-list callbacks.
 */
package com.zaltatro.common.msgcenter.entity;

import java.util.List;

public class MsgMultiListEntity {
    public List<MsgEntity[]> mMultiMsgList;
}

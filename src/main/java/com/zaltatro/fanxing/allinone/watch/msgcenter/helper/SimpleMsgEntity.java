/*
 * Minimal BaseMsgEntity that passes every constructor argument to the base class and adds a title
 * that starts as an empty string rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

public class SimpleMsgEntity extends BaseMsgEntity {
    protected String title = "";

    public SimpleMsgEntity(String text, int type, int chatType, int followOnEach, String requestId) {
        super(text, type, chatType, followOnEach, requestId);
    }

    public String getTitle() {
        return title;
    }
}

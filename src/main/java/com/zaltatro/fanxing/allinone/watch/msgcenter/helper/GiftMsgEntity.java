/*
 * Gift payload handed to MsgExtUtils. name, url and shape default to empty strings and videoUrls
 * to an empty map, so none of them is null unless a caller sets it that way.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.util.HashMap;
import java.util.Map;

public class GiftMsgEntity extends BaseMsgEntity {
    public long id;
    public String name = "";
    public String url = "";
    public int num;
    public Map<String, String> videoUrls = new HashMap<String, String>();
    public String shape = "";

    public GiftMsgEntity(String text, int type, int chatType, int followOnEach, String requestId) {
        super(text, type, chatType, followOnEach, requestId);
    }
}

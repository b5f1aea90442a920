/*
 * Gift message extension: sub-type, gift id, name, image url, count, a map of video urls and a
 * shape string, plus the base flags.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import java.util.Map;

public class GiftMsgBusinessExt extends MsgBusinessExt {
    public int subMsgType;
    public long id;
    public String name;
    public String url;
    public int num;
    public Map<String, String> videoUrls;
    public String shape;
}

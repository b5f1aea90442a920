/*
 * MobileSocketEntity for a chat line. It has sender ids as strings at the top level, a star info
 * block, and a content with sender, receiver, levels and the chat text.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileChatMsg extends MobileSocketEntity {
    public String senderid;
    public String senderkugouid;
    public String ext;
    public byte[] extByteString;
    public StarInfo sinfo;
    public Content content;

    public static class StarInfo {
        public int svip;
        public int svipl;
        public int ck;
        public String skname;
    }

    public static class Content {
        public String sendername;
        public long senderid;
        public int senderrichlevel;
        /**
         * Stays -1 until a value is set.
         */
        public int contributeLevel = -1;
        public String receivername;
        public long receiverid;
        public String chatmsg;
    }
}

/*
 * Message entity naming a voter and their rich level, plus a list of options that each hold one
 * text.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import java.util.List;

public class SongVoteMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String voterName;
        public int voterRichLevel;
        public List<Options> options;
    }

    public static class Options {
        public String content;
    }
}

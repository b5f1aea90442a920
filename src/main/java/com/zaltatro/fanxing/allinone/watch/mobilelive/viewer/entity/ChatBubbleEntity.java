package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.List;

public class ChatBubbleEntity {

    /** A chat bubble the app offers: one style per room kind, each style's look as JSON text. */
    public int id;
    public List<ChatBubbleEntityStyle> styles;

    public static class ChatBubbleEntityStyle {
        /** 1 for mobile rooms, 2 for PC rooms. */
        public int type;
        public String styleContent;
    }

    public static class BubbleContent {
        public String backgroundColor;
        public String borderTopColor;
        public String borderBottomColor;
        public String textColor;
        public String nickColor;
        public String bottomRightIcon;
    }

    /** null for a style that is not JSON. */
    public static BubbleContent getContent(String styleContent) {
        try {
            return new Gson().fromJson(styleContent, BubbleContent.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

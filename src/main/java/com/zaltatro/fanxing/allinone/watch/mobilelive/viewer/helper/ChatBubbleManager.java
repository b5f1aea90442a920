package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatBubbleManager {

    /** The chat bubbles the app knows (by id) and whether bubbles are shown at all (online switch). */
    private static final ChatBubbleManager INSTANCE = new ChatBubbleManager();
    private final Map<Integer, ChatBubbleEntity> bubbles = new ConcurrentHashMap<>();

    public static ChatBubbleManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppConstants.isChatBubbleEnabled();
    }

    public ChatBubbleEntity getBubble(int id) {
        return bubbles.get(id);
    }

    /** The style for a mobile room (type 1) or a PC room (type 2); null when the bubble has none. */
    public static ChatBubbleEntity.ChatBubbleEntityStyle selectStyle(boolean mobileRoom,
            List<ChatBubbleEntity.ChatBubbleEntityStyle> styles) {
        if (styles == null) {
            return null;
        }
        for (ChatBubbleEntity.ChatBubbleEntityStyle style : styles) {
            if (style != null && style.type == (mobileRoom ? 1 : 2)) {
                return style;
            }
        }
        return null;
    }
}

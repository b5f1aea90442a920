package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonChatContentMsg extends MobileSocketEntity {


    /**
     * A templated chat line: "[n]" in the template stands for the n-th image; a tap acts by
     * clickType (1 page, 2 web dialog, 3 room jump, 4 gift).
     */
    public String template;
    public List<String> images;
    public int clickType;
    public String url;
    public boolean useCommonParams;
    public long jumpRoomId;
    public long giftId;
    public int colorStyle;
    public String statisticId;
    public transient Map<String, Drawable> drawables = new HashMap<>();
    private transient boolean showReported;

    /** A clickable line ends with an arrow. */
    public boolean needShowArrow() {
        return clickType > 0;
    }

    /** Reports that the line was shown or tapped, once per line shown. */
    public void checkNeedStatistic(Context context, boolean show) {
        if (statisticId != null) {
            if (show) {
                if (showReported) {
                    return;
                }
                showReported = true;
            }
            Statistics.onEvent(context, show ? "fx_room_chat_content_show" : "fx_room_chat_content_click", statisticId);
        }
    }
}

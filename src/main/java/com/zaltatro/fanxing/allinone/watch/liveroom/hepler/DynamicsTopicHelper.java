/*
 * Adds spans to a dynamic's text: a colour span over each #topic# and a clickable span over the
 * first @name of each tagged user. Both methods copy the text into a new builder, keep its
 * existing spans, and return it with no new spans when the list is null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.widget.ClickableTextSpan;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

import java.util.List;

/** Marks a dynamic's #topics# and @names in its text; a name opens that user's page. */
public class DynamicsTopicHelper {
    private static final int TOPIC_COLOR = Color.parseColor("#3B8CF0");

    public static CharSequence parseTopics(Context context, CharSequence text, List<DynamicsDetailEntity.Topic> topics, int sourceType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (topics == null) {
            return builder;
        }
        // Searching the plain copy keeps indexes the same as the builder's, as setSpan never
        // changes the text.
        String plain = builder.toString();
        for (DynamicsDetailEntity.Topic topic : topics) {
            if (topic == null || TextUtils.isEmpty(topic.content)) {
                continue;
            }
            String mark = "#" + topic.content + "#";
            // Marks every occurrence without overlap: the next search starts past the end of the
            // last match, so for "#a##a#" and topic "a" spans go on 0–3 and 3–6.
            for (int at = plain.indexOf(mark); at >= 0; at = plain.indexOf(mark, at + mark.length())) {
                builder.setSpan(new ForegroundColorSpan(TOPIC_COLOR), at, at + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static CharSequence parseAtInfo(final Context context, CharSequence text, List<DynamicsDetailEntity.AtInfo> atInfo, int sourceType) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (atInfo == null) {
            return builder;
        }
        String plain = builder.toString();
        for (final DynamicsDetailEntity.AtInfo info : atInfo) {
            if (info == null || TextUtils.isEmpty(info.nickName)) {
                continue;
            }
            String mark = "@" + info.nickName;
            // Only the first occurrence gets a span: in "@Bo hi @Bo" just 0–3 is linked and the
            // later "@Bo" stays plain.
            int at = plain.indexOf(mark);
            if (at >= 0) {
                builder.setSpan(new ClickableTextSpan(String.valueOf(info.kugouId), TOPIC_COLOR, new ClickableTextSpan.OnSpanClickListener() {
                    @Override
                    public void onSpanClick(String link) {
                        // The page opens only when AbilityHelper allows a jump; otherwise the tap
                        // does nothing.
                        if (AbilityHelper.canJump()) {
                            AppConfig.openUserInfo(context, info.kugouId, 2, false);
                        }
                    }
                }), at, at + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}

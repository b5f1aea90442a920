package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.GuardSpanUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.guard.helper.BossGroupSpan;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatTextTouchListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ImageSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.SysMsgCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatLinkMovementMethod;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import java.util.List;

// Chat list adapter: holders for chat rows and the methods that bind message content into them,
// including the click handling for names and images.
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * 0 means no tap is waiting; 1 means a tap action has been posted and is waiting out the 350
     * ms window. One field serves every span in the list, so two taps on different rows within the
     * window also count as a double tap.
     */
    public int clickState = 0;
    private Context context;
    protected int fansNickColor;
    private EntityActionListener listener;
    private List<MobileSocketEntity> messages;
    private ChatActionListener messageListener;
    protected int baseTextSize;
    private int chatTextSize;
    private int avatarSize;

    public static class AlbumMsgViewHolder extends BaseMsgHolder {
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Layout params can be null before the view has a parent. When they are present, album
            // rows get no left or right margin.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView
                    .getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing, so the layout's own styling stays; subclasses override it per
         * theme.
         */
        public void applyTheme(boolean pcStyle) {
        }
    }

    public static class BlackCardHolder extends BaseMsgHolder {
        public BlackCardHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    public static class ChatMessageHolder extends BaseMsgHolder {
        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder builder;
        ChatTextTouchListener touchListener;

        public ChatMessageHolder(View itemView) {
            super(itemView);
            // The row's root view is the bubble layout itself; this cast throws if the inflated
            // layout has a different root.
            bubbleLayout = (BubbleBgLinerLayout) itemView;
            builder = new SpannableStringBuilder();
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            // Without a link movement method, the ClickableSpans in the text would not receive
            // taps.
            textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
            touchListener = new ChatTextTouchListener();
            textView.setOnTouchListener(touchListener);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }

    public static class ContentTextHolder extends BaseMsgHolder {
        public ContentTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }
    }

    public static class GuideHolder extends BaseMsgHolder {
        ImageView guideImage;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);
            guideImage = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class PlainMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public PlainMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class SharerViewHolder extends BaseMsgHolder {
        public SharerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }

    public static class SysMsgViewHolder extends BaseMsgHolder {
        SysMsgCallback listener;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public SysMsgViewHolder(View itemView, SysMsgCallback listener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public interface ChatActionListener {
        void onAction(String str);

        void onActionWithData(String str, Object obj);
    }

    private void sendCeremonyPlate(CommonPlateVo plate, View view) {
        scheduleAction("CEREMONY_COMMON_PLATE", plate);
    }

    /**
     * Tap dispatch for spans: the first tap sets clickState to 1 and posts the action 350 ms
     * later. A second tap inside that window takes the double-tap branch instead, so a single tap
     * always reaches the listener with a 350 ms delay.
     */
    private void scheduleAction(String action, Object data) {
        if (messageListener != null) {
            // A second tap while an action is pending cancels it and is handled as a double tap.
            if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                // Passing null removes every pending callback and message on this handler, not
                // only the one this tap posted, so any other delayed action queued on it is
                // dropped as well.
                this.getHandler().removeCallbacksAndMessages(null);
                applyLargeText();
                return;
            }
            clickState = 1;
            ChatAdapter adapter = this;
            this.getHandler().postDelayed(() -> adapter.notifyAction(action, data), 350L);
        }
    }

    private void notifyAction(String action, Object data) {
        // Reset before dispatch so that a tap arriving during or after the listener call opens a
        // new window instead of counting as a double tap.
        clickState = 0;
        messageListener.onActionWithData(action, data);
    }

    private void handleChatClick(ChatMessageHolder holder, boolean clicked) {
        if (listener != null) {
            // getAdapterPosition returns -1 when the holder is no longer bound to a position, and
            // the list may have changed during the 350 ms delay, hence the range check.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < messages.size()) {
                // Assumes the entry at this position is a chat message; the cast throws if another
                // message type sits there.
                MobileChatMsg msg = (MobileChatMsg) messages.get(adapterPosition);
                if (clicked) {
                    listener.onEntityClicked(msg);
                } else {
                    listener.onEntityAction(msg);
                }
                ImStatistics.onEvent(context,
                        FAStatisticsKey.fx_room_chat_massage_click.getKey(), "1");
            }
        }
    }

    public void applyClickSpan(SpannableString text, ChatMessageHolder holder, MobileChatMsg.Content content, int color) {
        // The span covers the whole text. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text
        // inserted at the start joins the span and text appended at the end does not.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> handleClick(holder, content), 350L);
            }

            private void handleClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                clickState = 0;
                handleChatClick(holder, true);
                if (content != null) {
                    // Taps on the star's own lines and on other users' lines are counted under
                    // different statistics keys; no event is sent when content is null.
                    if (content.senderid == MobileLiveStaticCache.getStarUserId()) {
                        ChatIconClickHelper.reportEvent(context, FAStatisticsKey.fx_liveroom_chat_starconten_click.getKey(),
                                "");
                    } else {
                        ChatIconClickHelper.reportEvent(context, FAStatisticsKey.fx_liveroom_chat_usercontent_click.getKey(),
                                "");
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, 0, text.length(), 17);
    }

    private void bindShareMsg(SharerViewHolder holder, MobileShareMsg msg, boolean pcStyle) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the mapped size is applied in dp.
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        if (holder == null || msg == null) {
            return;
        }
        MobileShareMsg.Content content = msg.content;
        if (content == null) {
            return;
        }
        holder.textView.setText(content.noticeInfo);
        // A transparent highlight hides the background normally drawn behind a pressed clickable
        // span.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    private void bindTeamPacketMsg(GameVideoMsgViewHolder holder, TeamPacketMsg msg, boolean pcStyle) {
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        int textSize = mapTextSize(14, pcStyle);
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int senderRichLevel = msg.content.senderRichLevel;
        // The rich-level badge appears only from level 3 up, and only when rich levels are not
        // hidden; tapping it sends "RICHLEVEL".
        if (senderRichLevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
            builder.append(ImageSpanHelper.createImageSpan(RichLevelUtils.getRichLevelIcon(context,
                    senderRichLevel, holder.textView, DensityUtils.dpToPx(context, textSize)),
                    new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> sendRichLevel(), 350L);
                            }
                        }

                        private void sendRichLevel() {
                            clickState = 0;
                            messageListener.onAction("RICHLEVEL");
                        }
                    })).append(" ");
        }
        // The boss-group badge needs all three conditions: the sender is not hidden, the group id
        // is positive and the group name is non-empty.
        if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
            SpannableString string = new SpannableString(msg.content.bossGroupName);
            BossGroupSpan bossSpan = GuardSpanUtils.createBossGroupSpan(context,
                    textSize, false);
            bossSpan.clickListener = new BossGroupSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick(View view) {
                    if (messageListener != null) {
                        if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> sendBoss(msg), 350L);
                    }
                }

                private void sendBoss(TeamPacketMsg bossMsg) {
                    clickState = 0;
                    // Here "BOSS" carries the message's content object. In opened-packet rows it
                    // carries a TeamPacketEntity, so the listener must accept both types.
                    messageListener.onActionWithData("BOSS", bossMsg.content);
                }
            };
            // Same flag 17 as in applyClickSpan: the span stays on the group name and does not
            // grow over the space appended after it.
            string.setSpan(bossSpan, 0, string.length(), 17);
            builder.append(string).append(" ");
        }
        builder.append(" ");
        if (msg.content.hideStatus == 0) {
            // senderRole 1 is shown as admin; any other value is shown as group leader.
            String roleName = msg.content.senderRole == 1 ? "管理员" : "团长";
            builder.append(msg.content.bossGroupName + "团" + roleName);
            builder.append(" ");
            builder.append(msg.content.senderNickname);
            builder.append(" ");
            // The coin amount is inserted as it stands; for example, coin 500 gives
            // "发了一个500星币的Boss团红包…".
            builder.append("发了一个" + msg.content.coin + "星币的Boss团红包，团队成员赶紧领红包哦~");
            builder.append(" ");
            builder.append(ImageSpanHelper.createImageSpan(context,
                    context.getResources().getDrawable(R.drawable.fa_boss_red_packet_join), textSize,
                    new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> sendBossAdd(msg), 350L);
                            }
                        }

                        private void sendBossAdd(TeamPacketMsg bossMsg) {
                            clickState = 0;
                            // "BOSS_ADD" passes the whole message, not just its content.
                            messageListener.onActionWithData("BOSS_ADD", bossMsg);
                        }
                    })).append(" ");
        } else {
            // Hidden senders get a fixed anonymous line with no group name, nickname, amount or
            // join icon.
            builder.append("“神秘嘉宾/神秘昵称”");
            builder.append("发Boss团红包红包召唤了团队成员");
        }
        holder.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    private void bindTeamPacketOpenMsg(GameVideoMsgViewHolder holder, TeamPacketOpenMsg msg, boolean pcStyle) {
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        int textSize = mapTextSize(14, pcStyle);
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        holder.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
        applyTextStyle(holder.textView);
        // The row's text is set only from the image callbacks below, once the gift image load
        // reports back; nothing is written to the text before that.
        ImageLoader.with(context).load(msg.content.giftImage)
                .listener(new ImageCallback() {
                    @Override
                    public void onResult(Object result) {
                        appendGiftIcon((Bitmap) result);
                    }

                    @Override
                    public void onError(boolean failed) {
                        super.onError(failed);
                        // When failed is true nothing is written. Otherwise the line is built with
                        // the gift name as plain text in place of the icon.
                        if (failed) {
                            return;
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
                            // Only the group id and name are copied into the entity handed to the
                            // "BOSS" action.
                            TeamPacketEntity entity = new TeamPacketEntity();
                            entity.bossGroupId = msg.content.bossGroupId;
                            entity.bossGroupName = msg.content.bossGroupName;
                            SpannableString string = new SpannableString(msg.content.bossGroupName);
                            BossGroupSpan bossSpan = GuardSpanUtils.createBossGroupSpan(context,
                                    textSize, false);
                            bossSpan.clickListener = new BossGroupSpan.OnSpanClickListener() {
                                @Override
                                public void onSpanClick(View view) {
                                    if (messageListener != null) {
                                        if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                            getHandler().removeCallbacksAndMessages(null);
                                            applyLargeText();
                                            return;
                                        }
                                        clickState = 1;
                                        getHandler().postDelayed(() -> sendBoss(entity), 350L);
                                    }
                                }

                                private void sendBoss(TeamPacketEntity entity) {
                                    clickState = 0;
                                    messageListener.onActionWithData("BOSS", entity);
                                }
                            };
                            string.setSpan(bossSpan, 0, string.length(), 17);
                            builder.append(string).append(" ");
                        }
                        builder.append(msg.content.nickname);
                        builder.append("抢到了" + msg.content.giftName + "x" + msg.content.giftNum);
                        holder.textView.setText(builder);
                    }

                    public void appendGiftIcon(Bitmap bitmap) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
                            TeamPacketEntity entity = new TeamPacketEntity();
                            entity.bossGroupId = msg.content.bossGroupId;
                            entity.bossGroupName = msg.content.bossGroupName;
                            SpannableString string = new SpannableString(msg.content.bossGroupName);
                            BossGroupSpan bossSpan = GuardSpanUtils.createBossGroupSpan(context,
                                    textSize, false);
                            bossSpan.clickListener = new BossGroupSpan.OnSpanClickListener() {
                                @Override
                                public void onSpanClick(View view) {
                                    if (messageListener != null) {
                                        if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                            getHandler().removeCallbacksAndMessages(null);
                                            applyLargeText();
                                            return;
                                        }
                                        clickState = 1;
                                        getHandler().postDelayed(() -> sendBoss(entity), 350L);
                                    }
                                }

                                private void sendBoss(TeamPacketEntity entity) {
                                    clickState = 0;
                                    messageListener.onActionWithData("BOSS", entity);
                                }
                            };
                            string.setSpan(bossSpan, 0, string.length(), 17);
                            builder.append(string).append(" ");
                        }
                        builder.append(msg.content.nickname);
                        builder.append("抢到了");
                        // Without a bitmap the gift name stands in for the icon. Either way the
                        // count follows; for example, giftNum 3 gives "x3".
                        if (bitmap != null) {
                            builder.append(ImageSpanHelper.createImageSpan(context,
                                    new BitmapDrawable(context.getResources(), bitmap), textSize));
                        } else {
                            builder.append(msg.content.giftName);
                        }
                        builder.append("x" + msg.content.giftNum);
                        holder.textView.setText(builder);
                    }
                }).submit();
    }

    private void bindFollowMsg(ChatItemColorViewHolder holder, MobileFollowMsg msg, boolean pcStyle) {
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        SpannableStringBuilder builder = holder.builder;
        // The builder belongs to the holder and is reused across binds. Clearing spans and text
        // first keeps the previous message's spans out of this one.
        builder.clearSpans();
        builder.clear();
        Spanned spanned = colorText(msg.content.nickName, avatarSize);
        SpannableString label = new SpannableString("关注了艺人");
        builder.append(spanned).append(" ");
        builder.append(label);
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    private void bindSysMsg(PlainContentViewHolder holder, MobileSysMsg msg, boolean pcStyle) {
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        // Empty content returns early and leaves the text from the previous bind in place.
        if (holder == null || msg == null || TextUtils.isEmpty(msg.getContentMsg())) {
            return;
        }
        // cmd 99 marks a room announcement, which gets the announcement label in front of its
        // text.
        String text = msg.cmd == 99 ? "房间公告：" + msg.getContentMsg() : msg.getContentMsg();
        holder.textView.setText(text);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }
}

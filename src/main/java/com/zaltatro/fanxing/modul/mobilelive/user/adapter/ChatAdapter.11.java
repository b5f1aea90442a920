package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.IconSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndRealSingVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CollectSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ConnectMicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartTopicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongPriceModifiedMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodEnterMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodSendCoinNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodVieCoinSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private com.zaltatro.fanxing.allinone.common.widget.loader.ImageLoader helper;
    private ChatAdapter.EntityActionListener listener;
    private List<MobileSocketEntity> messages;
    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.EntitySource.Provider<MobileSocketEntity> entityPool;
    private Context context;
    private int bookTextSize;
    private int chatTextSize;
    protected int baseTextSize;

    private int atBgColor;
    /**
     * 0 means no open is pending and 1 means one is scheduled. It is public, so code outside this
     * class can change it.
     */
    public int clickState = 0;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view asks for no positions until messages is set.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Base holder for all chat rows. Subclasses must assign textView; this class never sets it.
     */
    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        /**
         * Default does nothing, so holders without their own theme keep their layout's look in
         * both styles.
         */
        public void applyTheme(boolean isPcStyle) {

        }
    }

    public static class GuideHolder extends BaseMsgHolder {
        View topView;
        ImageView guideImage;

        public GuideHolder(View itemView) {
            super(itemView);
            guideImage = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class SysMsgHolder extends BaseMsgHolder {

        public SysMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

    }

    public static class GameVideoMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public GameVideoMsgViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isPcStyle) {
            // Only the non-PC branch sets a shadow. A holder themed as mobile and later as PC
            // keeps that shadow.
            if (isPcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, R.color.fa_black);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }


    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Changes the existing params object in place. They can be null before the view is
            // given a parent, in which case the margins stay as inflated.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isPcStyle) {
           // Unlike the two holders with a topView, this one puts the background on the whole item
           // view.
           if (isPcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }


    public static class SysMsgViewHolder extends BaseMsgHolder {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ItemCallback callback;

        public SysMsgViewHolder(View itemView, com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ItemCallback callback) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            this.topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isPcStyle) {
            if (isPcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * Binds a storage-ticket row as its content text, then a blue icon span, with a click that
     * opens the row's mobile URL 350 ms later.
     */
    private void bindStorageTicket(SysMsgHolder holder, final MobileKugouliveStorageTicketMsg msg, boolean isPcStyle) {

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isPcStyle));
        if (msg != null && msg.content != null && holder != null) {

            final MobileKugouliveStorageTicketMsg ticketMsg = msg;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(ticketMsg.content.contentMsg);

            TextPaint tp = holder.textView.getPaint();
            SpannableString ticket = IconSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, tp);
            // The icon is a span over its own text, so the spaces keep it apart from the message
            // and from anything after it.
            ssb.append(" ").append(ticket).append(" ");

            holder.textView.setText(ssb);
            applyTextStyle(holder.textView);

            // clickState lives on the adapter, so every row shares one pending-click flag, not one
            // per row.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second click while the open is still pending cancels it and calls applyLargeText()
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        // Passing null removes every pending callback and message on this handler,
                        // not only the open scheduled for this row.
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    // When double click is disabled, each click posts its own delayed open, so two
                    // quick clicks can open the URL twice.
                    clickState = 1;
                    // The 350 ms delay is the window in which a second click counts as a double
                    // click.
                    getHandler().postDelayed(() -> openMobileUrl(ticketMsg), 350L);
                }

                private void openMobileUrl(MobileKugouliveStorageTicketMsg ticketMsg) {
                    // Reset before the URL check, so an empty mobileUrl still leaves the next
                    // click treated as a fresh first click.
                    clickState = 0;
                    if (!TextUtils.isEmpty(ticketMsg.content.mobileUrl)) {
                        AppActivityManager.openUrl(context, ticketMsg.content.mobileUrl);
                    }
                }

            });


        }
    }


    private void bindGameBox(GameVideoMsgViewHolder holder, MobileGameBoxMsg msg, boolean isPcStyle) {
        if (holder != null && msg != null) {
            // Returns before any text is set, so the row keeps whatever the holder last displayed.
            if (msg.prizeList == null) {
                return;

            }
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isPcStyle));
            // The holder's builder is reused on each bind. Spans and text are both cleared so
            // nothing from the previous message carries over.
            SpannableStringBuilder sb = holder.builder;
            sb.clearSpans();
            sb.clear();

            sb.append("恭喜").append(" ");
            // A null sender becomes an empty string, leaving two spaces between the greeting and
            // the rest of the sentence.
            sb.append(msg.sendername == null ? "" : msg.sendername).append(" ");
            sb.append("在活动中获得");

            if (msg.prizeList != null && !msg.prizeList.isEmpty()) {
                // Entries are joined as name*num with a comma after every one but the last. Prizes
                // {A,2} and {B,1} give "A*2,B*1".
                for (int i = 0; i < msg.prizeList.size(); i++) {
                    MobileGameBoxMsg.Prize price = msg.prizeList.get(i);
                    if (i == msg.prizeList.size() - 1) {
                        sb.append(price.name + "*" + price.num);
                    } else {
                        sb.append(price.name + "*" + price.num + ",");
                    }
                }
            }
            holder.textView.setText(sb);
            // Transparent highlight means a pressed clickable span shows no colored box.
            holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
            applyTextStyle(holder.textView);
        }
    }


    /**
     * Builds the guard or bean-fan thank-you line. A null message, content, holder or sendername
     * leaves the text untouched.
     */
    private void bindGuardMsg(GameVideoMsgViewHolder holder, final GuardMsg data, boolean isPcStyle) {
        if (data == null || data.content == null || holder == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isPcStyle));
        final GuardMsg.Content content = data.content;
        {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (content.sendername == null) {
                return;
            }
            String text = "";
            // Days of zero or less give an empty duration.
            if (content.days > 0) {
                // Over 30 days uses whole months by integer division: 45 becomes "1个月", 90 becomes
                // "3个月". Exactly 30 stays "30天".
                if (content.days > 30) {
                    text = (content.days / 30) + "个月";
                } else {

                    text = content.days + "天";
                }
            }
            // A big guard with annualFee equal to 1 reads as yearly, any other annualFee as
            // monthly. A non-big guard always reads as bean fan.
            ssb.append(content.sendername).append("已为您开通").append(text).append("的" + (data.isBigGuard ? (data.content.annualFee == 1 ? "年守护" : "月守护") : "豆粉")).append("，感谢一下Ta吧");

            // Set visible here so the text shows even if this view was hidden before.
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(ssb);
            applyTextStyle(holder.textView);
        }

    }

    /**
     * Maps a message to its view type. Checks run in order and the first match wins, so a subclass
     * must be tested before its parent or it gets the parent's type.
     */
    private int typeOf(MobileSocketEntity entity) {
        // Each value must stay unique to one class and must not change alone, or rows get a holder
        // built for another message kind.
        if (entity instanceof MobileChatMsg) {
            return 0;
        }
        if (entity instanceof LikeStarMsg) {
            return 100;
        }
        if (entity instanceof MobileFollowMsg) {
            return 2;
        }
        if (entity instanceof MobileShareMsg) {
            return 1;
        }
        if (entity instanceof MobileSysMsg) {
            return 3;
        }
        if (entity instanceof MobileLiveActChatMsg) {
            return 5;
        }
        if (entity instanceof MobileBuyRichLevelMsg) {
            return 6;
        }
        if (entity instanceof MobileHappyLuckMsg) {
            return 10;
        }
        if (entity instanceof MobileGiftLuckMsg) {
            return 11;
        }

        if (entity instanceof MobileChatGuideMsg) {
            return 8;
        }

        if (entity instanceof MobileClipDollMsg) {
            return 9;
        }

        if (entity instanceof SystemBroadcastMsg) {
            return 12;
        }
        if (entity instanceof KoiGiftWinMsg) {
            return 91;
        }
        if (entity instanceof ShooterCriticalBuffMsg) {
            return 95;
        }

        if (entity instanceof FarmLuckyMsg) {
            return 98;
        }
        if (entity instanceof CommonChatContentMsg) {
            return 94;
        }

        if (entity instanceof LiveConventionMsg) {
            return 14;
        }
        if (entity instanceof UserUpgradeNotice) {
            return 15;
        }

        if (entity instanceof MobileKugouliveStorageTicketMsg) {
            return 13;
        }

        if (entity instanceof HeadlineMsg) {
            return 21;
        }

        if (entity instanceof MobileBusinessVoteMsg) {
            return 16;
        }

        if (entity instanceof MobileSystemMsg) {
            return 20;
        }

        if (entity instanceof MobileSingSupportChatMsg) {
            return 17;
        }

        if (entity instanceof MobileGameBoxMsg) {
            return 18;
        }

        if (entity instanceof GuardMsg) {
            return 19;
        }
        if (entity instanceof ArtPkEndMsg) {
            return 26;
        }
        if (entity instanceof MobilePKActionMsg) {
            return 24;
        }
        if (entity instanceof PkStartTopicMsg) {
            return 25;
        }
        if (entity instanceof PkStartMsg) {
            return 27;
        }
        if (entity instanceof ArtPkEndRealSingVoteMsg) {
            return 30;
        }
        if (entity instanceof ArtPkBoxNoticeMsg) {
            return 28;
        }
        if (entity instanceof ArtPkBoxPrizeMsg) {
            return 29;
        }

        if (entity instanceof AlbumSalesMsg) {
            return 32;
        }

        if (entity instanceof StarDiamondMsg) {
            return 33;
        }

        if (entity instanceof GetOnHourListMsg) {
            return 36;
        }

        if (entity instanceof RushHourListMsg) {
            return 37;
        }

        if (entity instanceof GuildPkMvpMsg) {
            return 34;
        }

        if (entity instanceof GuildPkResultMsg) {
            return 35;
        }

        if (entity instanceof CommentSongMsg) {
            return 39;
        }

        if (entity instanceof GuardRankMsg) {
            return 38;
        }

        if (entity instanceof ProgramInfoMsg) {
            return 40;
        }

        if (entity instanceof SingRankMsg) {
            return 41;
        }

        if (entity instanceof WannaListenMsg) {
            return 42;
        }
        if (entity instanceof SongVoteMsg) {
            return 69;
        }
        if (entity instanceof InteractiveGiftMsg) {
            return 87;
        }

        if (entity instanceof BeanFanLevelUpMessage) {
            return 43;
        }
        if (entity instanceof WealthGodEnterMsg) {
            return 72;
        }
        if (entity instanceof WealthGodSendCoinNoticeMsg) {
            return 70;
        }
        if (entity instanceof WealthGodVieCoinSuccessMsg) {
            return 71;
        }
        if (entity instanceof HoursTopRankMsg) {
            return 77;
        }
        if (entity instanceof TopicNoticeMsg) {
            return 78;
        }
        if (entity instanceof StarCardGameMsg) {
            return 79;
        }
        if (entity instanceof CollectSongMsg) {
            return 80;
        }
        if (entity instanceof TeamPacketMsg) {
            return 82;
        }
        if (entity instanceof TeamPacketOpenMsg) {
            return 83;
        }

        if (entity instanceof MobileChatComplainMsg) {
            return 84;
        }
        if (entity instanceof OrderSongMsg) {
            return 86;
        }
        if (entity instanceof AllNetGIftChatMsg) {
            return 50;
        }
        if (entity instanceof ChanceGiftSocketMsg) {
            return 101;
        }
        if (entity instanceof MonsterSocketMsg) {
            return 53;
        }

        if (entity instanceof SongPriceModifiedMsg) {
            return 88;
        }

        if (entity instanceof SprintPkSocketEntity) {
            return 89;
        }

        if (entity instanceof SprintPkGiftGuideMsg) {
            return 90;
        }

        if (entity instanceof ConnectMicMsg) {
            return 93;
        }

        if (entity instanceof CeremonyPKGiftGuideMsg) {
            return 97;
        }

        if (entity instanceof KucySparkInfoMsg) {
            return 99;
        }

        if (entity instanceof GameVideoSystemMsg) {
            return 102;
        }

        if (entity instanceof FloatBottleEnterEntity) {
            return 103;
        }

        // Fallback for any unmatched class, and also for a null entity, since instanceof is false
        // for null.
        return 7;
    }

    public void setItemClickListener(EntityActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a raw Provider, so a provider of another element type is accepted here without a
     * compile-time check.
     */
    public void setEntryProvider(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.EntitySource.Provider entryProvider) {
        this.entityPool = entryProvider;
    }

    public void setImageLoader(com.zaltatro.fanxing.allinone.common.widget.loader.ImageLoader helper) {
        this.helper = helper;
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for positions below getItemCount(), which is zero while messages is null,
        // so get() here sees a non-null list.
        return typeOf(messages.get(position));
    }


    /**
     * Callbacks for row clicks, long clicks and actions. onMessageLongClick returns a boolean
     * where onEntityLongClicked returns nothing.
     */
    public interface EntityActionListener {

        void onEntityClicked(MobileSocketEntity entity);

        void onEntityLongClicked(MobileSocketEntity entity);

        void onEntityAction(MobileSocketEntity entity);

        boolean onMessageLongClick(MobileSocketEntity entity);
    }


    public interface ChatActionListener {
        void onAction(String url);

        void onActionWithData(String url, Object data);
    }

    /**
     * Colors the whole text. Inclusive-exclusive means text later inserted at the start takes the
     * color and text appended at the end does not. An empty string gives a zero-length span.
     */
    public Spanned colorText(String text, int color) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}

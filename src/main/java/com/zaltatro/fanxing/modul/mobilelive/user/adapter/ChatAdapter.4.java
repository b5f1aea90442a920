package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.TextFormatUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ChatIconHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndRealSingVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ConnectMicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.NoLinksPkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartTopicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.UrlDrawableHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.StarCardGameListener;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import java.util.List;

/**
 * Adapter for the live-room chat list. Each message type has its own holder and bind method, and
 * those methods size text through mapTextSize(14, largeText).
 */
public class ChatAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * 0 means idle and 1 means a star-card click is waiting for its delay. It is shared by every
     * item in this adapter.
     */
    public int clickState = 0;
    protected int baseTextSize;
    private boolean modeEnabled;
    private int chatTextSize;
    private int avatarSize;
    private int contentColor, contentBgColor;
    private int dataSize;

    public interface ChatActionListener {
        void onAction(String action);

        void onAction(String action, Object data);
    }

    // 聊天列表消息item类型定义
    public static class AlbumMsgViewHolder extends BaseMsgHolder {
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Margins are zeroed only if layout params already exist when the holder is built. The
            // cast assumes they are MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean b) {
            if (b) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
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

    public static class LabelViewHolder extends BaseMsgHolder {
        protected TextView sysMsgView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            sysMsgView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    private void bindGameVideoSystem(GameVideoMsgViewHolder holder, GameVideoSystemMsg content) {
        if (holder != null && content != null && content.content != null) {
            String msgContent = content.content.getTitle();
            // The title is shown only when its starKid matches the cached one. Otherwise the text
            // is not touched and the recycled holder keeps its old text.
            if (!TextUtils.isEmpty(msgContent) && content.content.getStarKid() == MobileLiveStaticCache.getStarKid()) {
                holder.textView.setText(msgContent);
            }
        }
    }

    private void bindLikeStar(GameVideoMsgViewHolder holder, LikeStarMsg msg) {
        if (holder == null || msg == null || msg.getLikeStarContent() == null) {
            return;
        }

        LikeStarMsg.LikeStarContent content = msg.getLikeStarContent();
        SpannableStringBuilder ssb = holder.builder;
        // The builder belongs to the holder and is reused across binds. It is cleared first so
        // text and spans from an earlier message do not carry over.
        ssb.clear();
        ssb.clearSpans();

        ssb.append(content.getNickName())
                .append(" ")
                .append("为主播点赞");

        holder.textView.setText(ssb);
        applyTextStyle(holder.textView);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));

    }

    public void bindKucySpark(LabelViewHolder holder, KucySparkInfoMsg msg) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        // An empty message hides the whole item instead of showing an empty bubble. The else
        // branch has to set VISIBLE again because holders are recycled.
        if(TextUtils.isEmpty(msg.content.msg)){
            holder.itemView.setVisibility(View.GONE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            holder.sysMsgView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            holder.sysMsgView.setText(msg.content.msg);
            int color = Color.parseColor("#CCEEEE");
            holder.sysMsgView.setTextColor(color);
        }

    }


    private void bindConnectMic(GameVideoMsgViewHolder holder, ConnectMicMsg msg) {

        if (holder == null || msg == null) {
            return;
        }
        holder.textView.setText(msg.getMessageContent());

    }


    private void bindInteractiveGift(GameVideoMsgViewHolder holder, InteractiveGiftMsg msg, boolean largeText) {
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(TextFormatUtils.formatText(msg.content.chat));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(TextFormatUtils.formatText(msg.content.chat));
        holder.textView.setText(ssb);
        applyTextStyle(holder.textView);
    }

    private void bindStarCardGame(final SysMsgViewHolder holder, final StarCardGameMsg msg, boolean largeText) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        SpannableStringBuilder ssb = holder.builder;
        ssb.clearSpans();
        ssb.clear();
        // If msg.content.msg is null, contains throws and is caught here. ssb stays empty, so the
        // view shows no text and no statistic is logged below.
        try {
            // The icons use the same dp size as the text, so they scale with the large-text mode.
            int iconSizeDp = mapTextSize(14, largeText);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));

            String text = msg.content.msg;
            if (text.contains("[img]")) {
                // String.split drops trailing empty strings, so "A[img]" gives just ["A"]. A
                // trailing [img] therefore gets the row icon instead of an image.
                String[] fragments = text.split("\\[img\\]");

                String[] imgList = msg.content.imgList;
                appendImageParts(context, ssb, holder.textView, fragments, imgList, iconSizeDp);

            } else {
                ssb.append(text);
                ssb.append(" ").append(ChatIconHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, iconSizeDp));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.textView.setText(ssb);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.listener != null) {
                    // a second tap within the delay cancels the pending card click
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        // This clears every pending callback and message on the handler, not only
                        // this card's delayed click. A double tap therefore cancels the card click
                        // and switches to large text instead.
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    // clickState 1 marks a card click waiting on the 350 ms delay. onCardClick
                    // sets it back to 0 when that delay runs out.
                    clickState = 1;
                    // The delay is the window for a second tap. The card listener is only called
                    // if no second tap arrives within 350 ms.
                    getHandler().postDelayed(() -> onCardClick(holder, msg), 350L);
                }

            }

            private void onCardClick(SysMsgViewHolder holder, StarCardGameMsg msg) {
                clickState = 0;
                holder.listener.onStarCardGameClick(msg);
            }

        });

        // The show event is logged only for a non-empty message. The value is 1, 2 or 4 by
        // actionId, and any other actionId logs nothing.
        if (!TextUtils.isEmpty(ssb)) {
            String actionId = msg.content.actionId;
            switch (actionId) {
                case "ANCHOR_CARD_BATTLE":
                    ImStatistics.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(), "1");
                    break;
                case "CARD_RARE":
                    ImStatistics.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(), "2");
                    break;
                case "GAME_BOX":
                    ImStatistics.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(), "4");
                    break;
            }

        }

        applyTextStyle(holder.textView);
    }

    /**
     * Builds the star-card text by putting an image after every fragment except the last, and the
     * blue row icon after the last. For "A[img]B[img]C" the fragments are A, B, C: imgs[0] follows
     * A, imgs[1] follows B, and the row icon follows C. imgs needs at least fragments.length - 1
     * entries. Otherwise the index throws, and bindStarCardGame's catch leaves the text cut short.
     */
    private void appendImageParts(android.content.Context ctx, SpannableStringBuilder ssb, TextView textView, String[] fragments, String[] imgs, int iconSize) {
        for (int i = 0; i < fragments.length; i++) {
            String frag = fragments[i];
            ssb.append(frag);
            if (i == fragments.length - 1) {
                ssb.append(" ").append(ChatIconHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, iconSize));
                break;
            }

            String imgUrl = imgs[i];
            if (imgUrl != null) {
                ssb.append(" ");
                Drawable giftDrawable = new UrlDrawableHelper().createDrawable(ctx, textView, imgUrl);
                ImageSpan span = new ImageSpan(giftDrawable, ImageSpan.ALIGN_BASELINE);
                ssb.append(" ");
                // Of the three spaces, only the middle one (the last character at this point)
                // carries the ImageSpan. The other two keep the image apart from the text around
                // it.
                ssb.setSpan(span, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
            } else {
                // A null URL falls back to the default gift icon, so every [img] slot still shows
                // something.
                ssb.append(" ").append(ChatIconHelper.createIconSpan(ctx, R.drawable.fa_gift_default, iconSize));
                ssb.append(" ");
            }
        }
    }

    private void bindBlackCard(BlackCardHolder holder, String message, boolean largeText) {

        if (holder == null || TextUtils.isEmpty(message)) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(message);
        applyTextStyle(holder.textView);
    }

    private void bindText(GameVideoMsgViewHolder holder, String message, boolean largeText) {
        // An empty message returns before any change, so the recycled view keeps what it showed
        // last.
        if (holder == null || TextUtils.isEmpty(message)) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(message);
        applyTextStyle(holder.textView);
    }

    private void bindArtPkEnd(SystemMsgHolder holder, ArtPkEndMsg msg, boolean largeText) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        SpannableStringBuilder builder = holder.textBuilder;
        builder.clear();

        boolean isWin = false;
        // Result 101 is a win for the master side and 102 a win for the other side, judged against
        // content.master. Any other result counts as a loss.
        if (msg.content.result == 101) {
            isWin = msg.content.master;
        } else if (msg.content.result == 102) {
            isWin = !msg.content.master;
        }

        // NO_LINKS_PK_END gets a short win or lose line, and matchType 3 changes the losing
        // wording. Every other actionId gets the longer line naming the user and the chief fan.
        if ("NO_LINKS_PK_END".equals(msg.content.actionId)) {
            if (isWin) {
                builder.append("恭喜您获得本场胜利！");
            } else {
                if (msg.content.matchType == 3) {
                    builder.append("本场比赛失败");
                } else {
                    builder.append("本场PK失败");
                }
            }
        } else {
            builder.append("本场比赛 ")
                    .append(CommonDeviceInfo.getNickName())
                    .append(" ")
                    .append(isWin ? "胜利，" : "失败，对方")
                    .append("首席粉丝为 ")
                    .append(msg.content.chiefFansNickName)
                    .append(" ")
                    .append("，拥有选择惩罚方式的特权");
        }

        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    private void bindBoxNotice(GameVideoMsgViewHolder holder, ArtPkBoxNoticeMsg msg, boolean largeText) {
        if (holder == null) {
            return;
        }
        if (msg == null || msg.content == null || TextUtils.isEmpty(msg.content.notice)) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(msg.content.notice);
        applyTextStyle(holder.textView);
    }

    public void bindBoxPrize(GameVideoMsgViewHolder holder, ArtPkBoxPrizeMsg msg, boolean largeText) {
        // The whole body is in a try whose catch is empty, so a null holder or msg ends the bind
        // with nothing shown and nothing logged.
        try {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ArtPkBoxPrizeMsg.Content content = msg.content;
            if (content != null) {
                String boxName = content.boxName;
                if (TextUtils.isEmpty(boxName)) {
                    // An empty boxName falls back on boxId: 1 gives the small box name, 2 the
                    // large one, and anything else the generic name.
                    if (msg.content.boxId == 1)
                        boxName = "小宝箱";
                    else if (msg.content.boxId == 2) {
                        boxName = "大宝箱";
                    } else {
                        boxName = "宝箱";
                    }
                }

                ssb.append("恭喜 " + content.nickName);
                ssb.append("从");
                ssb.append(boxName)
                        .append("中获得");

                List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> giftList = content.giftList;
                // With gifts, the text is not set here. ssb goes to the icon loader starting at
                // index 0. If content is null, the recycled view keeps its previous text.
                if (giftList != null && !giftList.isEmpty()) {
                    loadPrizeIcon(holder.textView, ssb, giftList, 0);
                } else {
                    holder.textView.setText(ssb);
                }

            }

            applyTextStyle(holder.textView);
        } catch (Exception e) {
        }

    }

    /**
     * index must lie within prizeList, or get throws. The load result goes to GiftPriceCallback
     * along with the same builder.
     */
    private void loadPrizeIcon(TextView textView, SpannableStringBuilder content, List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizeList, int index) {
        FaImageLoader.with(context)
                .load(prizeList.get(index).giftIcon)
                .callback(new GiftPriceCallback(textView, content, prizeList, index))
                .request();
    }

    private void bindPkStartTopic(ShadowMsgHolder holder, PkStartTopicMsg pkStartTopicMsg, boolean largeText) {
        if (pkStartTopicMsg == null || pkStartTopicMsg.content == null || holder == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));

        SpannableStringBuilder ssb = holder.textBuilder;
        ssb.clear();
        // "PK" is followed directly by the topic name with no separator.
        ssb.append("PK");
        ssb.append(pkStartTopicMsg.content.topicName);

        holder.textView.setText(ssb);
        applyTextStyle(holder.textView);
    }

    private void bindPkStatus(GameVideoMsgViewHolder holder, MobileSocketEntity entity, boolean largeText) {
        if (holder == null || entity == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));

        // Any entity that is not a NoLinksPkStartMsg is cast to PkStartMsg, so callers must pass
        // only these two types.
        if (entity instanceof NoLinksPkStartMsg) {
            NoLinksPkStartMsg msg = (NoLinksPkStartMsg) entity;
            if (msg.content == null) {
                return;
            }

            if (msg.content.matchType == 3) {
                holder.textView.setText("您已开启PK排位赛");
            } else {
                holder.textView.setText("您已开启PK");
            }
        } else {
            PkStartMsg msg = (PkStartMsg) entity;
            if (msg.content == null) {
                return;
            }

            // The team-battle text needs both matchType 4 and the enabled flag. Otherwise the
            // talent PK text is shown.
            if (msg.content.matchType == 4 && AppConstants.isTeamBattleEnabled()) {
                holder.textView.setText("团战进行中");
            } else {
                holder.textView.setText("才艺PK进行中");
            }
        }

        applyTextStyle(holder.textView);
    }

    private void bindRealSingVote(ArtPkRealVoteHolder holder, ArtPkEndRealSingVoteMsg msg, boolean largeText) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        SpannableStringBuilder builder = holder.contentBuilder;
        builder.clear();
        // Red is chosen when isMain and master agree (both true or both false). The red branch
        // shows masterTips and the blue branch shows competitorTips.
        boolean red = msg.content.isMain ? msg.content.master : !msg.content.master;
        if (red) {
            builder.append(msg.content.masterTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
        } else {
            builder.append(msg.content.competitorTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
        }

        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    public static class SysMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;
        StarCardGameListener listener;

        public SysMsgViewHolder(View itemView, StarCardGameListener listener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean b) {
            if (b) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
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
        public void applyTheme(boolean b) {
            if (b) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1f, 0, 1, R.color.fa_black);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class ChatItemHolder2 extends BaseMsgHolder {// 聊天item布局
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();


        public ChatItemHolder2(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean b) {
            if (b) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class HeadlineHolder extends BaseMsgHolder {

        public HeadlineHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean b) {
            if (b) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

}

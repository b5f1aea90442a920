package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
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
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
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
import java.util.List;

/**
 * Chat list adapter that maps each message entity to a view-type-specific holder and binder, and
 * applies the current theme and large-text setting on every bind.
 */
public class ChatAdapter extends RecyclerView.Adapter {

    private List<MobileSocketEntity> messages;
    private EntityActionListener listener;

    /**
     * Shared pool passed to the monster and chance-gift holders when they bind.
     */
    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool.EntityPool<MobileSocketEntity> entityPool;
    private int dataSize;
    /**
     * Passed to every holder's applyTheme on each bind, and passed straight to the ceremony PK and
     * chance-gift holders.
     */
    private boolean darkTheme;

    private int contentBgColor;
    private int contentColor;
    private int highlightColor;
    private int maxWidth;
    private int bookTextSize;
    private int avatarSize;

    /**
     * Public and starts at 0. Nothing in the shown code reads or writes it.
     */
    public int clickState = 0;

    public static class StarDiamondHolder extends BaseMsgHolder {
        View itemRoot;

        public StarDiamondHolder(View itemView) {
            super(itemView);
            // itemRoot is the same view as itemView. It is kept under its own name for callers of
            // this holder.
            itemRoot = itemView;
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }

    }

    /**
     * Program info rows use several text views plus a logo. The tag view is looked up first, but
     * every lookup is independent of order.
     */
    private static class ProgramInfoHolder extends BaseMsgHolder {
        ImageView logoImg;
        public TextView titleText;
        public TextView timeText;
        public TextView bookStatusText;
        public TextView bookNumText;

        public TextView tagText;

        public ProgramInfoHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.fa_program_info_tag);
            logoImg = (ImageView) itemView.findViewById(R.id.fa_program_info_logo);
            titleText = (TextView) itemView.findViewById(R.id.fa_program_info_title);
            timeText = (TextView) itemView.findViewById(R.id.fa_program_info_time);
            bookNumText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_num);
            bookStatusText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_status);
        }
    }


    public static class BlackCardHolder extends BaseMsgHolder {

        public BlackCardHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }

    }

    /**
     * Guide rows switch both the top background and the text color with the theme. Dark mode uses
     * the pc background and the guide color resource.
     */
    public static class GuideMsgHolder extends BaseMsgHolder {

        View topView;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public GuideMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            Context context = itemView.getContext();
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    /**
     * System rows use the same layout ids as the guide and shadow rows, fa_sys_msg and fa_top, but
     * different colors for each theme.
     */
    public static class SystemMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        View topView;

        public SystemMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }

    }

    /**
     * Shadow rows differ from system rows by using the system item backgrounds and by adding or
     * removing a text shadow with the theme.
     */
    public static class ShadowMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        View topView;

        public ShadowMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);

        }

        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                // A zero radius removes the shadow. Without this, a holder recycled from light
                // mode would keep its black shadow in dark mode.
                textView.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                // The light theme draws a black shadow with radius 1, offset one pixel down, under
                // the text.
                textView.setShadowLayer(1.0F, 0.0F, 1.0F, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));

            }
        }

    }

    public static class ArtPkRealVoteHolder extends BaseMsgHolder {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        View topView;

        public ArtPkRealVoteHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // The white text color is set once here, at creation, not in an applyTheme override.
            // Later theme switches do not reset it.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }

    }

    /**
     * Holder that only looks up the system message text view. It has no theme override of its own.
     */
    public static class SysMsgHolder extends BaseMsgHolder {

        public SysMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

    }

    public static class ContentTextHolder extends BaseMsgHolder {

        public ContentTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

    }

    /**
     * Holder with its own content builder, bound for shake messages in case 7.
     */
    public static class ChatItemHolder extends BaseMsgHolder {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

    }

    /**
     * Binds the message at the given position into the holder, choosing the binder from the
     * holder's view type. Position must be a valid index into messages.
     */
    public void bindMessage(BaseMsgHolder holder, int position) {
        MobileSocketEntity entity = messages.get(position);
        if (entity == null) {
            // A null entry returns before applyTheme and the margin step, so a recycled holder
            // keeps the theme, margin and content of the item it last showed.
            return;
        }
        // The view type comes from the holder, not from the entity, so every cast below assumes
        // the two were paired when the holder was created. Unguarded cases throw
        // ClassCastException on a mismatch, while cases with an instanceof check just skip
        // binding.
        int type = holder.getItemViewType();
        // The theme is applied on every bind, before any content is set, because a recycled holder
        // may have been themed for the other mode. Binders that set colors afterwards override it.
        holder.applyTheme(darkTheme);
        // The large-text setting is read from preferences on every bind and defaults to false.
        // Changing it therefore affects only rows bound after the change.
        boolean readBook = (boolean) PreferenceUtils.getValue(AppContext.getContext(), "large_text_state", false);
        // The margin is set from the same readBook value before the type-specific bind, so every
        // view type gets it, including types that have no case below.
        adjustRightMargin(readBook, holder.itemView);
        switch (type) {
            case 0:
                bindChatMsg((ChatMessageHolder) holder, (MobileChatMsg) entity, readBook);
                break;

            case 1:
                bindShareMsg((SharerViewHolder) holder, (MobileShareMsg) entity, readBook);
                break;

            case 2:
                bindFollowMsg((ChatItemColorViewHolder) holder, (MobileFollowMsg) entity, readBook);
                break;

            case 3:
                bindSysMsg((PlainContentViewHolder) holder, (MobileSysMsg) entity, readBook);
                break;

            case 5: //活动
                bindActChat((ContentMsgHolder) holder, (MobileLiveActChatMsg) entity, readBook);
                break;

            case 6: //购买富豪
                bindRichLevel((PlainMsgHolder) holder, (MobileBuyRichLevelMsg) entity, readBook);
                break;

            case 7:
                // Shake messages are bound only when the entity really is a MobileShakeMsg. Any
                // other entity with view type 7 leaves the holder unbound.
                if (entity instanceof MobileShakeMsg) {
                    MobileShakeMsg shakeMsg = (MobileShakeMsg) entity;
                    bindShake((ChatItemHolder) holder, shakeMsg, readBook);
                }
                break;

            case 8:
                bindChatGuide((GuideHolder) holder, (MobileChatGuideMsg) entity, readBook);
                break;

            case 9: //抓娃娃成功
                bindClipDoll((ClickableTextViewHolder) holder, (MobileClipDollMsg) entity, readBook);
                break;

            case 10: //开心抽奖
                bindHappyLuckMsg((ChatItemHolder2) holder, (MobileHappyLuckMsg) entity, readBook);
                break;

            case 11: //礼物幸运中奖
                bindGiftLuckMsg((GameVideoMsgViewHolder) holder, (MobileGiftLuckMsg) entity, readBook);
                break;

            case 12:
                bindBroadcastMsg((GameVideoMsgViewHolder) holder, (SystemBroadcastMsg) entity, readBook);
                break;

            case 13:
                bindStorageTicketMsg((SysMsgHolder) holder, (MobileKugouliveStorageTicketMsg) entity, readBook);
                break;

            case 14:
                bindConventionMsg((ConventionMsgHolder) holder, (LiveConventionMsg) entity, readBook);
                break;

            case 15:
                bindUpgradeMsg((ContentTextHolder) holder, (UserUpgradeNotice) entity, readBook);
                break;

            case 16:
                if (entity instanceof MobileBusinessVoteMsg) {
                    bindBusinessVoteMsg((GameVideoMsgViewHolder) holder, (MobileBusinessVoteMsg) entity, readBook);
                }
                break;

            case 17:
                if (entity instanceof MobileSingSupportChatMsg) {
                    bindSingSupport((GameVideoMsgViewHolder) holder, (MobileSingSupportChatMsg) entity, readBook);
                }
                break;

            case 18:
                if (entity instanceof MobileGameBoxMsg) {
                    bindGameBoxMsg((GameVideoMsgViewHolder) holder, (MobileGameBoxMsg) entity, readBook);
                }
                break;

            case 19:
                if (entity instanceof GuardMsg) {
                    bindGuardMsg((GameVideoMsgViewHolder) holder, (GuardMsg) entity, readBook);
                }
                break;

            case 20:
                if (entity instanceof MobileSystemMsg) {
                    MobileSystemMsg systemMsg = (MobileSystemMsg) entity;
                    bindSystemMsg((GameVideoMsgViewHolder) holder, systemMsg, readBook);
                }
                break;

            case 21:
                bindHeadline((HeadlineHolder) holder, (HeadlineMsg) entity, readBook);
                break;

            case 24:
                bindPkActionMsg((PkActionHolder) holder, (MobilePKActionMsg) entity, readBook);
                break;

            case 25:
                bindPkStartTopic((ShadowMsgHolder) holder, (PkStartTopicMsg) entity, readBook);
                break;

            case 26:
                bindArtPkEnd((SystemMsgHolder) holder, (ArtPkEndMsg) entity, readBook);
                break;

            case 27:
                bindGenericMsg((GameVideoMsgViewHolder) holder, entity, readBook);
                break;

            case 28:
                bindArtPkBoxNotice((GameVideoMsgViewHolder) holder, (ArtPkBoxNoticeMsg) entity, readBook);
                break;

            case 29:
                bindArtPkBoxPrize((GameVideoMsgViewHolder) holder, (ArtPkBoxPrizeMsg) entity, readBook);
                break;

            case 30:
                bindArtPkEndRealSingVote((ArtPkRealVoteHolder) holder, (ArtPkEndRealSingVoteMsg) entity, readBook);
                break;

            case 32:
                if (entity instanceof AlbumSalesMsg) {
                    bindAlbumSales((AlbumMsgViewHolder) holder, (AlbumSalesMsg) entity, readBook);
                }
                break;

            case 33:
                bindStarDiamond((StarDiamondHolder) holder, (StarDiamondMsg) entity, readBook);
                break;

            case 34:
                bindGuildPkMvp((GuideMsgHolder) holder, (GuildPkMvpMsg) entity, readBook);
                break;

            case 35:
                bindGuildPkResult((GuildPkResultHolder) holder, (GuildPkResultMsg) entity, readBook);
                break;

            case 36:
                bindGetOnHour((GameVideoMsgViewHolder) holder, (GetOnHourListMsg) entity, readBook);
                break;

            case 37:
                bindRushHour((GameVideoMsgViewHolder) holder, (RushHourListMsg) entity, readBook);
                break;

            case 38: { //守护榜
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankHolder guardRankHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankHolder) holder;
                guardRankHolder.bind((GuardRankMsg) entity, readBook);
                // Holder-based cases bind through the holder, then run applyTextStyle on each text
                // view the holder exposes. A new text view in such a holder needs its own call
                // here.
                applyTextStyle(guardRankHolder.textView);
                break;
            }

            case 39:
                bindCommentSong((GameVideoMsgViewHolder) holder, (CommentSongMsg) entity, readBook);
                break;

            case 40:
                bindProgramInfo((ProgramInfoHolder) holder, (ProgramInfoMsg) entity, readBook);
                break;

            case 41: { //一日K歌王
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankHolder singRankHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankHolder) holder;
                // The title and description views are styled as well, so all three texts follow
                // the same style.
                singRankHolder.bind((SingRankMsg) entity, readBook);
                applyTextStyle(singRankHolder.textView);
                applyTextStyle(singRankHolder.titleText);
                applyTextStyle(singRankHolder.descText);
                break;
            }

            case 42: {
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.WannaListenHolder wannaListenHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.WannaListenHolder) holder;
                wannaListenHolder.bind(this, (WannaListenMsg) entity, readBook);
                applyTextStyle(wannaListenHolder.textView);
                break;
            }

            case 43: {
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanLevelUpHolder beanFanHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanLevelUpHolder) holder;
                beanFanHolder.bind((BeanFanLevelUpMessage) entity, readBook);
                applyTextStyle(beanFanHolder.textView);
                break;
            }

            case 50:
                if (entity instanceof AllNetGIftChatMsg) {
                    AllNetGIftChatMsg giftChatMsg = (AllNetGIftChatMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftChatHolder netGiftChatHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftChatHolder) holder;
                    netGiftChatHolder.bind(giftChatMsg);
                    applyTextStyle(netGiftChatHolder.textView);
                }
                break;

            case 53:
                if (entity instanceof MonsterSocketMsg) {
                    ((com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.MonsterMsgHolder) holder).bind((MonsterSocketMsg) entity, entityPool);
                }
                break;

            case 69:
                bindSongVoteMsg((ChatMessageHolder) holder, (SongVoteMsg) entity, readBook);
                break;

            // Types 70 and 71 share one path. The text shown depends on the entity class, not on
            // which of the two types was used.
            case 70:
            case 71:
                // If the entity is none of the three wealth-god classes, the notice stays empty
                // and an empty text is still bound into the holder.
                String wealthGodNotice = "";
                if (entity instanceof WealthGodEnterMsg) {
                    wealthGodNotice = ((WealthGodEnterMsg) entity).content.content;
                } else if (entity instanceof WealthGodSendCoinNoticeMsg) {
                    wealthGodNotice = ((WealthGodSendCoinNoticeMsg) entity).content.content;
                } else if (entity instanceof WealthGodVieCoinSuccessMsg) {
                    wealthGodNotice = ((WealthGodVieCoinSuccessMsg) entity).content.content;
                }

                bindTextMsg((GameVideoMsgViewHolder) holder, wealthGodNotice, readBook);
                break;

            case 72:
                // Unlike cases 70 and 71, this cast has no instanceof guard, so any other entity
                // class with view type 72 throws here.
                bindBlackCardText((BlackCardHolder) holder, ((WealthGodEnterMsg) entity).content.content, readBook);
                break;

            case 77: { //主播时榜
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankHolder hoursTopRankHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankHolder) holder;
                // The description view is styled along with the main text.
                hoursTopRankHolder.bind((HoursTopRankMsg) entity, readBook);
                applyTextStyle(hoursTopRankHolder.textView);
                applyTextStyle(hoursTopRankHolder.descText);
                break;
            }

            case 78:
                bindTopicNotice((GameVideoMsgViewHolder) holder, (TopicNoticeMsg) entity, readBook);
                break;

            case 79:
                bindStarCardMsg((SysMsgViewHolder) holder, (StarCardGameMsg) entity, readBook);
                break;

            case 80:
                if (entity instanceof CollectSongMsg) {
                    CollectSongMsg collectSongMsg = (CollectSongMsg) entity;
                    CollectSongMsg.Content content = collectSongMsg.content;
                    if (content == null) {
                        // This returns from the whole method, not just the switch. The holder
                        // keeps whatever text it showed from its last bind.
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    // A null songName is left as is and is appended to the text as null.
                    if (content.songName != null && content.songName.length() > 10) {
                        // This changes the entity's own songName, so later binds see the already
                        // cut value. Cutting is stable: a 14-character name becomes 10 characters
                        // plus "...", 13 in all, and cutting that again gives the same 13
                        // characters.
                        content.songName = content.songName.substring(0, 10) + "...";
                    }

                    // Status 2 selects the reserved-download wording, which also names the singer.
                    // Every other status, including unknown ones, uses the collected wording.
                    if (content.status == 2) {
                        sb.append(content.userName).append(" 已预约下载 ").append(content.singerName).append(" 演唱的 《").append(content.songName).append("》");
                    } else {
                        sb.append(content.userName).append(" 收藏了").append(" 《").append(content.songName).append("》");
                    }
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongHolder collectSongHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongHolder) holder;
                    collectSongHolder.bind(this, sb.toString(), readBook);
                    applyTextStyle(collectSongHolder.textView);
                }
                break;

            case 82:
                bindTeamPacketMsg((GameVideoMsgViewHolder) holder, (TeamPacketMsg) entity, readBook);
                break;

            case 83:
                bindTeamPacketOpenMsg((GameVideoMsgViewHolder) holder, (TeamPacketOpenMsg) entity, readBook);
                break;

            case 84:
                bindComplainMsg((GameVideoMsgViewHolder) holder, (MobileChatComplainMsg) entity, readBook);
                break;

            case 86:
                if (entity instanceof OrderSongMsg) {
                    OrderSongMsg orderSongMsg = (OrderSongMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongHolder orderSongHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongHolder) holder;
                    orderSongHolder.bind(orderSongMsg, readBook);
                    applyTextStyle(orderSongHolder.textView);
                }
                break;

            case 87:
                bindInteractiveGift((GameVideoMsgViewHolder) holder, (InteractiveGiftMsg) entity, readBook);
                break;

            case 88:
                if (entity instanceof SongPriceModifiedMsg) {
                    SongPriceModifiedMsg priceModifiedMsg = (SongPriceModifiedMsg) entity;
                    // The text comes from the entity's getContentMessage and is shown through the
                    // plain text binder.
                    String content = priceModifiedMsg.getContentMessage();
                    bindTextMsg((GameVideoMsgViewHolder) holder, content, readBook);
                }
                break;

            case 89:
                // Both the entity and the holder are checked, so a mismatched pair is skipped
                // instead of throwing. Cases 90, 97 and 100 follow the same rule.
                if (entity instanceof SprintPkSocketEntity && holder instanceof com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder) {
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder sprintPkHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder) holder;
                    sprintPkHolder.bind((SprintPkSocketEntity) entity);
                    applyTextStyle(sprintPkHolder.textView);
                }
                break;

            case 90: {
                if (entity instanceof SprintPkGiftGuideMsg && holder instanceof com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder) {
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder popularHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder) holder;
                    popularHolder.bind((SprintPkGiftGuideMsg) entity);
                    applyTextStyle(popularHolder.textView);
                }
                break;
            }

            case 91:
                bindGiftWinMsg((GameVideoMsgViewHolder) holder, (KoiGiftWinMsg) entity, readBook);
                break;

            // Connect-mic and common-content messages are bound without the large-text flag.
            case 93:
                bindConnectMic((GameVideoMsgViewHolder) holder, (ConnectMicMsg) entity);
                break;

            case 94:
                bindCommonContentMsg((GameVideoMsgViewHolder) holder, (CommonChatContentMsg) entity);
                break;

            case 95:
                bindBuffMsg((GameVideoMsgViewHolder) holder, (ShooterCriticalBuffMsg) entity, readBook);
                break;

            case 97:
                if (entity instanceof CeremonyPKGiftGuideMsg && holder instanceof com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder) {
                    CeremonyPKGiftGuideMsg guideMsg = (CeremonyPKGiftGuideMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder pkGiftHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder) holder;
                    // This holder gets the theme flag directly, and applyTextStyle is not called
                    // afterwards, unlike the other holder-based cases.
                    pkGiftHolder.bind(guideMsg, darkTheme);
                }
                break;

            case 98:
                bindFarmLuckyMsg((GameVideoMsgViewHolder) holder, (FarmLuckyMsg) entity, readBook);
                break;

            case 99:
                if (entity instanceof KucySparkInfoMsg) {
                    KucySparkInfoMsg kucySparkInfoMsg = (KucySparkInfoMsg) entity;
                    bindKucySpark((LabelViewHolder) holder, kucySparkInfoMsg);
                }
                break;

            case 100:
                if (entity instanceof LikeStarMsg && holder instanceof GameVideoMsgViewHolder) {
                    LikeStarMsg likeStarMsg = (LikeStarMsg) entity;
                    bindLikeStar((GameVideoMsgViewHolder) holder, likeStarMsg);
                }
                break;

            case 101:
                if (entity instanceof ChanceGiftSocketMsg) {
                    ChanceGiftSocketMsg chanceGiftMsg = (ChanceGiftSocketMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftHolder chanceGiftHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftHolder) holder;
                    chanceGiftHolder.bind(darkTheme, chanceGiftMsg, entityPool);
                    applyTextStyle(chanceGiftHolder.textView);
                }
                break;

            case 102:
                if (entity instanceof GameVideoSystemMsg) {
                    bindGameVideoMsg((GameVideoMsgViewHolder) holder, (GameVideoSystemMsg) entity);
                }
                break;

            case 103:
                if (entity instanceof FloatBottleEnterEntity) {
                    bindBottleMsg((GameVideoMsgViewHolder) holder, (FloatBottleEnterEntity) entity, readBook);
                }
                break;

            // View types with no case here leave the holder exactly as the theme and margin steps
            // set it, with no content bound.
            default:
                break;
        }
    }

}

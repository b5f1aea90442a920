package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.network.callback.EmptyCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ChatSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.chat.ChatTextStyleHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ChatMsgActions;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.StarGameCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.modul.mobilelive.protocol.ReportStarBehaviorProtocol;

/**
 * Adapter for the live-room chat list. It binds program cards, topic notices and complaint
 * messages, and holds the view holders for the other chat rows.
 */
public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The program card bound most recently. A booking refresh is applied only when its program id
     * matches this one.
     */
    private ProgramInfoEntity programInfo;
    private int contentColor;
    private int chatTextSize;
    private int bookTextSize;
    protected int state;
    // 1 while a single click is waiting to see whether a second click follows
    public int clickState = 0;

    private ChatActionListener messageListener;

    public static interface ActionCallback {
        void onAction();
    }

    public static interface ChatActionListener {
        void onAction(String action);
        void onActionWithData(String s, Object data);
    }

    public static interface MsgItemListener {
        void onMsgClick(MobileSocketEntity entity);
        void onMsgLongClick(MobileSocketEntity entity);
        void onMsgUserClick(MobileSocketEntity entity);
        boolean isMsgHandled(MobileSocketEntity entity);
    }

    public void setMessageListener(ChatActionListener listener) {
        this.messageListener = listener;
    }

    /**
     * Set true after a program card opened its link. refreshBookingIfPending reads it and clears
     * it.
     */
    private boolean isMuted;
    private int dataSize;
    private ChatMsgActions.OnMsgClickListener<MobileSocketEntity> entityPool;
    private boolean darkTheme;

    public void setStarGameCallback(StarGameCallback starGameCallback) {
        this.starGameCallback = starGameCallback;
    }

    /**
     * Meant to run when the user comes back from a program link. Booking status is re-fetched only
     * if a link was opened and the user is logged in. The flag is cleared either way, so a
     * logged-out return does not retry later.
     */
    public void refreshBookingIfPending() {
        if (isMuted) {
            if (CommonDeviceInfo.isLoggedIn()) fetchBookStatus();
            isMuted = false;
        }
    }

    /**
     * Asks for the current room's program info for this user. Only the booking status of the
     * matching card is updated from the reply.
     */
    private void fetchBookStatus() {
        new ProgramInfoProtocol(context)
                .request(MobileLiveStaticCache.getRoomId(), CommonDeviceInfo.getUserId(), new ApiListCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        ProgramInfoEntity info = (ProgramInfoEntity) baseEntity;
                        updateBookStatus(info);
                    }

                    public void updateBookStatus(ProgramInfoEntity info) {
                        // The reply may belong to a program that is no longer on the card, because
                        // a newer bind replaced programInfo. It is dropped then, and also when
                        // either side is null.
                        if (info == null
                                || programInfo == null
                                || info.getProgramId() != programInfo.getProgramId()) {
                            return;
                        }

                        programInfo.setBookStatus(info.getBookStatus());
                        // Redraws every row, so the booked or unbooked button picks up the new
                        // status.
                        ChatAdapter.this.notifyDataSetChanged();
                    }

                    // Failures are ignored, and the card keeps showing the booking status it had.
                    @Override
                    public void onFail(Integer err, String translateMsg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    public int getChatTextSize() {
        return chatTextSize;
    }

    public int getBookTextSize() {
        return bookTextSize;
    }

    public int getGuideTextSize() {
        return contentColor;
    }

    public int getMaxWidth() {
        return contentVipColor;
    }

    /**
     * 切换大字版
     */
    public void toggleLargeText(boolean fromButton) {
        if (MobileLiveStaticCache.isLargeTextDisabled()) {
            return;
        }
        // The stored flag is the state before this toggle, and it defaults to off. The statistics
        // value is "2" when large text is about to turn off and "1" when it is about to turn on.
        boolean largeText = (Boolean) PreferenceUtils.get(AppContext.getContext(), "large_text_state",
                Boolean.valueOf(false));
        String state;
        if (largeText) {
            state = "2";
        } else {
            state = "1";
        }
        if (fromButton) {
            if (largeText) {
                FxToast.show(AppContext.getContext(), "大字版已关闭", 0, 1);
            } else {
                FxToast.show(AppContext.getContext(), "大字版已开启", 0, 1);
                // This report is sent only when the button turns large text on, never when it
                // turns it off.
                new ReportStarBehaviorProtocol().report(14, new EmptyCallback());
            }
            Statistics.onEvent(AppContext.getContext(), "fx3_star_live_more_bigfont_btn_click", state);
        } else {
            Statistics.onEvent(AppContext.getContext(), "fx3_star_live_caption_double_click", state);
        }
        // The preference is flipped only while there is a message list. Without one, the
        // statistics above are still sent but nothing changes.
        if (messages != null) {
            PreferenceUtils.put(AppContext.getContext(), "large_text_state", Boolean.valueOf(!largeText));
            // notifyDataSetChanged can throw if the RecyclerView is computing a layout or
            // scrolling. The error is only logged, and the preference stays flipped.
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                DebugLog.log(e.toString());
            }
        }
    }

    /**
     * This toggles large text the same way a double click does; it does not force it on.
     */
    public void applyLargeText() {
        toggleLargeText(false);
    }

    private static class ProgramInfoHolder extends BaseMsgHolder {
        ImageView logoImg;
        public TextView tagText; // 标签文本
        public TextView titleText; // 标题
        public TextView bookNumText; // 预约人数
        public TextView bookStatusText; // 预约状态
        public TextView timeText; // 节目时间

        public ProgramInfoHolder(View view) {
            super(view);
            tagText = (TextView) view.findViewById(R.id.fa_program_info_tag);
            logoImg = (ImageView) view.findViewById(R.id.fa_program_info_logo);
            titleText = (TextView) view.findViewById(R.id.fa_program_info_title);
            timeText = (TextView) view.findViewById(R.id.fa_program_info_time);
            bookNumText = (TextView) view.findViewById(R.id.fa_program_info_dispoint_num);
            bookStatusText = (TextView) view.findViewById(R.id.fa_program_info_dispoint_status);
        }
    }

    /**
     * 显示节目信息
     */
    private void bindProgramInfo(final ProgramInfoHolder holder, final ProgramInfoMsg pinfoMsg, boolean isDarkTheme) {
        if (holder == null || pinfoMsg == null || pinfoMsg.getProgramInfoEntity() == null) {
            return;
        }

        final ProgramInfoEntity pinfo = pinfoMsg.getProgramInfoEntity();
        // Every bind replaces the card that booking refreshes are matched against, so the last
        // bound program wins.
        this.programInfo = pinfo;

        holder.tagText.setText(pinfo.getProgramTag());
        holder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(9,isDarkTheme));

        holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14,isDarkTheme));

        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(12,isDarkTheme));

        holder.bookNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(12,isDarkTheme));

        holder.bookStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(12,isDarkTheme));

        ImageLoader.with(context).load(pinfo.getProgramPic()).placeholder(R.drawable.fa_program_info_default_icon).into(holder.logoImg);

        holder.titleText.setText(pinfo.getProgramTitle());

        StringBuilder time = new StringBuilder();
        // Times come in seconds. Multiplying by 1000L gives milliseconds and keeps the product in
        // long, because 3,000,000 s × 1000 already passes the int limit of 2,147,483,647. The text
        // reads as start date, start time and end time, and no end date is shown.
        time.append(TimeUtils.format("MM月dd日", pinfo.getStartTime() * 1000L));
        time.append(" ").append(TimeUtils.format("HH:mm", pinfo.getStartTime() * 1000L));
        time.append("-").append(TimeUtils.format("HH:mm", pinfo.getEndTime() * 1000L));
        holder.timeText.setText(time);

        holder.bookNumText.setText(context.getString(R.string.fa_program_info_book_num,
                pinfo.getBookNum()));

        if (pinfo.isBooked()) {
            holder.bookStatusText.setBackgroundResource(R.drawable.fa_shape_626262_100);
            holder.bookStatusText.setText(context.getString(R.string.fa_program_info_booked));
        } else {
            holder.bookStatusText.setBackgroundResource(R.drawable.fa_program_info_book_btn_bg);
            holder.bookStatusText.setText(context.getString(R.string.fa_program_info_book));
        }

        // Click handling is shared through clickState with every other row. The first click posts
        // the single-click action 350 ms later. A second click inside that window, on any row,
        // cancels it and toggles large text instead. With double click disabled, every click goes
        // straight to the delayed single-click path.
        holder.bookStatusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AbilityHelper.isDoubleClickDisabled() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(pinfoMsg), 350L);
                } else {
                    // Passing null removes every pending callback and message on that handler, not
                    // only this row's delayed click.
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            // Runs only if no second click arrived within 350 ms. It clears clickState so the next
            // click starts a new pair.
            private void onDelayedClick(ProgramInfoMsg pinfoMsg) {
                clickState = 0;
                if (entityPool != null) {
                    entityPool.onMsgClick(pinfoMsg);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AbilityHelper.isDoubleClickDisabled() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(pinfo), 350L);

                } else {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            // Opens the program link only when there is one. Marking isMuted makes
            // refreshBookingIfPending re-fetch the booking on return.
            private void onDelayedClick(ProgramInfoEntity pinfo) {
                clickState = 0;
                if (!TextUtils.isEmpty(pinfo.getSkipUrl())) {
                    AppActivityManager.openUrl(context, pinfo.getSkipUrl());
                    isMuted = true;
                }
            }
        });

        // The card spans the full row width. The cast expects the item to be laid out by a
        // RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        holder.itemView.setLayoutParams(params);

        applyTextStyle(holder.tagText);
        applyTextStyle(holder.timeText);
        applyTextStyle(holder.titleText);
        applyTextStyle(holder.bookNumText);
        applyTextStyle(holder.bookStatusText);
    }

    /**
     * 显示专题预告
     */
    private void bindTopicNotice(final GameVideoMsgViewHolder holder, final TopicNoticeMsg topicNoticeMsg, boolean isDarkTheme) {
        // Only finish-type notices are drawn. For other types the method returns before touching
        // the view.
        if (holder == null || topicNoticeMsg == null) {
            return;
        }

        if (!topicNoticeMsg.isFinishType()) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14,isDarkTheme));

        holder.textView.setText(topicNoticeMsg.getNoticeStr(context));

        applyTextStyle(holder.textView);
    }

    /**
     * 显示投诉信
     */
    private void bindComplainMsg(final GameVideoMsgViewHolder holder, final MobileChatComplainMsg complainMsg, boolean isDarkTheme) {
        if (holder == null || complainMsg == null || complainMsg.msg == null) {
            return;
        }

        // The holder's builder is reused across binds. Without clearing it, text from the previous
        // message would pile up.
        holder.builder.clear();
        holder.builder.append(complainMsg.msg);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14,isDarkTheme));

        TextPaint paint = holder.textView.getPaint();

        SpannableString sp = ChatSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, paint);
        // The blue row icon follows the message text, with a space on each side.
        holder.builder.append(" ").append(sp).append(" ");
        holder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AbilityHelper.isDoubleClickDisabled() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(complainMsg), 350L);

                } else {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            private void onDelayedClick(MobileChatComplainMsg complainMsg) {
                clickState = 0;
                if (entityPool != null) {
                    entityPool.onMsgClick(complainMsg);
                }
            }
        });
        holder.textView.setText(holder.builder);
        applyTextStyle(holder.textView);

    }

    public static class BlackCardHolder extends BaseMsgHolder {

        public BlackCardHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_liveroom_black_card_info);
        }

    }

    public static class GuildPkResultHolder extends BaseMsgHolder {
        public TextView redGuildName;
        public TextView blueGuildName;
        public TextView guildTitle;
        public TextView guildResult;
        RoundedImageView redGuildLogo;
        RoundedImageView blueGuildLogo;
        View redGuildHeadLayout;
        View blueGuildHeadLayout;
        /**
         * Three head images for each side, at indexes 0 to 2.
         */
        ImageView[] redHeadImgs;
        ImageView[] blueHeadImgs;

        public GuildPkResultHolder(View view) {
            super(view);
            redGuildLogo = (RoundedImageView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_logo);
            blueGuildLogo = (RoundedImageView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_logo);
            redGuildName = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_name);
            blueGuildName = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_name);
            guildTitle = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_title);
            guildResult = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_result);
            redGuildHeadLayout = view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_head_layout);
            blueGuildHeadLayout = view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_head_layout);

            redHeadImgs = new ImageView[3];
            blueHeadImgs = new ImageView[3];
            redHeadImgs[0] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_red_head1);
            redHeadImgs[1] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_red_head2);
            redHeadImgs[2] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_red_head3);
            blueHeadImgs[0] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head1);
            blueHeadImgs[1] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head2);
            blueHeadImgs[2] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head3);
            Typeface tf = TypefaceHelper.getInstance(view.getContext()).getTypeface();
            // If the helper returns no typeface, the result text keeps the default one.
            if (tf != null) {
                guildResult.setTypeface(tf);
            }
        }
    }

    public static class StarDiamondHolder extends BaseMsgHolder {
        View itemRoot;

        public StarDiamondHolder(View root) {
            super(root);
            this.itemRoot = root;
            textView = (TextView) root.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }

    public static class ShadowMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public ShadowMsgHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            topView = view.findViewById(R.id.fa_top);

        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                // A radius of 0 removes the shadow in the dark theme. The light theme draws a 1 px
                // black shadow offset 1 px downward.
                textView.setShadowLayer(0, 0, 0, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    public static class UserNameMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public UserNameMsgHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            topView = view.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }

    }

    public static class SysMsgViewHolder extends BaseMsgHolder {

        StarGameCallback listener;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public SysMsgViewHolder(View view, StarGameCallback listener) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            topView = view.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    public static class GuideMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            topView = view.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {

            Context context = itemView.getContext();

            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }

    }

    public static class GuideTypeMsgHolder extends BaseMsgHolder {
        ImageView typeImg;
        View topView;

        public GuideTypeMsgHolder(View view) {
            super(view);
            typeImg = (ImageView) view.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = view.findViewById(R.id.fa_top);
        }
    }

    public static class SysMsgHolder extends BaseMsgHolder {

        public SysMsgHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class PlainMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        public PlainMsgHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }

    }

    public static class LabelViewHolder extends BaseMsgHolder {

        protected TextView sysMsgView;

        public LabelViewHolder(View view) {
            super(view);
            sysMsgView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class ConventionMsgHolder extends BaseMsgHolder {
        View topView;

        public ConventionMsgHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.fa_top);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }

    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View view) {
            super(view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Layout params are null when the view was inflated without a parent, and then the
            // margins are left as they are.
            if (params != null) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }

            textView = (TextView) view.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }


    public static class ArtPkRealVoteHolder extends BaseMsgHolder {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        View topView;

        public ArtPkRealVoteHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.fa_top);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            // The text colour is set once at construction, white whatever the theme.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }

    }


    /**
     * Switches the right margin only between exactly 10 dp (light) and 0 dp (dark). Any other
     * margin is left untouched, and so is a margin already in the target state. The item must
     * carry non-null MarginLayoutParams.
     */
    public static void adjustRightMargin(boolean isDarkTheme, View itemView) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

        if (isDarkTheme && params.rightMargin == DensityUtils.dp2px(AppContext.getContext(), 10.0f)) {
            params.rightMargin = DensityUtils.dp2px(AppContext.getContext(), 0.0f);
            itemView.setLayoutParams(params);
        } else if (!isDarkTheme && params.rightMargin == DensityUtils.dp2px(AppContext.getContext(), 0.0f)) {
            params.rightMargin = DensityUtils.dp2px(AppContext.getContext(), 10.0f);
            itemView.setLayoutParams(params);
        }
    }

    private void applyTextStyle(TextView textView) {
        ChatTextStyleHelper.apply(this.darkTheme, textView);
    }

    /**
     * In the dark theme, sizes are enlarged by a fixed table: 9 to 13 each grow by 3 (9 becomes
     * 12, 13 becomes 16), and both 14 and 16 become 18. Any other size gives 0 when dark. Outside
     * the dark theme the size is returned unchanged.
     */
    public static int mapTextSize(int pcSize, boolean isDarkTheme) {

        if (isDarkTheme){

            switch(pcSize){
                case 9:
                    return 12;
                case 10:
                    return 13;
                case 11:
                    return 14;
                case 12:
                    return 15;
                case 13:
                    return 16;
                case 14:
                case 16:
                    return 18;
                default:
                    return 0;
            }
        }
        return pcSize;
    }

}

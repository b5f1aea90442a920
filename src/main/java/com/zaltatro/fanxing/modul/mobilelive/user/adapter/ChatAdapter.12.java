package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.IconUtils;
import com.zaltatro.fanxing.allinone.common.utils.TextCheckUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.GuildPkRoleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ChatSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.controller.ChatEntityHandler;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShadeForegroundColorSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatImageSpan;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播间聊天列表的适配器
 */
public class ChatAdapter extends RecyclerView.Adapter {
    protected int baseTextSize;
    protected int chatTextSize;
    private int fansNickColor;
    private int maskColor;
    private int highlightColor;
    private boolean darkTheme;
    private ChatEntityHandler.OnEntityListener<MobileSocketEntity> entityPool;
    private List<MobileSocketEntity> messages;
    private Context context;
    private Handler handler;

    public int clickState = 0;

    public interface ChatActionListener {
        void onAction(String action);

        void onActionWithData(String action, Object data);
    }

    private List<MobileSocketEntity> filterMessages(List<MobileSocketEntity> entities) {
        // Null and empty input are returned as they are. addMessages has already rejected null.
        if (null == entities || entities.size() <= 0)
            return entities;

        // 过滤模式下只保留指定类型的消息
        if (UserHelper.isFilterMode()) {
            // A new list is built so the caller's list is left unchanged.
            List<MobileSocketEntity> messages = new ArrayList<MobileSocketEntity>();
            for (MobileSocketEntity entity : entities) {
                if (specialTypes.contains(typeOf(entity))) {
                    messages.add(entity);
                }
            }
            return messages;
        }
        return entities;
    }

    /**
     * Only these entity types survive filtering. The field is set when the adapter is built, so it
     * is ready before filterMessages can run.
     */
    private final List<Integer> specialTypes = Arrays.asList(0, 12, 20);

    public static class GuideHolder extends BaseMsgHolder {
        ImageView guideImage;
        View topView;

        public GuideHolder(View itemView) {
            super(itemView);

            this.guideImage = itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            this.textView = itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            this.topView = itemView.findViewById(R.id.fa_top);
        }
    }

    public static class GameVideoMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public GameVideoMsgViewHolder(View itemView) {
            super(itemView);
            this.topView = itemView.findViewById(R.id.fa_top);
            this.textView = itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class StarDiamondHolder extends BaseMsgHolder {
        View itemRoot;

        public StarDiamondHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            this.textView = itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Layout params are null until the view has a parent, so the margins are only zeroed
            // when they are already set.
            if (lp != null) {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
            }
            this.textView = itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class GuideMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        View topView;

        public GuideMsgHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.fa_sys_msg);
            this.topView = itemView.findViewById(R.id.fa_top);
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

    public static class ChatItemHolder2 extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public ChatItemHolder2(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ContentMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public ContentMsgHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            // The base theme is applied first, then the text colour here overrides it.
            super.applyTheme(darkTheme);

            if (darkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public Spanned buildSpan(String text, int textColor, ClickableSpan span) {
        SpannableString spanString = new SpannableString(text);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start pick up the colour, but not
        // text appended after the end.
        spanString.setSpan(new ShadeForegroundColorSpan(textColor, darkTheme, maskColor), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (span != null) {
            // The clickable span covers exactly the same range as the colour span.
            spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public List<MobileSocketEntity> getMessages() {
        return messages;
    }

    public void addMessages(List<MobileSocketEntity> msgs, boolean updateUI) {
        if (null == msgs) return;
        if (messages == null) {
            messages = new LinkedList<>();
        }
        // The insert position is recorded before trimming and before the append.
        int startIndex = messages.size();
        // In filter mode this is a new list. Otherwise it is the caller's own list, so the caller
        // must not change it while it is being added.
        List<MobileSocketEntity> sptMsgs = filterMessages(msgs);
        // Trimming runs before the append so the list never grows past the cap, even for a moment.
        trimMessages(sptMsgs.size(), updateUI);
        //顺序添加
        messages.addAll(sptMsgs);
        if (updateUI) {
            notifyItemRangeInserted(startIndex, sptMsgs.size());
        }
    }

    // 列表最多保留100条消息，超出部分从头部移除
    private void trimMessages(int newElemSize, boolean updateUI) {
        int maxCount = 100;
        // Worked example: with 95 messages held and 10 arriving, extraCount is 95 + 10 - 100 = 5,
        // so the first five entries are dropped before the new ones are appended.
        int extraCount = messages.size() + newElemSize - maxCount;
        if (extraCount > 0) {
            // The removed range is copied into its own list before the removal, so removeAll does
            // not read a view of the list it is changing.
            List<MobileSocketEntity> removed = new ArrayList<>(messages.subList(0, extraCount));
            messages.removeAll(removed);
            if (updateUI) {
                // Removal is announced only when the caller also wants the UI updated, matching
                // the insert notification in addMessages.
                notifyItemRangeRemoved(0, extraCount);
            }
        }
    }

    public void removeMessage(MobileSocketEntity entity) {
        if (null == messages) return;
        // indexOf gives -1 when the entity is absent, and removeMessageAt ignores that.
        int targetIndex = messages.indexOf(entity);
        removeMessageAt(targetIndex);
    }

    public void removeMessageAt(int position) {
        if (null == messages) return;
        // Out-of-range positions are ignored, so stale positions from the view are harmless.
        if (position < 0 || position >= messages.size()) return;
        messages.remove(position);
        notifyItemRemoved(position);
    }

    public Handler getHandler() {
        return handler;
    }

    public void clearMessages() {
        if (null != messages) {
            messages.clear();
            // Nothing happens when no message has ever been added.
            notifyDataSetChanged();
        }
    }

    private void appendCoinIcon(int coinAmount, SpannableStringBuilder builder, int defTextSize, TextView textView) {
        // Zero or negative amounts add nothing, and neither does a hidden icon setting. A shown
        // icon is always followed by a space.
        if (coinAmount > 0) {
            if (!MobileLiveStaticCache.isIconHidden()) {
                builder.append(ChatSpanHelper.wrapImageSpan(IconUtils.createIcon(context, coinAmount, textView,
                        DensityUtils.dip2px(context, defTextSize)), (ChatImageSpan.Callback) null));
                builder.append(" ");
            }
        }
    }

    private void bindSingSupport(GameVideoMsgViewHolder holder, MobileSingSupportChatMsg msg, boolean applyNew) {
        if (holder == null || msg == null || msg.content == null) return;
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        SpannableStringBuilder builder = holder.builder;
        // The builder belongs to the holder and is reused across binds, so both its spans and its
        // text are reset first.
        builder.clearSpans();
        builder.clear();
        builder.append(msg.content.nickName);
        builder.append(" ");
        // A null star nickname becomes an empty string so the sentence is still built.
        String songerName = CommonDeviceInfo.getStarNickName() == null ? "" : CommonDeviceInfo.getStarNickName();
        String song = msg.content.songName == null ? "" : msg.content.songName;
        builder.append("为").append(songerName).append("演唱的《").append(song).append("》点了1个赞 ");
        TextPaint paint = holder.textView.getPaint();
        SpannableString icon = ChatSpanHelper.createImageSpan(context, R.drawable.fa_ic_sing_support_red, paint);
        builder.append(icon).append(" ");
        holder.textView.setText(builder);
        // A transparent highlight keeps tapped spans from showing a coloured background.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    /**
     * 专辑销量突破通知
     */
    private void bindAlbumSales(AlbumMsgViewHolder holder, AlbumSalesMsg chatMsg, boolean applyNew) {
        if (holder == null || chatMsg == null || chatMsg.content == null) return;
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));

        String levelDescrip;
        // Level 1 maps to platinum, level 2 to diamond, and any other value, including 0, to the
        // top tier.
        if (chatMsg.content.level == 1) {
            levelDescrip = "白金";
        } else if (chatMsg.content.level == 2) {
            levelDescrip = "钻石";
        } else {
            levelDescrip = "金钻";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("恭喜主播的《" + chatMsg.content.albumName + "》专辑本周销量突破" + chatMsg.content.albumLevelNum + "张,成为周" + levelDescrip + "唱片");
        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    private void bindGuildPkMvp(GuideMsgHolder holder, GuildPkMvpMsg chatMsg, boolean applyNew) {
        if (chatMsg == null || chatMsg.content == null || holder == null) {
            return;
        }

        SpannableStringBuilder builder = holder.spanBuilder;
        // The holder's builder is reused, so it is emptied before the new message is composed.
        builder.clear();

        int textSize = mapTextSize(14, applyNew);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        SpannableString icon = ChatSpanHelper.createSizedImageSpan(context, R.drawable.fx_icon_chat_offer, textSize);
        builder.append(icon).append(" ");
        builder.append("恭喜").append(" ").append(chatMsg.content.nickName).append(" ").append("成为本场团战");
        // pkType 1 is shown as a ranked match and any other value as a friendly match, the same
        // mapping as bindGuildPkResult.
        if (chatMsg.content.pkType == 1) {
            builder.append("排位赛");
        } else {
            builder.append("友谊赛");
        }
        builder.append("MVP，共获").append(String.valueOf(chatMsg.content.votes)).append("票！");
        // The highlight colour is applied once, after all text is appended, so it covers the icon
        // and the whole sentence.
        builder.setSpan(new ForegroundColorSpan(highlightColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        holder.topView.setBackgroundResource(darkTheme ? R.drawable.fa_pc_live_room_chat_item_bg : R.drawable.fa_mobile_live_room_chat_item_bg);
        applyTextStyle(holder.textView);
    }

    private void bindGuildPkResult(GuildPkResultHolder holder, GuildPkResultMsg chatMsg, boolean applyNew) {
        if (chatMsg == null || chatMsg.content == null || holder == null) {
            return;
        }

        holder.redGuildName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(10, applyNew));
        holder.blueGuildName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(10, applyNew));

        holder.guildTitle.setText(String.format("团战%s赛", chatMsg.content.pkType == 1 ? "排位" : "友谊"));
        holder.guildResult.setText(String.format("%d   %d", chatMsg.content.redClanWinRound, chatMsg.content.blueClanWinRound));

        holder.redGuildName.setText(chatMsg.content.redClanName);
        holder.blueGuildName.setText(chatMsg.content.blueClanName);

        GuildPkResultMsg.Content content = chatMsg.content;

        // Status 1 shows the single clan logo. Any other status shows the member avatar row.
        // INVISIBLE keeps the layout space of the hidden one.
        boolean redClanIconFlag = content.redClanStatus == 1;
        boolean blueClanIconFlag = content.blueClanStatus == 1;
        holder.redGuildHeadLayout.setVisibility(redClanIconFlag ? View.INVISIBLE : View.VISIBLE);
        holder.redGuildLogo.setVisibility(redClanIconFlag ? View.VISIBLE : View.INVISIBLE);
        holder.blueGuildHeadLayout.setVisibility(blueClanIconFlag ? View.INVISIBLE : View.VISIBLE);
        holder.blueGuildLogo.setVisibility(blueClanIconFlag ? View.VISIBLE : View.INVISIBLE);
        // Image loading is guarded so a failure there does not stop the text styling below.
        try {
            loadClanIcons(true, content, holder.redGuildLogo, holder.redHeadImgs);
            loadClanIcons(false, content, holder.blueGuildLogo, holder.blueHeadImgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyTextStyle(holder.redGuildName);
        applyTextStyle(holder.blueGuildName);
        applyTextStyle(holder.guildTitle);
        applyTextStyle(holder.guildResult);
    }

    private void loadClanIcons(boolean redFlag, GuildPkResultMsg.Content content, RoundedImageView largeLogo, ImageView[] smallLogos) {
        if (content == null || largeLogo == null || smallLogos == null) {
            return;
        }

        boolean iconFlag = redFlag ? (content.redClanStatus == 1) : (content.blueClanStatus == 1);
        if (iconFlag) {
            String icon = redFlag ? content.redClanIcon : content.blueClanIcon;
            FaImageLoader.with(context).load(icon).into(largeLogo);
        } else {
            List<GuildPkRoleEntity> roles = content.roles;
            // Each avatar slot takes the role at the same index. Slots with no role, or a null
            // role, load an empty URL and show the placeholder.
            for (int i = 0; i < smallLogos.length; i++) {
                ImageView userIv = smallLogos[i];
                if (userIv == null) {
                    continue;
                }
                String imgUrl = "";
                if (roles != null && roles.size() > i) {
                    GuildPkRoleEntity roleEntity = roles.get(i);
                    if (roleEntity != null)
                        imgUrl = redFlag ? roleEntity.redUserLogo : roleEntity.blueUserLogo;
                }
                // Avatars are asked for at 100x100 before loading.
                String url = ImageUrlHelper.resizeUrl(imgUrl, "100x100");
                FaImageLoader.with(context).load(url).placeholder(R.drawable.fa_default_user_circle).circle()
                        .border(DensityUtils.dip2px(context, 1.0F), context.getResources().getColor(R.color.fa_white)).into(userIv);
            }
        }

    }

    /**
     * 星钻俱乐部通知
     */
    private void bindStarDiamond(StarDiamondHolder holder, StarDiamondMsg msg, boolean applyNewTextSize) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        int iconSize = mapTextSize(10, applyNewTextSize);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNewTextSize));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // msgType 3 is an expiry notice. Every other type is a congratulation built from
        // popupType.
        if (msg.content.msgType == 3) {
            builder.append("您的星钻积分等多项特权即将于")
                    .append(msg.content.lostDate)
                    .append("逾期，前往星钻俱乐部查看详情");
        } else {
            builder.append("恭喜 ").append(msg.content.nickName);
            if (msg.content.popupType == 3) {
                builder.append(" 点亮星钻俱乐部特权，当前等级为星钻");
            } else if (msg.content.popupType == 2) {
                builder.append(" 在星钻俱乐部成功升级为星钻");
            } else if (msg.content.popupType == 1) {
                builder.append("加入星钻俱乐部，当前等级为星钻");
            }
            // Level 99 is shown as the king tier rather than as a number.
            builder.append(msg.content.starvipLevel == 99 ? "王者" : String.valueOf(msg.content.starvipLevel));
            builder.append("，前往了解更多专属特权");
        }
        SpannableString icon = ChatSpanHelper.createSizedImageSpan(context, R.drawable.fa_liveroom_chat_icon_geshouarrow, iconSize);
        builder.append(" ").append(" ").append(icon);
        // The listener is set on every bind, replacing any left from the row's previous message.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ability check fails, a tap enlarges the text instead of opening the
                // page.
                if (!AbilityHelper.isAvailable()) {
                    applyLargeText();
                    return;
                }
                AppActivityManager.openWebPage(context, AppConstants.getStarDiamondUrl(), "", true, false, true);
            }
        });

        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    /**
     * 整点榜上榜通知
     */
    private void bindGetOnHour(GameVideoMsgViewHolder gameVideoMsgViewHolder, GetOnHourListMsg getOnHourListMsg, boolean applyNew) {
        SpannableStringBuilder builder = gameVideoMsgViewHolder.builder;
        // The shared builder is cleared before the null checks, so an early return leaves it
        // empty.
        builder.clearSpans();
        builder.clear();
        if (getOnHourListMsg == null || getOnHourListMsg.content == null) {
            return;
        }
        gameVideoMsgViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        GetOnHourListMsg.Content content = getOnHourListMsg.content;
        if (TextCheckUtils.isEmpty((CharSequence) content.nickName)) {
            return;
        }
        String areaName;
        // inCountry 1 means the national list. Otherwise the converted area name is used, falling
        // back to the hour label when it is empty.
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            areaName = content.converAreaName();
        }

        if (TextUtils.isEmpty(areaName)) {
            areaName = "小时";
        }

        try {
            // Format errors are caught, so a bad resource or bad arguments leave the text empty
            // rather than failing the bind.
            builder.append(context.getString(R.string.fa_hour_list_get_on_tips, content.nickName, areaName, content.rank));
        } catch (Exception e) {
            e.printStackTrace();
        }

        gameVideoMsgViewHolder.textView.setText(builder);
        applyTextStyle(gameVideoMsgViewHolder.textView);
    }

    /**
     * 整点榜冲榜通知
     */
    private void bindRushHour(GameVideoMsgViewHolder gameVideoMsgViewHolder, RushHourListMsg rushHourListMsg, boolean applyNew) {
        SpannableStringBuilder builder = gameVideoMsgViewHolder.builder;
        builder.clearSpans();
        builder.clear();
        if (rushHourListMsg == null || rushHourListMsg.content == null) {
            return;
        }
        gameVideoMsgViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        RushHourListMsg.Content content = rushHourListMsg.content;
        if (TextCheckUtils.isEmpty((CharSequence) content.nickName)) {
            return;
        }
        String areaName;
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            // Unlike bindGetOnHour, an empty area name stays empty here and has no fallback label.
            if (TextUtils.isEmpty(content.areaName)) {
                areaName = "";
            } else {
                areaName = content.converAreaName();
            }
        }

        try {
            builder.append(context.getString(R.string.fa_hour_list_rush_tips, content.diffPreCoin, content.nickName, areaName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextPaint textPaint = gameVideoMsgViewHolder.textView.getPaint();
        SpannableString spannableString = ChatSpanHelper.createImageSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
        builder.append(" ");
        builder.append(spannableString);
        gameVideoMsgViewHolder.textView.setText(builder);
        applyTextStyle(gameVideoMsgViewHolder.textView);
    }

    private void bindCommentSong(GameVideoMsgViewHolder gameVideoMsgViewHolder, final CommentSongMsg comment, boolean applyNew) {
        if (gameVideoMsgViewHolder == null || comment == null) {
            return;
        }
        gameVideoMsgViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        gameVideoMsgViewHolder.builder.clear();
        gameVideoMsgViewHolder.builder.append(comment.getKgName());
        gameVideoMsgViewHolder.builder.append(" ");
        gameVideoMsgViewHolder.builder.append(comment.getContent());
        // Only comments from other users get the trailing arrow icon.
        boolean self = comment.getKgId() == CommonDeviceInfo.getKugouId();
        if (!self) {
            TextPaint textPaint = gameVideoMsgViewHolder.textView.getPaint();
            SpannableString spannableString = ChatSpanHelper.createImageSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
            gameVideoMsgViewHolder.builder.append(" ").append(spannableString).append(" ");
        }
        gameVideoMsgViewHolder.textView.setText(gameVideoMsgViewHolder.builder);
        applyTextStyle(gameVideoMsgViewHolder.textView);

        gameVideoMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double-tap handling: the first tap sets clickState and delays the song dispatch
                // by 350 ms. A second tap inside that window cancels it and enlarges the text
                // instead. When AbilityHelper.isAvailable() is true, every tap takes the first-tap
                // path.
                if (AbilityHelper.isAvailable() || clickState != 1) {
                    //第一次点击
                    clickState = 1;
                    // self and comment are captured here, so the dispatch uses the values from the
                    // bind that set this listener.
                    getHandler().postDelayed(() -> dispatchSong(self, comment), 350);
                } else {
                    //第二次点击
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            private void dispatchSong(boolean self, CommentSongMsg comment) {
                // clickState is one field for the whole adapter, so a pending tap on one row
                // affects how the next tap on any row is handled.
                clickState = 0;
                // The user's own comments are never forwarded, and nothing is forwarded when no
                // listener is set.
                if (null == entityPool || self) return;
                entityPool.onEntity(comment);
            }
        });
    }

}

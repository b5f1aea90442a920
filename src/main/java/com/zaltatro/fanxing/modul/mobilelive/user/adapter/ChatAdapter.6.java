package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.SimpleBitmapCallback;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.cdn.CdnResManager;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanUtils;
import com.zaltatro.fanxing.allinone.common.utils.CeremonyPlateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.fansteam.helper.FansPlateLoader;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardClickSpan;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelHelper;
import com.zaltatro.fanxing.allinone.watch.intimacy.helper.IntimacyHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MyBeanFanNameplateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CeremonyCommonPlateVoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatContentHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatExtInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CommonNameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LongPressTouchHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.GuardTypeHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyResHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.CommonPlateSpan;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ImageSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.style.ChatShadowHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShadeForegroundColorSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IntimacySpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.StarVipNameSpan;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import java.util.Arrays;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MobileSocketEntity> messages;
    private ChatActionListener messageListener;
    private int atTextColor, atBgColor, atBgVipColor, avatarSize, bookTextSize, contentTextColor, chatTextSize, contentBgColor;
    protected int nickColor, fansNickColor, contentColorForChat, contentVipColorForChat;
    private int maxWidth;
    private int maskColor;
    private EntityActionListener listener;
    private boolean darkTheme;
    private boolean isMuted;
    /**
     * Shared by every clickable span in every row. 0 means idle and 1 means a first tap is waiting
     * out its 350 ms delay. A second tap on any span inside that window counts as a double tap,
     * even if it lands in another row.
     */
    public  int clickState = 0;
    private ProgramInfoEntity programInfo;
    private final List<Integer> specialTypes = Arrays.asList(0, 12, 20);
    public interface ActionCallback {
        void onAction();
    }

    private int dataSize;

    /**
     * Receives tap actions by string key, such as "VIP", "GUARDIAN" or "BOSS". onActionWithData
     * also carries a payload, for example the TeamPacketEntity sent with "BOSS".
     */
    public interface ChatActionListener {
        void onAction(String name);

        void onActionWithData(String name, Object object);
    }

    public interface EntityActionListener {
        void onEntityClicked(MobileSocketEntity entity);

        void onEntityLongClicked(MobileSocketEntity entity);

        void onEntityAction(MobileSocketEntity entity);

        /**
         * Returns whether the long press was consumed. For the viewer's own messages the row
         * returns false itself and never calls this.
         */
        boolean onMessageLongClick(MobileSocketEntity entity);
    }

    /**
     * isTheme true selects the pc-room background and text color; false selects the mobile-room
     * ones.
     */
    public static class SystemMsgHolder extends BaseHolder {
        View topView;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        public SystemMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isTheme) {
            if (isTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class ShadowMsgHolder extends BaseHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        View topView;

        public ShadowMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isTheme) {
            if (isTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                // The pc look turns the text shadow off with radius 0, and the mobile look draws a
                // 1 px black shadow offset 1 px down. Both branches must set the shadow, or a
                // reused holder keeps the previous look's shadow.
                textView.setShadowLayer(0f, 0, 0, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setShadowLayer(1f, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class ArtPkRealVoteHolder extends BaseHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        View topView;

        public ArtPkRealVoteHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // The text color is fixed to white once, at construction. This holder does not
            // override applyTheme.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class GuideMsgHolder extends BaseHolder {
        View topView;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public GuideMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isTheme) {
            Context context = itemView.getContext();
            if (isTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class BlackCardHolder extends BaseHolder {

        public BlackCardHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }
    }

    //相册消息holder
    public static class AlbumMsgViewHolder extends BaseHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Layout params can be null when the view was inflated without a parent, and then the
            // margins stay as the layout defines them.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (null != params) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean isTheme) {
            if (isTheme) {
                // Unlike the other holders, the background goes on itemView itself rather than on
                // a fa_top view.
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * Builds one chat row. Badges appear in the same order as the blocks below. Minimal label mode
     * keeps only the admin badge and skips bubbles. The fans plate and kucy title load
     * asynchronously and patch this same builder later, and the bubble corner icon is set on the
     * bubble layout once loaded.
     */
    private void bindChatMsg(final ChatMessageHolder holder, MobileChatMsg msg, final boolean isTheme) {
        // The mapped 14 dp size; the badge helpers size their icons from it.
        int textSize = mapTextSize(14, isTheme);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isTheme));
        // With no message or no content, the row keeps whatever text it showed before.
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        MobileChatMsg.Content content = msg.content;
        SpannableStringBuilder sb = holder.builder;
        // The builder belongs to the holder and is reused on every bind. Both spans and text must
        // be cleared, or the previous message's badges and click targets stay behind.
        sb.clearSpans();
        sb.clear();
        TextPaint paint = holder.textView.getPaint();
        // Ext info is parsed from the byte form when it is present, otherwise from the string
        // form. Either may give null, so every use below checks ext.
        ChatExtInfo ext = msg.extByteString != null ? ChatExtInfo.parseBytes(msg.extByteString) : ChatExtInfo.parse(msg.ext);
        int textColor = nickColor;
        int contentColor = contentColorForChat;
        // Fans team members at or above the configured level start with the fans nick color and
        // the VIP content color. A VIP level or a non-default bubble can still change these
        // further down.
        if (UserHelper.isFansPlateEnabled()) {
            if (ext != null && ext.getIntimacyVo() != null) {
                IntimacyVo intimacyVo = ext.getIntimacyVo();
                if (intimacyVo.isFansTeamMember() && intimacyVo.level >= AppConstants.getFansNickLevel()) {
                    textColor = fansNickColor;
                    contentColor = contentVipColorForChat;
                }
            }
        }
        // No ext means level 0. That disables the VIP badge, the VIP colors and the VIP flag
        // passed to the content parser.
        int level = ext != null ? ext.getVipLevel() : 0;
        // 仅在由铭牌实体追加守护标识时为 true
        boolean isGuard = false;
        if (UserHelper.isMinimalLabelMode()) {
            if (ext != null && ext.isAdmin()) {
                //管理员标志
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_liveroom_viewer_admin, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            // Double-tap rule, repeated in the badges below. A second tap while
                            // clickState is 1 removes every pending callback on the handler,
                            // including the first tap's delayed action, and enlarges the text
                            // instead. Otherwise the action runs after 350 ms and resets
                            // clickState to 0.
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("ADMINISTRATION");
                    }
                })).append(" ");
            }
        } else {

            if (ext != null && ext.isOldFriend()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_label_friend, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            messageListener.onAction("OLD_FRIEND");
                        }
                    }
                })).append(" ");
            }

            // The star friend badge reports the same "OLD_FRIEND" action as the old friend badge.
            // Neither badge goes through double-tap detection.
            if (ext != null && ext.isStarFriend()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fx_chat_label_starfriend, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            messageListener.onAction("OLD_FRIEND");
                        }
                    }
                })).append(" ");
            }

            //新人标识信息
            if (ext != null && ext.isNewUser() && AppConstants.isNewUserLabelEnabled()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_liveroom_new, textSize, new ClickableImageSpan.OnImageClickListener() {//新人标签
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            messageListener.onAction("NEW_LEVEL");
                        }
                    }
                })).append(" ");
            }

            // A star diamond sender gets this badge in place of the kucy or rich level icon. The
            // same check also suppresses the star VIP level icon and the boss team label further
            // down.
            if (msg.sinfo != null && StarDiamondHelper.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fanxing_rich_35, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onDelayedClick(), 350);
                    }

                    // Only resets clickState, so a single tap on this badge reports no action.
                    private void onDelayedClick() {
                        clickState = 0;
                    }
                })).append(" ");

            } else if (MobileLiveStaticCache.isKucyEnabled()) {
                // The kucy icon appears only if the resource manager can return the drawable at
                // bind time. A null drawable adds no badge and no placeholder. Tapping the icon
                // does nothing.
                if (ext != null && ext.getKucyLevel() > 0) {
                    Drawable drawable = CdnResManager.getInstance(context).getDrawable(KucyResHelper.getLevelIconName(ext.getKucyLevel()));
                    if (drawable != null) {
                        sb.append(ImageSpanHelper.fromDrawable(context, drawable, textSize, new ClickableImageSpan.OnImageClickListener() {
                            @Override
                            public void onImageClicked(View view) {

                            }
                        })).append(" ");
                    }
                }
            } else if (content.senderrichlevel > 2) {//>2都要显示
                sb.append(ImageSpanHelper.wrapClickable(LevelIconUtils.getRichLevelIcon(context, content.senderrichlevel, holder.textView, DensityUtils.dp2px(context, textSize)), new ClickableImageSpan.OnImageClickListener() {//富豪等级
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("RICHLEVEL");
                    }
                })).append(" ");
            }

            //星VIP标识
            if (msg.sinfo != null && msg.sinfo.svip > 0) {
                if (!TextUtils.isEmpty(msg.sinfo.skname)) {//有背景的星VIP
                    SpannableString spannableString = new SpannableString(msg.sinfo.skname);
                    StarVipNameSpan span = new StarVipNameSpan(context, msg.sinfo.skname.length(), true, isTheme);
                    span.listener = new StarVipNameSpan.OnSpanClickListener() {
                        @Override
                        public void onSpanClick(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> onDelayedClick(), 350);
                            }
                        }

                        private void onDelayedClick() {
                            clickState = 0;

                            messageListener.onAction("STARVIP");
                        }
                    };
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(spannableString)
                            .append(" ");
                } else {
                    //星VIP无背景阶位
                    if (!StarDiamondHelper.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                        // Reached only for senders who are not star diamond and whose star VIP has
                        // no background name.
                        sb.append(ImageSpanHelper.fromResource(context, LevelIconUtils.getStarVipIcon(msg.sinfo.svipl), textSize, new ClickableImageSpan.OnImageClickListener() {
                            @Override
                            public void onImageClicked(View view) {

                                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> onDelayedClick(), 350);
                            }

                            private void onDelayedClick() {
                                clickState = 0;

                                if (messageListener != null) {
                                    messageListener.onAction("STARVIP");
                                }
                            }
                        })).append(" ");
                    }
                }
            }

            if (UserHelper.isFansPlateEnabled()) {
                if (ext != null) {
                    IntimacyVo intimacyVo = ext.getIntimacyVo();
                    if (intimacyVo != null && intimacyVo.isShowPlate()) {
                        FansPlateSpan.OnPlateClickListener plateClick = new FansPlateSpan.OnPlateClickListener() {
                            @Override
                            public void onPlateClick(View view) {
                                if (messageListener != null) {
                                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                        getHandler().removeCallbacksAndMessages(null);
                                        applyLargeText();
                                        return;
                                    }
                                    clickState = 1;
                                    getHandler().postDelayed(() -> onDelayedClick(), 350);
                                }
                            }

                            private void onDelayedClick() {
                                clickState = 0;

                                messageListener.onAction("FANS_PLATE");
                            }
                        };
                        // The current time tags this bind on the TextView, and the loader hands
                        // the tag back. A result whose tag no longer matches belongs to an earlier
                        // bind of this recycled row and is dropped.
                        long fansPlateTime = System.currentTimeMillis();
                        // One space is reserved at start. The loaded plate is inserted in front of
                        // it, so the space ends up after the plate.
                        int start = sb.length();
                        sb.append(" ");
                        holder.textView.setTag(R.id.fa_chat_fans_plate_tag, fansPlateTime);
                        FansPlateLoader.loadPlate(holder.itemView.getContext(), fansPlateTime, intimacyVo.plateId, intimacyVo.level,
                                GuardTypeHelper.getGuardType(intimacyVo.isLittleGuard(), intimacyVo.isMonthGuard(), intimacyVo.isYearGuard()),
                                intimacyVo.nameplate, plateClick, new FansPlateLoader.Callback() {
                                    @Override
                                    public void onResult(long tag, SpannableStringBuilder span) {
                                        // 异步结果返回时该行可能已被复用，标记不一致则丢弃
                                        if (holder.textView.getTag(R.id.fa_chat_fans_plate_tag) == null || tag == ((long) holder.textView.getTag(R.id.fa_chat_fans_plate_tag))) {
                                            // Inserts the span minus its last character at start.
                                            // For example, a 6-character span inserts characters 0
                                            // to 4. The text is then set again so the row redraws.
                                            // A missing tag is also accepted.
                                            sb.replace(start, start, span, 0, span.length() - 1);
                                            holder.textView.setText(sb);
                                        } else {
                                            DebugLog.debug("new_fans", "StarChatAdapter: onResult: tag不一致");
                                        }
                                    }
                                });
                    }

                }
            } else if (IntimacyHelper.isEnabled(1) && ext != null && ext.getIntimacyLevel() > 0) {
                IntimacySpan.OnIntimacyClickListener intimacyClick = new IntimacySpan.OnIntimacyClickListener() {
                    @Override
                    public void onIntimacyClick(View view) {
                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("INTIMACY");
                    }
                };
                sb.append(IntimacyHelper.createIntimacySpan(ext.getIntimacyLevel(), context, textSize, intimacyClick)).append(" ");
            }

            MyBeanFanNameplateEntity plateEntity = null;
            // The viewer's own messages never take a fan nameplate from ext. senderid is compared
            // as a string against the device's kugou id.
            boolean isMe = String.valueOf(CommonDeviceInfo.getKugouId()).equals(msg.senderid);
            if (ext != null && !isMe) {
                plateEntity = ext.getFanNameplate();
            }

            // Guard labels appear only when fans plates are off and neither hide setting is on.
            if (!UserHelper.isFansPlateEnabled() && !UserHelper.hidesGuardLabel() && !UserHelper.hidesGuardLabelInRoom()) {

                //守护信息
                if (ext != null && (ext.getGuardLevel() >= 0 || ext.isFansMember())) {
                    // A guard level of 0 or more marks a guardian. A fans member with a negative
                    // guard level still gets the label, but its tap reports "FUN" instead of
                    // "GUARDIAN".
                    boolean isAnnualFee = ext.isAnnualFee();
                    final int guardType = ext.getGuardLevel();
                    String guardName = ext.getPlateName();
                    GuardLabelHelper.appendGuardLabel(context, sb, guardType >= 0, isAnnualFee, guardType, guardName, ext.getPlateLevel(), new GuardClickSpan.OnGuardClickListener() {
                        @Override
                        public void onGuardClick(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> onDelayedClick(guardType), 350);
                            }
                        }

                        private void onDelayedClick(int type) {
                            clickState = 0;

                            if (type >= 0) {
                                messageListener.onAction("GUARDIAN");
                            } else {
                                messageListener.onAction("FUN");
                            }
                        }
                    }, textSize);
                } else if (plateEntity != null) {
                    // The nameplate is used only when ext has no guard level and no fans
                    // membership. isGuard is set only here, and it later picks the VIP background
                    // for an @ aimed at the viewer.
                    isGuard = true;
                    final MyBeanFanNameplateEntity finalPlateEntity = plateEntity;
                    // plateEntity.level is passed both as the guard type and as the plate level.
                    GuardLabelHelper.appendGuardLabel(context, sb, plateEntity.isGuard(), plateEntity.isAnnualFee(), plateEntity.level, plateEntity.plateName, plateEntity.level,
                            new GuardClickSpan.OnGuardClickListener() {
                                @Override
                                public void onGuardClick(View view) {
                                    if (messageListener != null) {
                                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                            getHandler().removeCallbacksAndMessages(null);
                                            applyLargeText();
                                            return;
                                        }
                                        clickState = 1;
                                        getHandler().postDelayed(() -> onDelayedClick(finalPlateEntity), 350);
                                    }
                                }

                                private void onDelayedClick(MyBeanFanNameplateEntity didEntity) {
                                    clickState = 0;

                                    if (didEntity.isGuard()) {
                                        messageListener.onAction("GUARDIAN");
                                    } else {
                                        messageListener.onAction("FUN");
                                    }
                                }
                            }, textSize);
                }
            }
            // The boss team label needs a positive group id and a non-empty group name, and it is
            // hidden for star diamond senders.
            if (ext != null && ext.getBossGroupId() > 0L && !TextUtils.isEmpty(ext.getBossGroupName()) && !((msg.sinfo != null && StarDiamondHelper.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)))) {
                boolean isFrozen = false;
                TeamExtEntity teamExtEntity = ext.getTeamExt();
                if (teamExtEntity != null && teamExtEntity.isTeamFrozen()) {
                    isFrozen = true;
                }
                // The packet is built at bind time and handed unchanged to "BOSS" when the label
                // is tapped.
                final TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                teamPacketEntity.bossGroupId = ext.getBossGroupId();
                teamPacketEntity.bossGroupName = ext.getBossGroupName();
                teamPacketEntity.bossTeamIsFrozen = isFrozen ? 1 : 0;

                SpannableString teamSpan = new SpannableString(ext.getBossGroupName());
                GuardClickSpan teamSpan1 = BossTeamSpanUtils.createTeamSpan(context, textSize, isFrozen);
                teamSpan1.listener = new GuardClickSpan.OnGuardClickListener() {
                    @Override
                    public void onGuardClick(View view) {
                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(teamPacketEntity), 350);
                        }
                    }

                    private void onDelayedClick(TeamPacketEntity data) {
                        clickState = 0;

                        messageListener.onActionWithData("BOSS", data);
                    }
                };
                teamSpan.setSpan(teamSpan1, 0, teamSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(teamSpan).append(" ");
            }

            if (ext != null && ext.isBlackCard()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_game_miner_label_74x28, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onDelayedClick(), 350);
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        if (messageListener != null) {
                            messageListener.onAction("BLACKCARD");
                        }
                    }
                })).append(" ");
            }
            if (ext != null && ext.isStarCard()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_fanxing_starcard, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onDelayedClick(), 350);
                    }

                    // Only resets clickState, so the star card reports no action.
                    private void onDelayedClick() {
                        clickState = 0;
                    }
                })).append(" ");
            }
            //VIP部分
            if (ext != null && level > 0) {
                int icon = LevelIconUtils.getVipIcon(context, level);//VIP等级
                sb.append(ImageSpanHelper.fromResource(context, icon, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("VIP");
                    }
                })).append(" ");

                // A VIP level overrides the fans colors chosen earlier. A non-default bubble can
                // still override these colors.
                textColor = fansNickColor;
                contentColor = contentVipColorForChat;
            }
            //贡献星级信息部分
            if (content.contributeLevel >= 0) {
                int icon = LevelIconUtils.getContributionIcon(content.contributeLevel);
                sb.append(ImageSpanHelper.fromResource(context, icon, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("CONTRIBUTION");
                    }
                })).append(" ");
            }

            //典藏徽章部分
            if (ext != null && ext.getCeremonyPlateLevel() > 0) {
                int icon = CeremonyPlateUtils.getIcon(ext.getCeremonyPlateLevel());//典藏徽章
                sb.append(ImageSpanHelper.fromResource(context, icon, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("CEREMONYPLATE");
                    }
                })).append(" ");
            }
            //活动铭牌
            if (ext != null) {
                final CommonPlateVo commonPlateVo = ext.getCommonPlate();
                if (commonPlateVo != null && commonPlateVo.id > 0) {
                    // Writes the sender id into the ext's plate object so its tap handler has it.
                    // The nameplate below needs the id as a long, so it is parsed with
                    // NumberUtils.
                    commonPlateVo.kugouId = msg.senderkugouid;
                    // Plate id 2020 with no title uses a fixed drawable. Any other id, or a titled
                    // plate, goes through the plate helper.
                    if (commonPlateVo.id == 2020 && TextUtils.isEmpty(commonPlateVo.showTitle)) {
                        sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_icon_ceremony_2020, textSize, view -> sendCeremonyPlate(commonPlateVo, view))).append(" ");
                    } else {
                        CeremonyCommonPlateVoHelper.appendPlate(context, sb, commonPlateVo, new CommonPlateSpan.OnCommonPlateClickListener() {
                            @Override
                            public void onCommonPlateClick(View view) {
                                scheduleAction("CEREMONY_COMMON_PLATE", commonPlateVo);
                            }
                        });
                    }
                }
                final CommonNameplate nameplate = ext.getCommonNameplate();
                if (nameplate != null && nameplate.id > 0) {
                    nameplate.kugouId = NumberUtils.toLong(msg.senderkugouid);
                    CommonNameplateHelper.appendNameplate(context, sb, nameplate, new CommonPlateSpan.OnCommonPlateClickListener() {
                        @Override
                        public void onCommonPlateClick(View v) {
                            scheduleAction("COMMON_NAMEPLATE", nameplate);
                        }
                    });
                }
            }

            //管理员标志
            if (ext != null && ext.isAdmin()) {
                // This is the admin badge for the full label set. In minimal label mode the same
                // badge was added at the start instead.
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_liveroom_viewer_admin, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("ADMINISTRATION");
                    }
                })).append(" ");
            }


            // The kucy title needs the kucy switch, ext, a positive title level and a non-empty
            // icon url.
            if (MobileLiveStaticCache.isKucyEnabled() && ext != null && ext.getKucyTitleLevel() > 0) {
                String utl = KucyResHelper.getTitleIconUrl(context, true, ext.getKucyTitleLevel());
                if (!TextUtils.isEmpty(utl)) {
                    // Two spaces are reserved. The first is replaced by the loaded image and the
                    // second stays as its separator. For example, with start 10, characters 10 and
                    // 11 are spaces, and replace(10, 11, ...) swaps only character 10.
                    int start = sb.length();
                    // 先占位，图片加载完成后替换
                    sb.append(" ").append(" ");
                    FAImageLoader.with(context).load(utl).listener(new SimpleBitmapCallback() {
                        @Override
                        public void onResult(Object result) {
                            onBitmapLoaded((Bitmap) result);
                        }

                        public void onBitmapLoaded(Bitmap bitmap) {
                            // The callback runs after bind, and the holder's builder may have been
                            // rebuilt since then. Any exception from the replace is caught and
                            // printed, not thrown.
                            try {
                                // This image is sized with a fixed 14, not the mapped textSize
                                // used by the other badges.
                                SpannableString dataSpan = ImageSpanHelper.fromDrawable(context, new BitmapDrawable(context.getResources(), bitmap), 14, new ClickableImageSpan.OnImageClickListener() {
                                    @Override
                                    public void onImageClicked(View view) {

                                        if (messageListener != null) {
                                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                                getHandler().removeCallbacksAndMessages(null);
                                                applyLargeText();
                                                return;
                                            }
                                            clickState = 1;
                                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                                        }
                                    }

                                    private void onDelayedClick() {
                                        clickState = 0;

                                        messageListener.onAction("KUCY_TITLE");
                                    }
                                });
                                sb.replace(start, start + 1, dataSpan);
                                holder.textView.setText(sb);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean request) {
                            super.onError(request);
                        }
                    }).request();
                }
            }
        }

        // Bubble state is reset on every bind because the holder is reused. The bubble is enabled
        // again below only when a style and its content resolve.
        holder.bubbleLayout.setBubbleEnabled(false);
        holder.bubbleLayout.reset();
        if (ext != null && ext.getBubbleId() > 0 && ChatBubbleManager.getInstance().isEnabled() && !UserHelper.isMinimalLabelMode()) {//聊天气泡
            ChatBubbleEntity bubbleEntity = ChatBubbleManager.getInstance().getBubble(ext.getBubbleId());
            if (bubbleEntity != null) {
                // The style is chosen by room kind; the first argument is true for non-pc rooms.
                ChatBubbleEntity.ChatBubbleEntityStyle style = ChatBubbleManager.selectStyle(!MobileLiveStaticCache.isPcRoom(), bubbleEntity.styles);
                if (style != null && !TextUtils.isEmpty(style.styleContent)) {
                    ChatBubbleEntity.BubbleContent content1 = ChatBubbleEntity.getContent(style.styleContent);
                    if (content1 != null) {
                        holder.bubbleLayout.setBubbleEnabled(true);
                        holder.bubbleLayout.setBubbleColor(ColorUtils.parseColor(content1.backgroundColor, R.color.fa_white));
                        // Top and bottom borders are 1 dp wide, and the corners use an 11 dp
                        // radius.
                        holder.bubbleLayout.setBorder(ColorUtils.parseColor(content1.borderTopColor, R.color.fa_c_666666),
                                ColorUtils.parseColor(content1.borderBottomColor, R.color.fa_c_666666), DensityUtils.dp2px(holder.bubbleLayout.getContext(), 1f));
                        holder.bubbleLayout.setCornerRadius(DensityUtils.dp2px(holder.bubbleLayout.getContext(), 11f));
                        if (ext.getBubbleId() > 1) {//不是默认气泡
                            // A bubble with id 1 keeps the colors computed above. Other bubbles
                            // replace the content and name colors only where their own colors are
                            // non-empty.
                            if (!StringUtils.isEmpty(content1.textColor)) {
                                contentColor = ColorUtils.parseColor(content1.textColor, R.color.fa_c_666666);
                            }
                            if (!StringUtils.isEmpty(content1.nickColor)) {
                                textColor = ColorUtils.parseColor(content1.nickColor, R.color.fa_c_666666);
                            }
                        }
                        // The corner icon loads asynchronously at 22 x 22 dp.
                        FAImageLoader.with(holder.bubbleLayout.getContext()).load(content1.bottomRightIcon)
                                .resize(DensityUtils.dp2px(holder.bubbleLayout.getContext(), 22f), DensityUtils.dp2px(holder.bubbleLayout.getContext(), 22f))
                                .listener(new SimpleBitmapCallback() {
                                    @Override
                                    public void onResult(Object result) {
                                        onBitmapLoaded((Bitmap) result);
                                    }

                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        if (holder.bubbleLayout != null) {
                                            holder.bubbleLayout.setCornerIcon(bitmap);
                                        }
                                    }
                                }).request();
                    }
                }
            }
        }

        // A final copy of the name color after all overrides, captured by the click spans built
        // below.
        final int nameColor = textColor;
        String contentMsg = msg.content.chatmsg;
        if (!TextUtils.isEmpty(content.receivername)) {//接收@聊天内容
            sb.append(buildSpan(msg.content.sendername, nameColor, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                }

                private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                    clickState = 0;

                    // Taps on the sender name pass true to handleChatClick; taps on the @receiver
                    // pass false.
                    handleChatClick(holder, true);
                    // Sends a different statistics key when the sender is the star rather than
                    // another user.
                    if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(nameColor);
                    ds.setUnderlineText(false);
                }
            }));
            // The " : " separator takes the name color.
            SpannableString span = new SpannableString(" : ");
            span.setSpan(new ShadeForegroundColorSpan(nameColor, darkTheme, maskColor), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.append(span);

            String atName = "@" + msg.content.receivername;
            final SpannableStringBuilder receiverSpan = new SpannableStringBuilder(atName);
            // An @ aimed at the viewer gets the @ text color on a background. The VIP background
            // is used when the sender has a VIP level or a guard nameplate.
            final boolean isAtMe = content.receiverid == CommonDeviceInfo.getKugouId();
            if (isAtMe) {//at到自己
                //@自己的背景
                int bgColor = atBgColor;
                if (ext != null && (level > 0 || isGuard)) {
                    bgColor = atBgVipColor;
                }
                receiverSpan.setSpan(new BackgroundColorSpan(bgColor), 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                receiverSpan.setSpan(new ForegroundColorSpan(atTextColor), 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                final int fColor = atTextColor;
                receiverSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                    }

                    private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                        clickState = 0;

                        handleChatClick(holder, false);
                        if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(fColor);
                        ds.setUnderlineText(false);
                        // No shadow on this text, since it sits on its own background color.
                        ds.setShadowLayer(0, 0, 0, 0);
                    }
                }, 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(receiverSpan)
                        .append(" ");
            } else {//非自己
                // An @ aimed at someone else uses the content color and the theme shadow.
                final int tColor = contentColor;
                receiverSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                    }

                    private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                        clickState = 0;

                        handleChatClick(holder, false);
                        if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(tColor);
                        ds.setUnderlineText(false);
                        ChatShadowHelper.applyShadow(darkTheme, paint, maskColor);
                    }
                }, 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(receiverSpan)
                        .append(" ");
            }
        } else {//接收非@
            sb.append(buildSpan(msg.content.sendername, nameColor, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                }

                private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                    clickState = 0;

                    handleChatClick(holder, true);
                    if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(nameColor);
                    ds.setUnderlineText(false);
                }
            }));
            SpannableString span = new SpannableString(" : ");
            span.setSpan(new ShadeForegroundColorSpan(nameColor, darkTheme, maskColor), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.append(span);
        }
        // The content parser's VIP flag is level > 0.
        SpannableString content1 = ChatContentHelper.parseContent(context, level > 0, holder.textView, contentMsg);//富文本内容
        content1.setSpan(new ShadeForegroundColorSpan(contentColor, darkTheme, maskColor), 0, content1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        applyClickSpan(content1, holder, msg.content, contentColor);
        sb.append(content1);

        holder.textView.setText(sb);
        // A transparent highlight, so a tapped clickable span shows no highlight box.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        ChatShadowHelper.applyTextShadow(darkTheme, holder.textView);

        // Without a touch listener the row has no long-press handling.
        if (holder.touchListener != null) {
            holder.touchListener.setCallback(new LongPressTouchHelper.OnLongPressCallback() {
                @Override
                public boolean onLongPress() {
                    if (listener != null) {
                        // The position is read at press time, not at bind time, because rows move
                        // as messages arrive. An out-of-range position, such as -1 for no
                        // position, is ignored.
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            // A long press on the viewer's own message is neither reported nor
                            // consumed. content here is the one captured at bind time.
                            if (content.senderid == CommonDeviceInfo.getKugouId()) {
                                return false;
                            }
                            return listener.onMessageLongClick(messages.get(pos));
                        }
                    }
                    return false;
                }
            });
        }
    }

}

package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelUtils;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ImageSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ClickableTextSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.SysMsgListener;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

/**
 * Binds the system, game and gift messages of a live-room chat list. Each text holder reuses one
 * SpannableStringBuilder, so every bind clears it first, and a later asynchronous icon load
 * rebuilds that same builder in place.
 */
public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all rows. 0 means idle; 1 means a broadcast row was tapped and its single-click
     * action is waiting in the handler. A tap on any row while it is 1 counts as a double tap.
     */
    public int clickState = 0;

    /**
     * Shows the critical-hit prize text at once without an icon. It then loads the first prize's
     * icon and renders the text again with the icon placed after the prize name.
     */
    private void bindBuffMsg(final GameVideoMsgViewHolder holder, final ShooterCriticalBuffMsg msg, boolean isLarge) {
        if (holder == null || msg == null) {
            return;
        }

        bindBuffMsgContent(holder, msg, null, isLarge);

        String iconUrl = "";
        if (msg != null && !ListUtils.isEmpty(msg.prizeList)) {
            iconUrl = StringUtils.safe(msg.prizeList.get(0).icon);
        }

        // The icon URL carries a size placeholder. For example, "gift_{size}.png" is requested as
        // "gift_64.png".
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("{size}")) {
            iconUrl = iconUrl.replace("{size}", String.valueOf(64));
        }

        ImageLoader.with(context).load(iconUrl).callback(new ImageCallback() {

            @Override
            public void onResult(Object _result) {
                Bitmap result = (Bitmap) _result;
                appendPrizeIcon(result);
            }

            /**
             * 添加礼物图标
             */
            private void appendPrizeIcon(Bitmap result) {
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spanString = null;
                // A failed load (null bitmap) still re-renders, using the default gift drawable in
                // place of the prize icon.
                if (result != null) {
                    spanString = ImageSpanHelper.fromDrawable(new BitmapDrawable(context.getResources(), result), textPaint);
                } else {
                    spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_gift_default, textPaint);
                }

                // The callback reads the stored large-text setting instead of the bind-time
                // isLarge, so the re-render follows the setting that is current when the image
                // arrives.
                boolean isLarge = (boolean) PreferenceUtils.get(AppContext.get(), "large_text_state", false);
                bindBuffMsgContent(holder, msg, spanString, isLarge);
            }

        }).start();
    }

    /**
     * Fills the holder's builder with the buff message. result is the icon span, or null on the
     * first pass before the icon has loaded.
     */
    private void bindBuffMsgContent(final GameVideoMsgViewHolder holder, final ShooterCriticalBuffMsg msg,
                                    SpannableString result, boolean isLarge) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        SpannableStringBuilder spanStrBuilder = holder.builder;
        // Spans are cleared as well as text, so image spans from the previous message bound to
        // this recycled holder do not carry over.
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        String prizeName = "";
        // With no prize entry, the name is empty and the count defaults to 1, giving "…获得  ×1，价值
        // N星币！".
        int prizeCount = 1;
        if (msg != null && !ListUtils.isEmpty(msg.prizeList)) {
            prizeName = StringUtils.safe(msg.prizeList.get(0).name);
            prizeCount = msg.prizeList.get(0).num;
        }

        // 主播不是当前用户时带上直播间信息
        if (msg.starId != CommonDeviceInfo.getUserId()) {
            spanStrBuilder.append("恭喜").append(" ")
                    .append(StringUtils.safe(msg.userName)).append(" ")
                    .append("在").append(" ")
                    .append(StringUtils.safe(msg.starName)).append(" ")
                    .append("直播间通过 [").append(StringUtils.safe(msg.gameName)).append("] 幸运暴击获得").append(" ").append(prizeName);

            if (result != null) {
                spanStrBuilder.append(result);
            }

            spanStrBuilder.append(" ").append("×").append(String.valueOf(prizeCount)).append("，价值 ")
                    .append(String.valueOf(msg.total)).append("星币！");
        }
        else {
            spanStrBuilder.append("恭喜").append(" ")
                    .append(StringUtils.safe(msg.userName)).append(" ")
                    .append("通过 [").append(msg.gameName).append("] 幸运暴击获得").append(" ").append(prizeName);
            if (result != null) {
                spanStrBuilder.append(result);
            }
            spanStrBuilder.append(" ").append("×").append(String.valueOf(prizeCount)).append("，价值 ")
                    .append(String.valueOf(msg.total)).append("星币！");
        }

        holder.textView.setText(spanStrBuilder);
        applyTextStyle(holder.textView);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbilityHelper.isFastClick()) {
                    return;
                }

                // A second tap inside the pending single-click window drops the queued action and
                // switches to large text instead. removeCallbacksAndMessages(null) clears
                // everything posted on that handler, not only this row's runnable.
                if (clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }
        });
    }

    /**
     * Only winFlag 1 produces text. Any other flag leaves the cleared builder empty, and the row
     * shows no text.
     */
    private void bindGiftWinMsg(final GameVideoMsgViewHolder holder, final KoiGiftWinMsg giftWinMsg, boolean isLarge) {
        if (giftWinMsg == null || giftWinMsg.content == null || giftWinMsg.content.giftInfo == null || holder == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        if (giftWinMsg.content.winFlag == 1) {

            // Outside the current room, the message names the anchor's room and ends with a row
            // arrow icon. Inside it, the sender is shown as sending the gift.
            if (giftWinMsg.content.rId != MobileLiveStaticCache.getRoomId()) {
                spanStrBuilder.append("恭喜").append(" ")
                        .append(StringUtils.safe(giftWinMsg.content.senderName)).append(" ")
                        .append("在").append(" ")
                        .append(StringUtils.safe(giftWinMsg.content.starName)).append(" ")
                        .append("直播间通过 [幸运锦鲤 ] 中获得")
                        .append(" ").append(StringUtils.safe(giftWinMsg.content.giftInfo.name)).append(" ")
                        .append("×").append(String.valueOf(giftWinMsg.content.giftInfo.num)).append("，价值 ")
                        .append(String.valueOf(giftWinMsg.content.giftInfo.getGiftValue())).append("星币！");

                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
                spanStrBuilder.append(" ").append(spanString);

            } else {

                spanStrBuilder.append("恭喜").append(" ")
                        .append(StringUtils.safe(giftWinMsg.content.senderName)).append(" ")
                        .append("通过 [幸运锦鲤 ]").append(" ")
                        .append("送出").append(" ").append(StringUtils.safe(giftWinMsg.content.giftInfo.name)).append(" ")
                        .append("×").append(String.valueOf(giftWinMsg.content.giftInfo.num)).append("，价值 ")
                        .append(String.valueOf(giftWinMsg.content.giftInfo.getGiftValue())).append("星币！");
            }

            String iconUrl = giftWinMsg.content.giftInfo.icon;

            if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("{size}")) {
                iconUrl = iconUrl.replace("{size}", String.valueOf(64));
            }

            // Captured for the callback, which rebuilds the whole message with the gift icon
            // between the gift name and the count.
            final KoiGiftWinMsg.Content content = giftWinMsg.content;
            ImageLoader.with(context).load(iconUrl).callback(new ImageCallback() {

                @Override
                public void onResult(Object _result) {
                    Bitmap result = (Bitmap) _result;
                    appendPrizeIcon(result);
                }

                /**
                 * 添加礼物图标
                 */
                private void appendPrizeIcon(Bitmap result) {
                    SpannableStringBuilder spanStrBuilder = holder.builder;
                    // The rebuild starts from an empty builder, so the text set by the first pass
                    // is replaced rather than appended to.
                    spanStrBuilder.clear();

                    TextPaint textPaint = holder.textView.getPaint();
                    SpannableString spanString = null;
                    if (result != null) {
                        spanString = ImageSpanHelper.fromDrawable(new BitmapDrawable(context.getResources(), result), textPaint);
                    } else {
                        spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_gift_default, textPaint);
                    }

                    if (content.rId != MobileLiveStaticCache.getRoomId()) {
                        spanStrBuilder.append("恭喜").append(" ")
                                .append(StringUtils.safe(content.senderName)).append(" ")
                                .append("在").append(" ")
                                .append(StringUtils.safe(content.starName)).append(" ")
                                .append("直播间通过 [幸运锦鲤 ] 中获得")
                                .append(" ").append(StringUtils.safe(content.giftInfo.name)).append(" ")
                                .append(spanString).append(" ")
                                .append("×").append(String.valueOf(content.giftInfo.num)).append("，价值 ")
                                .append(String.valueOf(content.giftInfo.getGiftValue())).append("星币！");
                    } else {
                        spanStrBuilder.append("恭喜").append(" ")
                                .append(StringUtils.safe(content.senderName)).append(" ")
                                .append("通过 [幸运锦鲤 ]").append(" ")
                                .append("送出").append(" ").append(StringUtils.safe(content.giftInfo.name)).append(" ")
                                .append(spanString).append(" ")
                                .append("×").append(String.valueOf(content.giftInfo.num)).append("，价值 ")
                                .append(String.valueOf(content.giftInfo.getGiftValue())).append("星币！");
                    }

                    holder.textView.setText(spanStrBuilder);
                }

            }).start();
        }

        holder.textView.setText(spanStrBuilder);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbilityHelper.isFastClick()) {
                    return;
                }

                if (clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }
        });

        applyTextStyle(holder.textView);
    }

    private void bindBroadcastMsg(final GameVideoMsgViewHolder holder, final SystemBroadcastMsg broadcast,
                                  boolean isLarge) {
        // The "了解详情" link uses the size a 10dp text would get, converted to pixels, so it scales
        // with the large-text setting along with the 14dp body text.
        final int iconSize = mapTextSize(10, isLarge);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        if (broadcast == null || broadcast.content == null || broadcast.content.data == null || holder == null) {
            return;
        }

        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        // Type 3 is shown only when winFlag is 0. Its single tap does nothing beyond resetting the
        // double-tap state.
        if (broadcast.content.extType == 3) {
            if (broadcast.content.data.winFlag != 0) {
                return;
            }
            spanStrBuilder.append(broadcast.content.data.content);

        } else if (broadcast.content.data.boxGiftId > 0) {
            spanStrBuilder.append(broadcast.content.data.content);

            ClickableTextSpan clickSpan = new ClickableTextSpan(context, R.color.fa_pc_liveroom_chatlist_system_textcolor, "了解详情", true);
            clickSpan.setTextSizePx(DensityUtils.dp2px(context, iconSize));
            clickSpan.setColorRes(R.color.fa_white);
            SpannableString spanString = new SpannableString("了解详情");
            spanString.setSpan(clickSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStrBuilder.append(spanString);

        } else {
            // inRoomShow "1" marks an official announcement; it changes only the prefix.
            if ("1".equals(broadcast.content.data.inRoomShow)) {
                spanStrBuilder.append("官方公告：");
            } else {
                spanStrBuilder.append("公告：");
            }
            spanStrBuilder.append(broadcast.content.data.content);

            // The arrow icon is appended only when there is an app link for the single tap to
            // open.
            if (!TextUtils.isEmpty(broadcast.content.data.appLink)) {
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
                spanStrBuilder.append(" ").append(spanString);
            }
        }

        holder.textView.setText(spanStrBuilder);

        applyTextStyle(holder.textView);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-fast tap that arrives while clickState is 1 is a double tap. It cancels
                // the queued single-click and applies large text.
                if (!AbilityHelper.isFastClick() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                    return;
                }

                // 延迟处理单击，期间再次点击则视为双击
                clickState = 1;
                // The single-click action runs 350 ms later. Setting clickState back to 0 when it
                // runs closes the double-tap window.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickState = 0;
                        if (broadcast.content.extType == 3) {
                            return;
                        }

                        // Box gifts take precedence over appLink; a message with both opens only
                        // the box gift page.
                        if (broadcast.content.data.boxGiftId > 0) {
                            String url = AppConstants.getBoxGiftUrl(broadcast.content.data.boxGiftId);
                            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
                            params.display = 1;
                            EventBusHolder.getInstance().post(new GetCommonWebUrlEvent(url, params));

                        } else if (!TextUtils.isEmpty(broadcast.content.data.appLink)) {
                            AppActivityManager.openLink(context, broadcast.content.data.appLink);
                        }
                    }
                }, 350L);
            }
        });
    }

    private void bindConventionMsg(final ConventionMsgHolder holder, final LiveConventionMsg msg, boolean isLarge) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        if (msg == null || msg.content == null || holder == null) {
            return;
        }

        // darkTheme selects the PC-style background; otherwise the mobile background is used.
        holder.topView.setBackgroundResource(darkTheme ? R.drawable.fa_pc_live_room_chat_item_bg : R.drawable.fa_mobile_live_room_chat_item_bg);
        holder.textView.setText(msg.content);
        applyTextStyle(holder.textView);
    }

    private void bindUpgradeMsg(final ContentTextHolder holder, UserUpgradeNotice notice, boolean isLarge) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        if (notice == null || notice.nickName == null || holder == null) {
            return;
        }

        // With vitality levels, the raw level number is shown; richLevel 5 gives "升级到元气5级".
        // Otherwise LevelUtils turns the level into a star or rich level name, chosen by
        // isStarLevelMsg.
        if (MobileLiveStaticCache.isVitalityLevel()) {
            holder.textView.setText(String.format("恭喜 %s 升级到元气%s级", notice.nickName, String.valueOf(
                    notice.richLevel)));
        } else {
            if (notice.isStarLevelMsg) {
                holder.textView.setText(String.format("恭喜 %s 升级为%s", notice.nickName, LevelUtils.getStarLevelName(notice.richLevel)));
            } else {
                holder.textView.setText(String.format("恭喜 %s 升级为%s", notice.nickName, LevelUtils.getRichLevelName(notice.richLevel)));
            }
        }
        applyTextStyle(holder.textView);
    }

    private void bindBottleMsg(final GameVideoMsgViewHolder holder, final FloatBottleEnterEntity bottle, boolean isLarge) {
        if (holder == null || bottle == null || bottle.content == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));
        holder.textView.setText(bottle.content.content);
        applyTextStyle(holder.textView);
        // A transparent highlight keeps a pressed link span in the bottle text from painting a
        // highlight background.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
    }

    public static class ContentTextHolder extends BaseMsgHolder {
        public ContentTextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fa_content_text);
        }
    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {

        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Layout params can be null before the view has a parent, so the horizontal margins
            // are zeroed only when params are present.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
            }
            textView = itemView.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean pcTheme) {
            if (pcTheme) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    public static class SysMsgViewHolder extends BaseMsgHolder {
        View topView;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SysMsgListener listener;

        public SysMsgViewHolder(View v, SysMsgListener listener) {
            super(v);
            textView = v.findViewById(R.id.fa_sys_msg);
            topView = v.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean pcTheme) {
            if (pcTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class GuideHolder extends BaseMsgHolder {
        ImageView guideImage;
        View topView;

        public GuideHolder(View v) {
            super(v);
            guideImage = v.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            textView = v.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            topView = v.findViewById(R.id.fa_top);
        }
    }

    public static class ChatItemHolder2 extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public ChatItemHolder2(View v) {
            super(v);
            textView = v.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean pcTheme) {
            if (pcTheme) {
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class PlainMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public PlainMsgHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pcTheme) {
            if (pcTheme) {
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class GameVideoMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public GameVideoMsgViewHolder(View v) {
            super(v);
            topView = v.findViewById(R.id.fa_top);
            textView = v.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pcTheme) {

            if (pcTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));

            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                // Only the mobile branch sets a text shadow.
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));

            }
        }

    }

    public static interface ChatActionListener {
        void onAction(String action);

        void onActionWithData(String action, Object data);
    }

    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default. Holders with themed backgrounds or colours override it, and
         * pcTheme true selects the PC look.
         */
        public void applyTheme(boolean pcTheme) {

        }
    }

    private Context context;
    private int chatTextSize;

    protected int fansNickColor;

    protected int baseTextSize;

    private boolean darkTheme;

    private ChatCallback listener;

    /**
     * 将含图片标签的 HTML 内容显示到消息中
     */
    private void setHtmlText(GameVideoMsgViewHolder holder, final FarmLuckyMsg.Content content, final String result) {
        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        Spanned span = Html.fromHtml(result, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = content.drawables.get(source);
                if (null != drawable) {
                    // Image height is 90% of the font's line height, and width keeps the image's
                    // aspect ratio. For example, a 40 px line and a 60×30 image give 36 high by 72
                    // wide.
                    int drawiableHeight = (int) (holder.textView.getPaint()
                            .getFontMetricsInt(null) * 0.9f);
                    int drawablewidth = drawiableHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                    int top = 0;
                    try {
                        Rect rc = new Rect();
                        holder.textView.getPaint().getTextBounds(result, 0, result.length(), rc);
                        int textHeight = rc.height();
                        int drawableHeight = (int) (holder.textView.getPaint().getFontMetricsInt(null) * 1.0f);
                        top = Math.round((textHeight - drawableHeight) / 2.0f);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clamped so the image is only ever shifted up. The bottom stays at the scaled
                    // height, so top -5 with height 36 gives a box spanning -5 to 36.
                    if (top > 0) {
                        top = 0;
                    }
                    drawable.setBounds(0, top, drawablewidth, drawiableHeight);
                }
                return drawable;
            }
        }, null);

        spanStrBuilder.append(span);

        holder.textView.setText(spanStrBuilder);

    }
}

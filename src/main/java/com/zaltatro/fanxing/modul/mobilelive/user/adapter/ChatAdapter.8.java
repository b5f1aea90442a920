package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.common.widget.LinkClickSpan;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatTextParser;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ImageSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboTextHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.NickNameClickSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import java.util.List;

/**
 * RecyclerView adapter for live-room chat. It binds headline, rich-level, activity and shake
 * messages into styled text with image spans, and the holder classes switch colours and
 * backgrounds between the PC style and the mobile style.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * This is 0 when idle and 1 while a click is waiting out its 350 ms delay. It is shared by
     * every nickname and link span of this adapter.
     */
    public int clickState = 0;

    private Context context;
    private List<MobileSocketEntity> list;

    private ChatCallback iChatCallback;

    private int fansNickColor;
    private int avatarSize;
    protected int fixedSystemPaddingV;
    protected int fixedSystemPaddingH;
    private int dataSize;

    private int highlightColor;

    public static class HeadlineHolder extends BaseMsgHolder {
        public HeadlineHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            // This is the mobile-style background. applyTheme later replaces it according to the
            // chosen style.
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            if (mobileLiveVideoPcStyle) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing. Subclasses set textView in their constructors and override
         * this to restyle it.
         */
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
        }
    }

    public static class PlainMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        public PlainMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            if (mobileLiveVideoPcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_black)
                );
            }
        }
    }

    public static class ContentMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public ContentMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            super.applyTheme(mobileLiveVideoPcStyle);
            if (mobileLiveVideoPcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor)
                );
            }
        }
    }

    public static class ShadowMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        View topView;

        public ShadowMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            if (mobileLiveVideoPcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setShadowLayer(
                        0,
                        0.0F,
                        0.0F,
                        0
                );
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                // The mobile style adds a one-pixel downward shadow. The PC style above clears the
                // shadow by setting a zero radius and zero colour.
                textView.setShadowLayer(
                        1,
                        0.0F,
                        1.0F,
                        R.color.fa_black
                );
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor)
                );
            }
        }
    }

    public static class SystemMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        View topView;

        public SystemMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            if (mobileLiveVideoPcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class GuideMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        View topView;

        public GuideMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            Context context = itemView.getContext();
            if (mobileLiveVideoPcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public interface ChatActionListener {
        void onAction(String action);

        void onActionWithData(String action, Object data);
    }

    /**
     * This builds a headline line: the logo image, then a description of the new headline taken
     * from next, then either a "took the headline" suffix or a "kicked out" suffix naming the
     * previous holder from current.
     */
    private void bindHeadline(final ChatAdapter.HeadlineHolder holder, final HeadlineMsg headlineMsg, boolean isPcStyle) {
        // textSize (mapped from 16) only sizes the inline gift and card images. The text itself
        // uses the size mapped from 14, so the images are drawn somewhat larger than the glyphs.
        final int textSize = mapTextSize(16, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("logo ");
        Drawable drawable = context.getResources().getDrawable(R.drawable.fx_chat_img_headlines);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image replaces "logo" (indices 0 to 4). The trailing space stays as the gap before
        // the sender name.
        sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (headlineMsg.next instanceof GiftsHintEntity) {
            final GiftsHintEntity giftHintEntity = (GiftsHintEntity) headlineMsg.next;
            if (giftHintEntity instanceof SixStarHIntEntity) {
                sb.append(giftHintEntity.sentName).append(" ").
                        append("给").append(" ").append(giftHintEntity.getName).append(" ").
                        append("点亮六星挑战礼物").append(" \u00d7").append(String.valueOf(giftHintEntity.num));
            } else {
                sb.append(giftHintEntity.sentName).append(" 送给 ").
                        append(giftHintEntity.getName).append(" ");
                final int start = sb.length();
                sb.append("[giftImg]").
                        append(" \u00d7");
                // Combo display applies only when combo gifts are enabled and the entity is a
                // combo entity. It shows giftNum, then "个", then the combo text, or giftNum alone
                // when buildComboText returns null. Every other case shows num.
                if (AppConstants.isComboGiftEnabled() && giftHintEntity instanceof ComboGiftsHintEntity) {
                    final ComboGiftsHintEntity hintEntity = (ComboGiftsHintEntity) giftHintEntity;
                    SpannableStringBuilder comboSB = ComboTextHelper.buildComboText(context, hintEntity.comboSum);
                    if (comboSB != null) {
                        sb.append(String.valueOf(hintEntity.giftNum)).append("个").append(comboSB);
                    } else {
                        sb.append(String.valueOf(hintEntity.giftNum));
                    }
                } else {
                    sb.append(String.valueOf(giftHintEntity.num));
                }

                // the "[giftImg]" placeholder is replaced by the gift image once it has loaded
                ImageLoader.with(context).load(ImageUrlUtils.getImageUrl(context, giftHintEntity.mobileImg)).callback(new ImageCallback() {

                    @Override
                    public void onResult(Object t) {
                        Bitmap bm = (Bitmap) t;
                        BitmapDrawable giftImgDrawable = new BitmapDrawable(context.getResources(), bm);
                        giftImgDrawable.setBounds(0, 0, DensityUtils.dip2px(context, textSize), DensityUtils.dip2px(context, textSize));
                        // "[giftImg]" is 9 characters, so start + 9 covers exactly the
                        // placeholder. By the time the image arrives, sb usually already holds the
                        // headline suffix. The colour span therefore covers the whole line, and
                        // setText is called again because the view keeps its own copy of the text
                        // set earlier.
                        sb.setSpan(new ImageSpan(giftImgDrawable), start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new ForegroundColorSpan(highlightColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.textView.setText(sb);
                    }

                    @Override
                    public void onError(boolean isImmediateError) {
                        super.onError(isImmediateError);
                        // On an immediate error nothing is replaced, so the literal "[giftImg]"
                        // stays in the text. Only a later failure swaps in the default gift image.
                        if (!isImmediateError) {
                            Drawable giftImgDrawable = context.getResources().getDrawable(R.drawable.fa_gift_default);
                            giftImgDrawable.setBounds(0, 0, DensityUtils.dip2px(context, textSize), DensityUtils.dip2px(context, textSize));
                            sb.setSpan(new ImageSpan(giftImgDrawable), start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            sb.setSpan(new ForegroundColorSpan(highlightColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.textView.setText(sb);
                        }
                    }
                }).request();
            }
        } else if (headlineMsg.next instanceof GuardHintEntity) {
            GuardHintEntity priGiftHintEntity = (GuardHintEntity) headlineMsg.next;
            sb.append(priGiftHintEntity.sentName).append("成为了").
                    append(priGiftHintEntity.getName).append(
                    String.valueOf(priGiftHintEntity.days)).
                    append("天的守护者，价值").append(String
                    .valueOf(priGiftHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof StarSongHintEntity) {
            StarSongHintEntity starSongHintEntity = (StarSongHintEntity) headlineMsg.next;
            sb.append(starSongHintEntity.userNickName).append("在").append(starSongHintEntity.starNickName).append("直播间点了首《").
                    append(starSongHintEntity.songName).append("》，价值").
                    append(String.valueOf(starSongHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof OrderSongHintEntity) {
            OrderSongHintEntity orderSongHintEntity = (OrderSongHintEntity) headlineMsg.next;
            sb.append(orderSongHintEntity.sentName).append("在").append(orderSongHintEntity.getName).append("直播间点了首《").
                    append(orderSongHintEntity.giftName).append("》，价值").
                    append(String.valueOf(orderSongHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof AlbumWeekHintEntity) {
            AlbumWeekHintEntity albumWeekHintEntity = (AlbumWeekHintEntity) headlineMsg.next;
            sb.append(albumWeekHintEntity.getName).append("的专辑 本周销量 突破")
                    .append(formatCount(albumWeekHintEntity.albumLevelNum)).append("张，价值")
                    .append(String.valueOf(albumWeekHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof BlackCardHintEntity) {
            final BlackCardHintEntity blackCardHintEntity = (BlackCardHintEntity) headlineMsg.next;
            sb.append(blackCardHintEntity.userName).append(" 开启了一张黑卡");
            final int start = sb.length();
            sb.append("[cardImg]");
            ImageLoader.with(context).load(ImageUrlUtils.getImageUrl(context, blackCardHintEntity.blackCardImg)).callback(new ImageCallback() {

                @Override
                public void onResult(Object t) {
                    Bitmap bm = (Bitmap) t;
                    BitmapDrawable blackcardDrawable = new BitmapDrawable(context.getResources(), bm);
                    blackcardDrawable.setBounds(0, 0, DensityUtils.dip2px(context, textSize), DensityUtils.dip2px(context, textSize));
                    sb.setSpan(new ImageSpan(blackcardDrawable), start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textView.setText(sb);
                }

                @Override
                public void onError(boolean isImmediateError) {
                    super.onError(isImmediateError);
                    if (!isImmediateError) {
                        // A delayed failure removes the 9-character "[cardImg]" placeholder from
                        // sb.
                        sb.delete(start, start + 9);
                    }
                }
            }).request();

        }
        if (headlineMsg.current == null) {
            sb.append("，成功占领了头条");
        } else {
            // This picks the name of the current headline holder by entity type. Order-song and
            // other types fall back to the sentName of current. A null current means nobody was
            // displaced.
            String name = headlineMsg.current instanceof GiftsHintEntity ?
                    ((GiftsHintEntity) headlineMsg.current).sentName :
                    (headlineMsg.current instanceof GuardHintEntity ?
                            ((GuardHintEntity) headlineMsg.current).sentName :
                            (headlineMsg.current instanceof StarSongHintEntity ?
                                    ((StarSongHintEntity) headlineMsg.current).userNickName :
                                    (headlineMsg.current instanceof AlbumWeekHintEntity ?
                                            ((AlbumWeekHintEntity) headlineMsg.current).getName :
                                            (headlineMsg.current instanceof BlackCardHintEntity ?
                                                    ((BlackCardHintEntity) headlineMsg.current).userName :
                                                    headlineMsg.current.sentName))));
            sb.append("，踢走了 ").append(name)
                    .append(" 的头条！");
        }
        holder.textView.setText(sb);
        applyTextStyle(holder.textView);
    }

    /**
     * Sales are shown in 万 or 千 units, rounded down. For example, 25000 gives "2万", 1500 gives
     * "1千", anything at or above 990000 gives "99万", and anything below 1000 is still shown as
     * "1千".
     */
    private String formatCount(int albumLevelNum) {
        if (albumLevelNum >= 990000) {
            return "99万";
        } else if (albumLevelNum >= 10000) {
            return (albumLevelNum / 10000) + "万";
        } else if (albumLevelNum >= 1000) {
            return (albumLevelNum / 1000) + "千";
        } else {
            return "1千";
        }
    }

    private void bindRichLevel(final PlainMsgHolder holder, final MobileBuyRichLevelMsg entity, boolean isPcStyle) {
        int textSize = mapTextSize(14, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        if (holder == null || entity == null) {
            return;
        }
        if (entity.content == null) {
            return;
        }
        SpannableStringBuilder builder = holder.builder;
        // The builder is reused from the holder on every bind, so old spans and text are cleared
        // before the new message is written.
        builder.clearSpans();
        builder.clear();
        builder.append("恭喜 ");
        CharSequence colorText = this.colorText(entity.content.senderName, this.avatarSize);
        builder.append(colorText).append(" ");

        builder.append(" 成功购买了 ");
        builder.append(ImageSpanHelper.toImageSpanString(RichLevelUtils.getRichLevelDrawable(context, entity.content.buyRichLevel,
                holder.textView, DensityUtils.dip2px(context, textSize)), (ClickableImageSpan.OnImageClickListener) null));
        builder.append(" ");
        holder.textView.setText(builder);
        // A transparent highlight keeps the text from flashing a colour when a clickable span in
        // it is pressed.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    private void bindActChat(final ContentMsgHolder holder, final MobileLiveActChatMsg entity, boolean isPcStyle) {
        int textSize = mapTextSize(16, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        if (entity == null) {
            return;
        }
        MobileLiveActChatMsg.Content content = entity.content;
        if (content == null) {
            return;
        }
        SpannableStringBuilder spanBuilder = holder.spanBuilder;
        // This builder belongs to the holder and is reused across binds, so it is emptied before
        // each message.
        spanBuilder.clearSpans();
        spanBuilder.clear();
        // Fragments are appended in a fixed order. Empty or null fields are skipped without
        // leaving a separator.
        if (!TextUtils.isEmpty(content.text1)) {
            spanBuilder.append(content.text1);
        }
        final String nickName = content.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            spanBuilder.append(" ");
            // Only rich levels above 10 get a coin icon before the nickname.
            if (content.richLevel > 10) {
                appendCoinIcon(content.richLevel, spanBuilder, textSize, holder.textView);
            }
            SpannableString span = new SpannableString(nickName);
            span.setSpan(new NickNameClickSpan(content.userId, nickName, new NickNameClickSpan.OnNickNameClickListener() {

                @Override
                public void onNickNameClick(NickNameClickSpan span) {
                    // a second click within the delay is handled as a double click
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    // A click sets clickState to 1 and defers the real action by 350 ms. A second
                    // click inside that window clears every pending callback on the handler from
                    // getHandler() and calls applyLargeText() instead.
                    getHandler().postDelayed(() -> onDelayedClick(span, holder), 350);
                }

                private void onDelayedClick(NickNameClickSpan span, ContentMsgHolder holder) {
                    clickState = 0;
                    if (span.getUserId() > 0 && iChatCallback != null) {
                        // The entity is read again by adapter position when the delayed click
                        // fires, because the holder may have been rebound in the meantime. The
                        // bounds check drops clicks on a row that is no longer in the list. The
                        // item at that position is assumed to be a MobileLiveActChatMsg.
                        int adapterPos = holder.getAdapterPosition();
                        if (adapterPos >= 0 && adapterPos < list.size()) {
                            MobileLiveActChatMsg entity = (MobileLiveActChatMsg) list.get(adapterPos);
                            iChatCallback.onMessageClick(entity);
                        }
                    }
                }
            }), 0, nickName.length(), 17);
            spanBuilder.append(span);
        }
        if (!TextUtils.isEmpty(content.text2)) {
            spanBuilder.append(content.text2);
        }
        if (!TextUtils.isEmpty(content.actName)) {
            spanBuilder.append(content.actName);
        }
        if (!TextUtils.isEmpty(content.awardName)) {
            spanBuilder.append(content.awardName);
        }
        if (!TextUtils.isEmpty(content.currentPhase)) {
            spanBuilder.append(content.currentPhase);
        }
        if (!TextUtils.isEmpty(content.text3)) {
            spanBuilder.append(content.text3);
        }
        if (!TextUtils.isEmpty(content.nextPhase)) {
            spanBuilder.append(content.nextPhase);
        }
        if (!TextUtils.isEmpty(content.text4)) {
            spanBuilder.append(content.text4);
        }
        if (!TextUtils.isEmpty(content.giftName)) {
            spanBuilder.append(content.giftName);
        }
        if (!TextUtils.isEmpty(content.giftNum)) {
            spanBuilder.append(content.giftNum);
        }
        if (!TextUtils.isEmpty(content.text5)) {
            spanBuilder.append(content.text5);
        }
        final String link = content.link;
        if (!TextUtils.isEmpty(link)) {
            int startLinkIndex;
            if (!TextUtils.isEmpty(nickName)) {
                // The link runs from just after the nickname to the end of the text, or over the
                // whole text when there is no nickname. indexOf finds the first occurrence, so if
                // text1 already contains the nickname, the link starts after that earlier copy.
                startLinkIndex = spanBuilder.toString().indexOf(nickName) + nickName.length();
            } else {
                startLinkIndex = 0;
            }
            int endLinkIndex = spanBuilder.toString().length();
            if (startLinkIndex >= 0) {
                LinkClickSpan linkSpan = new LinkClickSpan(new LinkClickSpan.OnLinkClickListener() {

                    @Override
                    public void onLinkClick(String url) {
                        if (!TextUtils.isEmpty(url) && context != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            // This has the same double-click rule as the nickname span: a second
                            // click within 350 ms cancels the pending openLink and calls
                            // applyLargeText().
                            getHandler().postDelayed(() -> openLink(url), 350);
                        }
                    }

                    private void openLink(String url) {
                        clickState = 0;
                        AppActivityManager.openUrl(context, url);
                    }
                }, link);
                // The link takes the text colour already applied by the holder's theme, so it does
                // not stand out in a separate link colour.
                linkSpan.setLinkColor(holder.textView.getCurrentTextColor());
                spanBuilder.setSpan(linkSpan, startLinkIndex, endLinkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.textView.setText(spanBuilder);
        holder.textView.setSingleLine(false);
        // Without LinkMovementMethod the TextView does not pass touches to the nickname and link
        // spans.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        applyTextStyle(holder.textView);
    }

    private void bindShake(final ChatItemHolder holder, final MobileShakeMsg entity, boolean isPcStyle) {
        int textSize = mapTextSize(14, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        if (holder == null || entity == null) {
            return;
        }
        // Any exception while building the text, for example an empty giftname or giftNum list,
        // falls back to entity.tip. When tip is empty, the view keeps whatever text it showed
        // before.
        try {
            holder.contentBuilder.clear();
            String text = entity.sendername + "在摇一摇中获得" + (String) entity.giftname.get(0)
                    + "x" + (String) entity.giftNum.get(0) + "，价值" + entity.worthCoin + "星币!";
            SpannableString textSpan = ChatTextParser.parse(context, true, holder.textView, text);
            // The sender colour is applied only when the sender name is found in the built text.
            int start = text.indexOf(entity.sendername);
            int end = entity.sendername.length() + start;
            if (start != -1) {
                textSpan.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.fx_mobile_live_chat_list_sender_color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentBuilder.append("恭喜");
            SpannableString richLevelSpan = ImageSpanHelper.toImageSpanString(RichLevelUtils.getRichLevelDrawable(context,
                    entity.richLevel, holder.textView, DensityUtils.dip2px(context, textSize)),
                    (ClickableImageSpan.OnImageClickListener) null);
            // The rich-level icon is built every time, but it is only shown when rich level
            // display is not hidden.
            if (!MobileLiveStaticCache.isRichLevelHidden()) {
                holder.contentBuilder.append(richLevelSpan);
            }
            holder.contentBuilder.append(textSpan);
            holder.textView.setText(holder.contentBuilder);
            applyTextStyle(holder.textView);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(entity.tip)) {
                holder.textView.setText(entity.tip);
            }
        }
    }
}

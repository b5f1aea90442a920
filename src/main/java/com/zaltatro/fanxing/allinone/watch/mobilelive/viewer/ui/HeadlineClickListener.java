/*
 * Handles a tap on the live-room headline banner by opening a popup with the details of the
 * headline the holder currently shows. A tap passes four gates (holder click flag, click helper,
 * room config block, non-null headline), is recorded as a statistics event, and then one of three
 * layouts is inflated by headline subtype and filled by the matching bind method. The bind methods
 * and buildGiftText read the shared field headline, so it is assigned before any binding. The
 * inflated view and the popup are stored back into the holder, and dismiss, close and optional
 * action listeners are then attached to them.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.RoundCornerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardChallengeHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardDanceHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RoomDanceHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.PopupUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboTextHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SkinHelper;

import java.io.UnsupportedEncodingException;

class HeadlineClickListener implements View.OnClickListener {
    /**
     * Copied from holder.currentHeadline on each accepted tap and stays null until the first one;
     * the bind methods, buildGiftText and the listener objects built with this all see this same
     * entity.
     */
    HeadlineEntity headline;
    /**
     * Owns the views and the popup; this listener writes headlineContentView, headlineTagView and
     * headlinePopup into it on every accepted tap.
     */
    final HeadlineViewHolder holder;

    HeadlineClickListener(HeadlineViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Checked before the click helper, so a disabled holder never reaches the helper.
        if (this.holder.clickDisabled) {
            return;
        }
        if (this.holder.currentHeadline != null) {
            // Stays 0 for the album-week and black-card layouts; only the full dialog is shifted.
            int yOffset = 0;
            // Placed after the null check, so a tap while no headline is shown never reaches the
            // helper; a refused click returns with no effect.
            if (!ClickHelper.isClickAllowed()) {
                return;
            }
            // A blocked headline shows a toast with duration 0 and returns before the statistics
            // event, so blocked taps are not counted.
            if (LiveRoomConfig.isHeadlineBlocked()) {
                FxToast.show(this.holder.getHostActivity(), R.string.headline_unavailable_tip, 0);
                return;
            }
            // Must come before the bind calls: bindAlbumWeek and bindBlackCard read roomId,
            // roomType and starKugouId from this field rather than from their parameter.
            this.headline = this.holder.currentHeadline;
            // Sent only for taps that passed every gate, with the headline type as the event
            // value.
            Statistics.onEvent(this.holder.getHostActivity(), FAStatisticsKey.fx_headline_click.getKey(), this.headline.type);
            // Only these two subtypes get their own layouts; every other headline type, including
            // all gift, song, guard and reward hints, uses the full dialog bound by bindSender.
            if (this.headline instanceof AlbumWeekHintEntity) {
                this.holder.headlineContentView = LayoutInflater.from(this.holder.getHostActivity()).inflate(R.layout.headline_album_week_dialog, null);
                bindAlbumWeek(this.holder.headlineContentView, (AlbumWeekHintEntity) this.headline);
            } else if (this.headline instanceof BlackCardHintEntity) {
                // Unlike the other two branches, this inflater is taken from the holder's context
                // rather than its host activity.
                this.holder.headlineContentView = LayoutInflater.from(this.holder.getContext()).inflate(R.layout.headline_black_card_dialog, null);
                bindBlackCard(this.holder.headlineContentView, (BlackCardHintEntity) this.headline);
            } else {
                this.holder.headlineContentView = LayoutInflater.from(this.holder.getHostActivity()).inflate(R.layout.headline_full_dialog, null);
                bindSender(this.holder.headlineContentView);
                // Moves the full dialog up by 40dp converted to pixels, for example -120 px at a
                // density of 3.
                yOffset = -DensityUtils.dip2px(this.holder.getHostActivity(), 40.0F);
            }
            // Each of the three layouts must contain this id, or the setTag call below throws a
            // NullPointerException.
            this.holder.headlineTagView = this.holder.headlineContentView.findViewById(R.id.headline_tag_text);
            this.holder.headlineTagView.setTag(this.headline);

            // 创建弹窗
            this.holder.headlinePopup = PopupUtils.createPopup(
                    this.holder.getHostActivity(),
                    this.holder.headlineContentView,
                    R.id.headline_enter_room,
                    R.id.headline_send_gift,
                    0,
                    yOffset,
                    new HeadlineDialogListener(this));

            // Records the popup as showing under this fixed key on every open.
            LiveRoomConfig.showingViews.add("HeadlineFullViewHolder");

            // The popup returned by PopupUtils must be non-null here, as it is used without a
            // check.
            this.holder.headlinePopup.setOnDismissListener(new HeadlineDismissListener(this));
            // Each of the three layouts must contain a close button, since its result is used
            // without a null check.
            this.holder.headlineContentView.findViewById(R.id.headline_close).setOnClickListener(new CloseClickListener(this));
            if (KumaoHelper.isEnabled()) {
                View sentMessage = this.holder.headlineContentView.findViewById(R.id.headline_kumao_action);
                // Not every layout has this action view, so a missing one is skipped rather than
                // shown.
                if (sentMessage != null) {
                    sentMessage.setVisibility(View.VISIBLE);
                    sentMessage.setOnClickListener(new BindSenderClickListener(this));
                }
            }
        }
    }

    /**
     * Shows the user's name and circular avatar, builds the description from the anchor name and
     * the server text, and hides the action buttons that do not apply.
     */
    private void bindBlackCard(View view, BlackCardHintEntity headline) {
        TextView sentName = view.findViewById(R.id.headline_user_name);
        sentName.setText(headline.userName);
        String logo = ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), headline.userLogo);
        ImageLoader.with(this.holder.getHostActivity()).load(logo).circle().placeholder(R.drawable.default_avatar)
                .into((ImageView) view.findViewById(R.id.headline_user_logo));
        TextView starImage = view.findViewById(R.id.headline_black_card_desc);
        // A null anchor name becomes an empty string, so both the ellipsizing and the format below
        // work on text.
        String curText = headline.anchorName == null ? "" : headline.anchorName;
        try {
            // Shortens the name to the limit 8 with "..." appended; if the helper throws, the
            // fallback cuts only names longer than 9 characters, e.g. a 12-character name becomes
            // its first 8 characters plus "...", while a 9-character name is kept whole.
            curText = StringUtils.ellipsize(curText, 8, "...");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(curText) && curText.length() > 9) {
                curText = curText.substring(0, 8) + "...";
            }
        }
        try {
            // appModelText is used as the format pattern with the name as its only argument; any
            // exception, such as a null or malformed pattern, falls back to a fixed sentence built
            // around the name.
            curText = String.format(headline.appModelText, curText);
        } catch (Exception e2) {
            e2.printStackTrace();
            curText = "在" + curText + "的直播间兑换了一张黑卡";
        }
        starImage.setText(curText);
        ((TextView) view.findViewById(R.id.headline_send_gift_text)).setText(buildGiftText());
        // Entering is offered only for another room than the current one, a room type of 1 or 2
        // and a non-zero star id; the same rule appears in the other two bind methods.
        boolean canEnterRoom = LiveRoomConfig.getRoomId() != this.headline.roomId
                && (this.headline.roomType == 1 || this.headline.roomType == 2)
                && this.headline.starKugouId != 0;
        boolean sendGiftEnabled = FeatureSwitch.isHeadlineSendGiftEnabled();
        // Four cases: both false hides enter, gift text and gift button; only entering false hides
        // the enter button; only gifting false hides the gift text and button; both true leaves
        // all three shown.
        if (!canEnterRoom && !sendGiftEnabled) {
            view.findViewById(R.id.headline_enter_room).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift_text).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift).setVisibility(View.GONE);
        } else if (!canEnterRoom) {
            view.findViewById(R.id.headline_enter_room).setVisibility(View.GONE);
        } else if (!sendGiftEnabled) {
            view.findViewById(R.id.headline_send_gift_text).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift).setVisibility(View.GONE);
        }
    }

    private void bindAlbumWeek(View view, AlbumWeekHintEntity headline) {
        // Indexed by a single decimal digit, so any index computed below must fall in 0 to 9.
        int[] logos = new int[]{R.drawable.headline_album_level_num_0, R.drawable.headline_album_level_num_1,
                R.drawable.headline_album_level_num_2, R.drawable.headline_album_level_num_3,
                R.drawable.headline_album_level_num_4, R.drawable.headline_album_level_num_5,
                R.drawable.headline_album_level_num_6, R.drawable.headline_album_level_num_7,
                R.drawable.headline_album_level_num_8, R.drawable.headline_album_level_num_9};
        ImageView imageLevel100 = view.findViewById(R.id.headline_album_level_high_digit);
        ImageView imageLevel10 = view.findViewById(R.id.headline_album_level_low_digit);
        ImageView imageLevel1 = view.findViewById(R.id.headline_album_level_unit);
        // Values of 990000 and above are capped at a display of 99 followed by the ten-thousand
        // unit, e.g. 1250000 also shows 99.
        if (headline.albumLevelNum >= 990000) {
            imageLevel100.setVisibility(View.VISIBLE);
            imageLevel100.setImageResource(logos[9]);
            imageLevel10.setImageResource(logos[9]);
            imageLevel1.setImageResource(R.drawable.headline_album_level_unit_ten_thousand);
        } else if (headline.albumLevelNum >= 100000) {
            imageLevel100.setVisibility(View.VISIBLE);
            imageLevel100.setImageResource(logos[headline.albumLevelNum / 100000]);
            imageLevel10.setImageResource(logos[(headline.albumLevelNum % 100000) / 10000]);
            imageLevel1.setImageResource(R.drawable.headline_album_level_unit_ten_thousand);
        } else if (headline.albumLevelNum >= 10000) {
            imageLevel100.setVisibility(View.GONE);
            imageLevel10.setImageResource(logos[headline.albumLevelNum / 10000]);
            imageLevel1.setImageResource(R.drawable.headline_album_level_unit_ten_thousand);
        } else if (headline.albumLevelNum >= 1000) {
            imageLevel100.setVisibility(View.GONE);
            imageLevel10.setImageResource(logos[headline.albumLevelNum / 1000]);
            imageLevel1.setImageResource(R.drawable.headline_album_level_unit_thousand);
        } else {
            imageLevel100.setVisibility(View.GONE);
            imageLevel10.setImageResource(logos[1]);
            imageLevel1.setImageResource(R.drawable.headline_album_level_unit_thousand);
        }
        ImageView singerLogo = view.findViewById(R.id.headline_album_singer_logo);
        // The singer image is requested at size 240, and the callback receives this listener, the
        // root view and the target image view along with the load.
        ImageLoader.with(this.holder.getHostActivity())
                .load(ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), this.holder.getSizedImageUrl(headline.mobileImg, 240)))
                .listener(new HeadlineBlurCallback(this, view, singerLogo)).into(singerLogo);
        // The level logo URL is used as given, with no size applied.
        ImageLoader.with(this.holder.getHostActivity())
                .load(ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), headline.albumLevelLogoForWeb))
                .into((ImageView) view.findViewById(R.id.headline_album_level_logo));
        ((TextView) view.findViewById(R.id.headline_album_name)).setText(headline.getName + "《" + headline.giftName + "》");
        ((TextView) view.findViewById(R.id.headline_send_gift_text)).setText(buildGiftText());
        // Same enter-room rule and four-way hiding as in bindBlackCard.
        boolean canEnterRoom = LiveRoomConfig.getRoomId() != this.headline.roomId
                && (this.headline.roomType == 1 || this.headline.roomType == 2)
                && this.headline.starKugouId != 0;
        boolean sendGiftEnabled = FeatureSwitch.isHeadlineSendGiftEnabled();
        if (!canEnterRoom && !sendGiftEnabled) {
            view.findViewById(R.id.headline_enter_room).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift_text).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift).setVisibility(View.GONE);
        } else if (!canEnterRoom) {
            view.findViewById(R.id.headline_enter_room).setVisibility(View.GONE);
        } else if (!sendGiftEnabled) {
            view.findViewById(R.id.headline_send_gift_text).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the full dialog: sender and star avatars and names, coin amount, title image,
     * description, gift text and the action bar, then sets the background by skin and style.
     */
    private void bindSender(View view) {
        // The option button is shown and wired only when the new-style switch is on; otherwise it
        // is hidden.
        View hidePkBtn = view.findViewById(R.id.headline_option_btn);
        if (FeatureSwitch.isHeadlineNewStyleEnabled()) {
            hidePkBtn.setVisibility(View.VISIBLE);
            hidePkBtn.setOnClickListener(new TipClickListener(this));
        } else {
            hidePkBtn.setVisibility(View.GONE);
        }
        TextView sentName = view.findViewById(R.id.headline_sender_name);
        // Both avatars are expanded to a full URL and then given a 200x200 size before loading as
        // circles.
        String avatar = ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), this.headline.userAvatar);
        avatar = ImageUrlHelper.withSize(avatar, "200x200");
        ImageLoader.with(this.holder.getHostActivity()).load(avatar).placeholder(R.drawable.default_avatar).circle()
                .into((ImageView) view.findViewById(R.id.headline_sender_avatar));
        sentName.setText(this.headline.sentName);
        ImageView starAvatar = view.findViewById(R.id.headline_star_avatar);
        avatar = ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), this.headline.starAvatar);
        avatar = ImageUrlHelper.withSize(avatar, "200x200");
        ImageLoader.with(this.holder.getHostActivity()).load(avatar).placeholder(R.drawable.default_avatar).circle().into(starAvatar);
        ((TextView) view.findViewById(R.id.headline_coin)).setText(String.valueOf(this.headline.coin));
        TextView starName = view.findViewById(R.id.headline_star_name);
        starName.setText(this.headline.getName);
        // Clears any compound drawables on both name views, so no icon from the layout or an
        // earlier binding remains.
        starName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sentName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        ImageView bannerIcon;
        bannerIcon = view.findViewById(R.id.headline_title_image);
        // The skin image is used only when the kumao feature is on and the holder is not in the
        // alternate style; otherwise the alternate or default title drawable is set.
        if (KumaoHelper.isEnabled() && !this.holder.isAlternateStyle()) {
            SkinHelper.setSkinImage(bannerIcon, "fa_liveroom_headline_dialog_kumao_title", R.drawable.headline_dialog_title);
        } else {
            bannerIcon.setImageResource(this.holder.isAlternateStyle() ? R.drawable.headline_dialog_title_alt : R.drawable.headline_dialog_title);
        }

        bindDescription(view.findViewById(R.id.headline_description));
        ((TextView) view.findViewById(R.id.headline_send_gift_text)).setText(buildGiftText());
        // Order-song headlines relabel the gift button with a different label.
        if (this.headline instanceof OrderSongHintEntity) {
            ((TextView) view.findViewById(R.id.headline_send_gift_label)).setText("打赏");
        }

        boolean canEnterRoom = LiveRoomConfig.getRoomId() != this.headline.roomId
                && (this.headline.roomType == 1 || this.headline.roomType == 2)
                && this.headline.starKugouId != 0;
        boolean sendGiftEnabled = FeatureSwitch.isHeadlineSendGiftEnabled();
        // With no action at all, the whole action bar is hidden and the corner radius becomes
        // 10dp; with exactly one action hidden, the radius is 0; with both actions, the layout's
        // radius is kept.
        if (!canEnterRoom && !sendGiftEnabled) {
            view.findViewById(R.id.headline_action_bar).setVisibility(View.GONE);
            view.findViewById(R.id.headline_background).setBackgroundResource(R.drawable.headline_dialog_bg);
            ((RoundCornerLayout) view.findViewById(R.id.headline_round_corner_layout)).setRadius(DensityUtils.dip2px(this.holder.getContext(), 10.0f));
        } else if (!canEnterRoom) {
            view.findViewById(R.id.headline_enter_room).setVisibility(View.GONE);
            ((RoundCornerLayout) view.findViewById(R.id.headline_round_corner_layout)).setRadius(0);
        } else if (!sendGiftEnabled) {
            view.findViewById(R.id.headline_send_gift_text).setVisibility(View.GONE);
            view.findViewById(R.id.headline_send_gift).setVisibility(View.GONE);
            ((RoundCornerLayout) view.findViewById(R.id.headline_round_corner_layout)).setRadius(0);
        }
        // Runs after the branch above, so the background set there in the no-action case is always
        // replaced by the skin, alternate or default background.
        if (KumaoHelper.isEnabled() && !this.holder.isAlternateStyle()) {
            SkinHelper.setSkinBackground((View) view.findViewById(R.id.headline_background), "fa_liveroom_headline_dialog_kumao_bg", R.drawable.headline_dialog_bg);
        } else {
            view.findViewById(R.id.headline_background).setBackgroundResource(this.holder.isAlternateStyle() ? R.drawable.headline_dialog_bg_alt : R.drawable.headline_dialog_bg);
        }
    }

    /**
     * Builds the send-gift line as the current room star's nickname, a gift icon and a count.
     */
    private CharSequence buildGiftText() {
        // Integer division plus one: a coin of 250000 gives 2 + 1 = 3, and a coin of 0 gives 1.
        String giftNumText = String.valueOf((this.headline.coin / 100000) + 1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The nickname is the current room's star from LiveRoomConfig, not the star named in the
        // headline.
        stringBuilder.append("送给").append(LiveRoomConfig.getStarNickName()).append(" ");
        // Marks where the 6-character placeholder "[icon]" starts; for a nickname "AB" the prefix
        // "送给AB " has length 5, so the span covers 5 to 11.
        int start = stringBuilder.length();
        stringBuilder.append("[icon]").append(" ×").append(giftNumText);
        Drawable d = this.holder.getHostActivity().getResources().getDrawable(R.drawable.headline_gift_icon);
        // ImageSpan draws a drawable at its bounds, so intrinsic bounds are set first to give the
        // icon its natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        stringBuilder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, start + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Fills the description row by headline subtype; any subtype not matched here leaves the
     * layout's text as it is.
     */
    private void bindDescription(View description) {
        TextView descriptionHint = description.findViewById(R.id.headline_description_text);
        // The combo layout below is reached only for a headline that is both a GiftsHintEntity and
        // a ComboGiftsHintEntity while the new-style switch is on.
        if (this.headline instanceof GiftsHintEntity) {
            GiftsHintEntity temp = (GiftsHintEntity) this.headline;
            // A count of exactly 1 reads as a plain send; any other count, including 0, gets the
            // cumulative prefix.
            String sendTxt = (temp.num == 1 ? "" : "累计") + "送出";
            descriptionHint.setText(new StringBuilder(sendTxt).append(temp.giftName).append(" ").toString());
            ImageView cover = description.findViewById(R.id.headline_gift_image);
            ImageLoader.with(this.holder.getHostActivity()).load(ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), temp.mobileImg))
                    .placeholder(R.drawable.default_gift_image).into(cover);
            TextView giftNum = description.findViewById(R.id.headline_gift_num);
            // A count of 0 or less clears the count text; otherwise, e.g., 3 shows " ×3个".
            if (temp.num <= 0) {
                giftNum.setText("");
            } else {
                giftNum.setText(" ×" + temp.num + "个");
            }

            final TextView descriptionExtra = description.findViewById(R.id.headline_description_extra);

            if (!FeatureSwitch.isHeadlineNewStyleEnabled() || !(this.headline instanceof ComboGiftsHintEntity)) {
                // Six-star headlines keep the text and count but hide the gift cover.
                if (this.headline instanceof SixStarHIntEntity) {
                    FxLog.d("six_star_headline", "BaseTitleBarDelegate: generateDescription: 六星礼物头条");

                    descriptionHint.setVisibility(View.VISIBLE);
                    giftNum.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.GONE);
                    descriptionExtra.setVisibility(View.GONE);
                } else {
                    description.findViewById(R.id.headline_description_text).setVisibility(View.VISIBLE);
                    giftNum.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.VISIBLE);
                    descriptionExtra.setVisibility(View.GONE);
                }
            } else {
                description.findViewById(R.id.headline_description_text).setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                description.findViewById(R.id.headline_gift_num).setVisibility(View.GONE);
                descriptionExtra.setVisibility(View.VISIBLE);

                // The combo text helper may return null, which is checked before use.
                ComboGiftsHintEntity comboGiftsHeadline = (ComboGiftsHintEntity) headline;
                SpannableStringBuilder builder;
                builder = ComboTextHelper.buildComboText(holder.getContext(), comboGiftsHeadline.comboSum);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("送出" + temp.giftName + " ");
                // Start of the 9-character "[giftImg]" placeholder; the index and this same
                // builder go to the image callback together with the target view.
                final int index = sb.length();
                sb.append("[giftImg]");
                // The count and combo text are appended only when the combo text exists and
                // giftNum times comboSum is positive, e.g. 2 and 5 give " ×2个" plus the combo
                // text, while a zero in either factor appends nothing.
                if (builder != null && comboGiftsHeadline.giftNum * comboGiftsHeadline.comboSum > 0) {
                    sb.append(" ×" + comboGiftsHeadline.giftNum + "个").append(builder);
                }
                ImageLoader.with(holder.getHostActivity()).load(ImageUrlUtils.getFullUrl(holder.getContext(), temp.mobileImg))
                        .listener(new SenderIconCallback(this, sb, index, descriptionExtra)).submit();
                // The text is set at once with the placeholder showing; the image request uses
                // submit rather than loading into a view, so the callback handles the result.
                descriptionExtra.setText(sb);
                // A TextView must be selected for marquee ellipsizing to scroll, if this view uses
                // it.
                descriptionExtra.setSelected(true);
            }

        } else if (headline instanceof StarSongHintEntity) {
            StarSongHintEntity temp = (StarSongHintEntity) this.headline;
            ((TextView) description.findViewById(R.id.headline_description_text)).setText("点了首《" + temp.songName + "》");
        } else if (headline instanceof OrderSongHintEntity) {
            // The song title shown here is taken from giftName.
            OrderSongHintEntity temp = (OrderSongHintEntity) this.headline;
            ((TextView) description.findViewById(R.id.headline_description_text)).setText("点歌《" + temp.giftName + "》");
        } else if (headline instanceof GuardHintEntity) {
            // Guard headlines show the gift image and the number of days instead of a count.
            GuardHintEntity temp = (GuardHintEntity) this.headline;
            descriptionHint.setText("开通守护 ");
            ImageLoader.with(this.holder.getHostActivity()).load(ImageUrlUtils.getFullUrl(this.holder.getHostActivity(), temp.giftImg))
                    .into((ImageView) description.findViewById(R.id.headline_gift_image));
            ((TextView) description.findViewById(R.id.headline_gift_num)).setText(" ×" + temp.days + "天");
        } else if (headline instanceof RewardHintEntity) {  // 用描述来展示点舞、打赏点舞、挑战活动
            // A reward subtype other than the three checked below keeps the empty name and so
            // shows empty text.
            RewardHintEntity temp = (RewardHintEntity) this.headline;
            String name = ""; // 要展示的点舞描述
            if (headline instanceof RoomDanceHintEntity) {
                name = "点舞";
            } else if (headline instanceof RewardDanceHintEntity) {
                name = "悬赏点舞";
            } else if (headline instanceof RewardChallengeHintEntity) {
                // Only the challenge text carries the gift name, inserted without shortening.
                name = String.format("挑战 - %s", temp.giftName); // 截取不做处理
            }
            descriptionHint.setText(name);
        }
    }

    /**
     * Scales the bitmap to the requested size through BitmapUtils and returns null when scaling
     * throws any Error, such as OutOfMemoryError, or any Exception, so callers must handle a null
     * result.
     */
    final Bitmap transformBitmap(Bitmap bitmap, int width, int height) {
        Bitmap scaledBitmap;
        try {
            scaledBitmap = BitmapUtils.scaleBitmap(this.holder.getHostActivity(), bitmap, width, height);
        } catch (Error e) {
            scaledBitmap = null;
        } catch (Exception e2) {
            scaledBitmap = null;
        }
        return scaledBitmap;
    }

}

/*
 * Opens a detail dialog when the room's headline banner is clicked, choosing one of three layouts
 * by the kind of headline entity the host currently holds: an album layout, a black-card layout,
 * or a general layout for all other entities. onClick copies the host's current headline into a
 * field, and every bind method and buildGiftDescription read that field, so they must only run
 * after it is set. The bind helpers fill text, load images through ImageLoader, and hide buttons
 * according to the send-gift switch and room checks. Button clicks, dismissal, the hint icon, the
 * album background and the Kumao entry are all handed back to the shared host object, which also
 * receives the dialog's countdown view.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.BitmapCallback;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboTextHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SkinHelper;

import java.io.UnsupportedEncodingException;

/**
 * Click handler bound to a HeadlineDialogHost; it keeps no dialog reference of its own, so each
 * accepted click inflates fresh content and builds a new dialog.
 */
class HeadlineClickListener implements View.OnClickListener {
    /**
     * Owner of the shared state (currentHeadline, countdownView, activity) and of the callbacks
     * the dialog routes to; set once in the constructor.
     */
    final HeadlineDialogHost host;
    /**
     * Headline shown by the most recent dialog; replaced on each accepted click and read by every
     * bind method and by the dialog-button listener, which reads the field when a button is
     * pressed, not when the dialog was built.
     */
    HeadlineEntity headlineEntity;

    HeadlineClickListener(HeadlineDialogHost headlineDialogHost) {
        this.host = headlineDialogHost;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the host has no current headline or AbilityHelper rejects the click;
        // otherwise the headline is copied here so the binding below works on one entity even if
        // the host's currentHeadline changes meanwhile.
        if (this.host.currentHeadline != null && AbilityHelper.isClickAvailable()) {
            this.headlineEntity = this.host.currentHeadline;
            // Logs a click event keyed by the headline's type before any view work.
            Statistics.onEvent(this.host.getActivity(), FAStatisticsKey.fx_headline_click.getKey(), this.headlineEntity.type);
            // Forwards the pressed button's view together with the entity to the host; passed to
            // createCustomDialog below as the handler for the go and send-gift ids.
            DialogUtils2.OnDialogClickListener dialogClickListener = new DialogUtils2.OnDialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, View content) {
                    HeadlineClickListener.this.host.onHeadlineDialogClick(content, HeadlineClickListener.this.headlineEntity);
                }
            };
            View dialogContent;
            // Vertical dialog offset; stays zero for the album and black-card layouts and becomes
            // 40dp upward, as negative pixels, for the general layout.
            int yOffset = 0;
            // Album and black-card entities get their own layouts and bind methods; with
            // instanceof the first matching branch wins.
            if (this.headlineEntity instanceof AlbumWeekHintEntity) {
                AlbumWeekHintEntity albumWeekHintEntity = (AlbumWeekHintEntity) this.headlineEntity;
                dialogContent = LayoutInflater.from(this.host.getActivity()).inflate(R.layout.fa_liveroom_headline_dialog_album_layout, null);
                bindAlbumView(dialogContent, albumWeekHintEntity);
            } else if (this.headlineEntity instanceof BlackCardHintEntity) {
                BlackCardHintEntity blackCard = (BlackCardHintEntity) this.headlineEntity;
                dialogContent = LayoutInflater.from(this.host.getContext()).inflate(R.layout.fa_liveroom_headline_dialog_blackcard_layout, null);
                bindBlackCardView(dialogContent, blackCard);
            } else {
                dialogContent = LayoutInflater.from(this.host.getActivity()).inflate(R.layout.fa_liveroom_headline_dialog_layout, null);
                bindHeadlineView(dialogContent);
                // dip2px converts 40dp to pixels for the current density, e.g. 120px at density 3,
                // giving a yOffset of -120.
                yOffset = -DensityUtils.dip2px(this.host.getActivity(), 40.0f);
            }
            // All three layouts must contain a countdown TextView with this id, or setTag below
            // throws on null; the view is stored on the host and tagged with the entity it was
            // shown for.
            this.host.countdownView = (TextView) dialogContent.findViewById(R.id.fa_liveroom_headline_dialog_countdown);
            this.host.countdownView.setTag(this.headlineEntity);
            // The go and send-gift ids are wired to dialogClickListener; the dialog is held in a
            // final local so the close button's listener can dismiss it.
            final Dialog dialog = DialogUtils2.createCustomDialog(this.host.getActivity(), dialogContent, R.id.fa_liveroom_headline_dialog_go, R.id.fa_liveroom_headline_dialog_send_gift, 0, yOffset, dialogClickListener);
            // Every dismissal, whether from the close button or otherwise, notifies the host.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    HeadlineClickListener.this.host.onHeadlineDialogDismiss();
                }
            });
            dialogContent.findViewById(R.id.fa_liveroom_headline_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The Kumao entry is optional in the layouts; it is shown and wired only when the
            // feature is on and the view exists.
            if (KumaoHelper.isEnabled()) {
                View kumaoLl = dialogContent.findViewById(R.id.fa_liveroom_headline_dialog_kumao_ll);
                if (kumaoLl != null) {
                    kumaoLl.setVisibility(View.VISIBLE);
                    kumaoLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HeadlineClickListener.this.host.openKumao();
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills the black-card layout with the user's name, a circular avatar, a message naming the
     * anchor and the shared gift description, then decides which buttons stay visible.
     */
    private void bindBlackCardView(View view, BlackCardHintEntity blackCard) {
        TextView tvDialogName = (TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_black_card_name);
        tvDialogName.setText(blackCard.userName);
        // The avatar URL is made absolute first and then requested at 200x200.
        String userUrl = ImageUrlHelper.withSize(ImageUrlUtils.getFullUrl(this.host.getActivity(), blackCard.userLogo), "200x200");
        ImageLoader.with(this.host.activity).load(userUrl).circle().placeholder(R.drawable.fa_default_user_circle).into((ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_black_card_logo));
        TextView tvMsg = (TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_black_card_msg);
        // A null anchor name becomes empty so ellipsize and format always receive a string.
        String starName = blackCard.anchorName == null ? "" : blackCard.anchorName;
        try {
            // StringUtils shortens to 8 with a trailing ellipsis; the catch keeps a char-based
            // fallback where names longer than 9 chars are cut to their first 8 plus "...", so a
            // 9-char name stays whole and a 12-char name becomes 8 chars plus "...".
            starName = StringUtils.ellipsize(starName, 8, "...");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            if (!TextUtils.isEmpty(starName)) {
                if (starName.length() > 9) {
                    starName = starName.substring(0, 8) + "...";
                }
            }
        }
        String name;
        try {
            // appModelText is used as a format pattern with the anchor name as its only argument;
            // any failure, including a null pattern or a bad format, falls back to a fixed
            // sentence built around the same name.
            name = String.format(blackCard.appModelText, new Object[]{starName});
        } catch (Exception e2) {
            e2.printStackTrace();
            name = "在" + starName + "的直播间兑换了一张黑卡";
        }
        tvMsg.setText(name);
        ((TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_gift_description)).setText(buildGiftDescription());
        // The go button needs a room other than the one being watched, a roomType of 1 or 2, and a
        // nonzero star id; e.g. a headline from the current room hides it.
        boolean showButton = LiveRoomConfig.getRoomId() != this.headlineEntity.roomId && ((this.headlineEntity.roomType == 1 || this.headlineEntity.roomType == 2) && this.headlineEntity.starKugouId != 0);
        // The send-gift switch governs the gift description line and the send-gift button
        // together.
        boolean showButtonTerminal = AppConstants.isSendGiftEnabled();
        // With neither flag all three controls are hidden and the method stops early; otherwise
        // each flag hides only its own controls below.
        if (!showButton && !showButtonTerminal) {
            view.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
            view.findViewById(R.id.fa_liveroom_headline_dialog_gift_description).setVisibility(View.GONE);
            view.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).setVisibility(View.GONE);
            return;
        }
        if (!showButton) {
            view.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
        }
        if (!showButtonTerminal) {
            view.findViewById(R.id.fa_liveroom_headline_dialog_gift_description).setVisibility(View.GONE);
            view.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the album layout: a two-digit amount built from digit images plus a unit image chosen
     * from albumLevelNum, a cover whose blurred copy becomes the background, the level icon, the
     * album title and the gift description.
     */
    private void bindAlbumView(final View view, AlbumWeekHintEntity albumWeekHintEntity) {
        // Digit drawables indexed by digit value, so representResId[d] shows d; every index
        // computed below must stay within 0..9.
        int[] representResId = new int[]{R.drawable.fa_liveroom_headline_dialog_album_0, R.drawable.fa_liveroom_headline_dialog_album_1, R.drawable.fa_liveroom_headline_dialog_album_2, R.drawable.fa_liveroom_headline_dialog_album_3, R.drawable.fa_liveroom_headline_dialog_album_4, R.drawable.fa_liveroom_headline_dialog_album_5, R.drawable.fa_liveroom_headline_dialog_album_6, R.drawable.fa_liveroom_headline_dialog_album_7, R.drawable.fa_liveroom_headline_dialog_album_8, R.drawable.fa_liveroom_headline_dialog_album_9};
        ImageView ivRepresentNum1 = (ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_album_num1);
        ImageView ivRepresentNum2 = (ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_album_num2);
        ImageView ivRepresentDw = (ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_album_magnitude);
        // Amounts from 990000 up are capped at 99 with the wan unit.
        if (albumWeekHintEntity.albumLevelNum >= 990000) {
            ivRepresentNum1.setVisibility(View.VISIBLE);
            ivRepresentNum1.setImageResource(representResId[9]);
            ivRepresentNum2.setImageResource(representResId[9]);
            ivRepresentDw.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_wan);
        } else if (albumWeekHintEntity.albumLevelNum >= 100000) {
            ivRepresentNum1.setVisibility(View.VISIBLE);
            // For 100000..989999 the first image is the hundred-thousands digit and the second the
            // ten-thousands digit; e.g. 350000 gives 3 and (350000 % 100000) / 10000 = 5, shown as
            // 35 with wan.
            int num = albumWeekHintEntity.albumLevelNum / 100000;
            ivRepresentNum1.setImageResource(representResId[num]);
            ivRepresentNum2.setImageResource(representResId[(albumWeekHintEntity.albumLevelNum % 100000) / 10000]);
            ivRepresentDw.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_wan);
        } else if (albumWeekHintEntity.albumLevelNum >= 10000) {
            ivRepresentNum1.setVisibility(View.GONE);
            ivRepresentNum2.setImageResource(representResId[albumWeekHintEntity.albumLevelNum / 10000]);
            ivRepresentDw.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_wan);
        } else if (albumWeekHintEntity.albumLevelNum >= 1000) {
            ivRepresentNum1.setVisibility(View.GONE);
            ivRepresentNum2.setImageResource(representResId[albumWeekHintEntity.albumLevelNum / 1000]);
            ivRepresentDw.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_qian);
        } else {
            ivRepresentNum1.setVisibility(View.GONE);
            ivRepresentNum2.setImageResource(representResId[1]);
            ivRepresentDw.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_qian);
        }
        final ImageView ivAlbumImg = (ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_album_img);
        // The cover is resized to 240 through the host before being made absolute.
        String albumUrl = ImageUrlUtils.getFullUrl(this.host.getActivity(), this.host.resizeImageUrl(albumWeekHintEntity.mobileImg, 240));
        // The callback blurs the loaded cover at ratio 10, radius 1 and lets the host apply it;
        // blurBitmap returns null when blurring throws, and the host then receives that null.
        ImageLoader.with(this.host.activity).load(albumUrl).callback(new BitmapCallback() {
            @Override
            protected void onBitmapLoaded(Bitmap bitmap) {
                HeadlineClickListener.this.host.showAlbumBackground(view, ivAlbumImg, HeadlineClickListener.this.blurBitmap(bitmap, 10, 1));
            }
        }).into(ivAlbumImg);
        ImageView ivAlbumLevelIcon = (ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_album_level);
        // albumUrl is reused for the level icon, which loads without a placeholder or callback.
        albumUrl = ImageUrlUtils.getFullUrl(this.host.getActivity(), albumWeekHintEntity.albumLevelLogoForWeb);
        ImageLoader.with(this.host.activity).load(albumUrl).into(ivAlbumLevelIcon);
        ((TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_album_name)).setText(albumWeekHintEntity.getName + "《" + albumWeekHintEntity.giftName + "》");
        ((TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_gift_description)).setText(buildGiftDescription());
        // The go button is hidden in both branches; the send-gift switch only decides whether the
        // description and send-gift button are hidden as well.
        if (!AppConstants.isSendGiftEnabled()) {
            view.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
            view.findViewById(R.id.fa_liveroom_headline_dialog_gift_description).setVisibility(View.GONE);
            view.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the general layout from headlineEntity: hint icon, sender and star avatars and names,
     * coin price, a themed title and background, the per-type description row and the gift
     * description.
     */
    private void bindHeadlineView(View view) {
        View hintIcon = view.findViewById(R.id.fa_liveroom_headline_dialog_hint_iv);
        // The hint icon follows the same headline-hint switch that enables the combo description
        // in bindDescription.
        if (AppConstants.isHeadlineHintEnabled()) {
            hintIcon.setVisibility(View.VISIBLE);
            hintIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeadlineClickListener.this.host.showHeadlineHintDialog();
                }
            });
        } else {
            hintIcon.setVisibility(View.GONE);
        }
        TextView tvRicherName = (TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_richer_nickname);
        // Sender and star avatars both load as circles at 200x200 with the same default
        // placeholder.
        String userUrl = ImageUrlHelper.withSize(ImageUrlUtils.getFullUrl(this.host.getActivity(), this.headlineEntity.userAvatar), "200x200");
        ImageLoader.with(this.host.activity).load(userUrl).placeholder(R.drawable.fa_default_user_circle).circle().into((ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_richer_avatar));
        tvRicherName.setText(this.headlineEntity.sentName);
        String avatarUrl = ImageUrlHelper.withSize(ImageUrlUtils.getFullUrl(this.host.getActivity(), this.headlineEntity.starAvatar), "200x200");
        ImageLoader.with(this.host.activity).load(avatarUrl).placeholder(R.drawable.fa_default_user_circle).circle().into((ImageView) view.findViewById(R.id.fa_liveroom_headline_dialog_star_avatar));
        ((TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_price)).setText(String.valueOf(this.headlineEntity.coin));
        TextView tvStarName = (TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_star_nickname);
        tvStarName.setText(this.headlineEntity.getName);
        // Both name views are cleared of compound drawables, so the names show without icons
        // whatever the layout declares.
        tvStarName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvRicherName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ImageView ivTitle = (ImageView) view.findViewById(R.id.fa_liveroom_headline_title_iv);
        // The virtual-star room check wins over Kumao and picks its own title; the Kumao skin key
        // is tried only when Kumao is on and the room is not virtual, with the default title
        // drawable as its fallback.
        if (!KumaoHelper.isEnabled() || this.host.isVirtualAbsStarRoom()) {
            ivTitle.setImageResource(this.host.isVirtualAbsStarRoom() ? R.drawable.fa_room_virtual_headline_absstar_dialog_title : R.drawable.fa_liveroom_headline_dialog_title);
        } else {
            SkinHelper.setImageSkin(ivTitle, "fa_liveroom_headline_dialog_kumao_title", R.drawable.fa_liveroom_headline_dialog_title);
        }
        View descriptionLl = view.findViewById(R.id.fa_liveroom_headline_dialog_description);
        // The description row's content depends on the entity subtype; bindDescription fills it.
        bindDescription(descriptionLl);
        ((TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_gift_description)).setText(buildGiftDescription());
        // Song-order headlines replace the text in front of the price.
        if (this.headlineEntity instanceof OrderSongHintEntity) {
            ((TextView) view.findViewById(R.id.fa_liveroom_headline_dialog_price_prefix)).setText("打赏");
        }
        // Without send-gift the whole button row is hidden and the content gets a rounded
        // background; with it only the go button is hidden.
        if (!AppConstants.isSendGiftEnabled()) {
            view.findViewById(R.id.fa_liveroom_headline_dialog_btn_layout).setVisibility(View.GONE);
            view.findViewById(R.id.fa_liveroom_headline_dialog_content).setBackgroundResource(R.drawable.fa_liveroom_headline_dialog_bg_round);
        } else {
            view.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
        }
        View dialogContentView = view.findViewById(R.id.fa_liveroom_headline_dialog_content);
        // The same virtual-room-first rule as the title, applied to the content background.
        if (!KumaoHelper.isEnabled() || this.host.isVirtualAbsStarRoom()) {
            dialogContentView.setBackgroundResource(this.host.isVirtualAbsStarRoom() ? R.drawable.fa_room_virtual_headline_absstar_dialog_bg : R.drawable.fa_liveroom_headline_dialog_bg);
        } else {
            SkinHelper.setBackgroundSkin(dialogContentView, "fa_liveroom_headline_dialog_kumao_bg", R.drawable.fa_liveroom_headline_dialog_bg);
        }
    }

    /**
     * Builds a fixed prefix plus the star nickname from LiveRoomConfig, then an image over the
     * 6-char "[icon]" placeholder followed by a count derived from the headline's coin value.
     */
    private CharSequence buildGiftDescription() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("送给").append(LiveRoomConfig.getStarNickName()).append(" ");
        int start = builder.length();
        // Integer division rounds down before the +1, so coin 0 gives ×1, 99999 gives ×1, 100000
        // gives ×2 and 250000 gives ×3.
        builder.append("[icon] ×").append(String.valueOf((this.headlineEntity.coin / 100000) + 1));
        Drawable drawable = this.host.getActivity().getResources().getDrawable(R.drawable.fa_liveroom_headline_dialog_love_rocket);
        // Bounds must be set before the drawable goes into an ImageSpan, since a fresh drawable
        // has empty bounds and would draw at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // start..start+6 covers exactly "[icon]"; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE and
        // alignment 0 is ImageSpan.ALIGN_BOTTOM.
        builder.setSpan(new ImageSpan(drawable, 0), start, start + 6, 17);
        return builder;
    }

    /**
     * Writes the description row for gift, star-song, order-song and guard entities; any other
     * type leaves the layout's defaults.
     */
    private void bindDescription(View descriptionLl) {
        if (this.headlineEntity instanceof GiftsHintEntity) {
            // A num of exactly 1 drops the accumulated prefix, so 1 reads as a single send and any
            // other count as a running total.
            GiftsHintEntity giftsHintEntity = (GiftsHintEntity) this.headlineEntity;
            ((TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText((giftsHintEntity.num == 1 ? "" : "累计") + "送出" + giftsHintEntity.giftName + " ");
            ImageView ivGiftIcon = (ImageView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_icon);
            String giftUrl = ImageUrlUtils.getFullUrl(this.host.getActivity(), giftsHintEntity.mobileImg);
            ImageLoader.with(this.host.activity).load(giftUrl).placeholder(R.drawable.fa_gift_default).into(ivGiftIcon);
            TextView tvGiftCount = (TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_2);
            // Zero or negative counts show nothing instead of "×0个"; e.g. num 5 gives " ×5个".
            if (giftsHintEntity.num <= 0) {
                tvGiftCount.setText("");
            } else {
                tvGiftCount.setText(" ×" + giftsHintEntity.num + "个");
            }
            final TextView comboGiftCount = (TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_3);
            // Combo mode needs the headline-hint switch and a ComboGiftsHintEntity; it hides the
            // three plain views and writes everything into the single combo TextView.
            if (AppConstants.isHeadlineHintEnabled() && (this.headlineEntity instanceof ComboGiftsHintEntity)) {
                descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(View.GONE);
                ivGiftIcon.setVisibility(View.GONE);
                descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_2).setVisibility(View.GONE);
                comboGiftCount.setVisibility(View.VISIBLE);
                ComboGiftsHintEntity comboGiftsHintEntity = (ComboGiftsHintEntity) this.headlineEntity;
                // The counter text for comboSum comes from ComboTextHelper and may be null, which
                // drops the count suffix below.
                final SpannableStringBuilder counterBuilder = ComboTextHelper.buildComboText(this.host.getContext(), comboGiftsHintEntity.comboSum);
                final SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("送出" + giftsHintEntity.giftName + " ");
                // Index where the "[giftImg]" placeholder starts; the later image span runs from
                // here across its 9 chars.
                final int giftFlagIndex = builder.length();
                builder.append("[giftImg]");
                // The suffix needs a non-null counter and a positive giftNum × comboSum; e.g.
                // giftNum 10 and comboSum 3 give 30, so " ×10个" and the counter are appended.
                if (counterBuilder != null && comboGiftsHintEntity.giftNum * comboGiftsHintEntity.comboSum > 0) {
                    builder.append(" ×" + comboGiftsHintEntity.giftNum + "个").append(counterBuilder);
                }
                // The icon is fetched without a target view; until it arrives the text shows the
                // literal placeholder, set just below.
                ImageLoader.with(this.host.getContext()).load(ImageUrlUtils.getFullUrl(this.host.getContext(), giftsHintEntity.mobileImg)).callback(new BitmapCallback() {
                    @Override
                    protected void onBitmapLoaded(Bitmap bitmap) {
                        // A null bitmap leaves the placeholder text in place.
                        if (bitmap == null) {
                            return;
                        }
                        // Replace the "[giftImg]" placeholder with the loaded gift icon
                        ImageSpan span = new ImageSpan(HeadlineClickListener.this.host.getContext(), bitmap, 0);
                        // The span's drawable is forced to a square of this dimension so the icon
                        // matches the inline text whatever the bitmap's own size.
                        int size = comboGiftCount.getResources().getDimensionPixelSize(R.dimen.fa_title_dialog_inline_single_gift_size);
                        span.getDrawable().setBounds(0, 0, size, size);
                        builder.setSpan(span, giftFlagIndex, giftFlagIndex + "[giftImg]".length(), 17);
                        // The same builder is set again so the TextView picks up the new span,
                        // then laid out again for the changed width.
                        comboGiftCount.setText(builder);
                        comboGiftCount.requestLayout();
                    }
                }).fetch();
                comboGiftCount.setText(builder);
                comboGiftCount.setSelected(true);
            } else if (this.headlineEntity instanceof SixStarHIntEntity) {
                DebugLog.debug("six_star_headline", "StarTitlebarDelegate: generateDescription: 六星礼物头条");
                descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(View.VISIBLE);
                tvGiftCount.setVisibility(View.VISIBLE);
                ivGiftIcon.setVisibility(View.GONE);
                comboGiftCount.setVisibility(View.GONE);
            } else {
                // Any other gift headline shows name, icon and count, and hides the combo view.
                descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(View.VISIBLE);
                ivGiftIcon.setVisibility(View.VISIBLE);
                descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_2).setVisibility(View.VISIBLE);
                comboGiftCount.setVisibility(View.GONE);
            }
        } else if (this.headlineEntity instanceof StarSongHintEntity) {
            // Star-song headlines show only the song name in the first text view.
            StarSongHintEntity starSongHintEntity = (StarSongHintEntity) this.headlineEntity;
            ((TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText("点了首《" + starSongHintEntity.songName + "》");
        } else if (this.headlineEntity instanceof OrderSongHintEntity) {
            // Order-song headlines use giftName as the song title.
            OrderSongHintEntity orderSongHintEntity = (OrderSongHintEntity) this.headlineEntity;
            ((TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText("点歌《" + orderSongHintEntity.giftName + "》");
        } else if (this.headlineEntity instanceof GuardHintEntity) {
            // Guard headlines show the guard icon and a day count, e.g. days 30 gives " ×30天".
            GuardHintEntity guardHintEntity = (GuardHintEntity) this.headlineEntity;
            ((TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText("开通守护 ");
            String giftUrl2 = ImageUrlUtils.getFullUrl(this.host.getActivity(), guardHintEntity.giftImg);
            ImageLoader.with(this.host.activity).load(giftUrl2).into((ImageView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_icon));
            ((TextView) descriptionLl.findViewById(R.id.fa_liveroom_headline_dialog_description_2)).setText(" ×" + guardHintEntity.days + "天");
        }
    }

    /**
     * Blurs through BitmapUtils and returns null instead of throwing on any Exception or Error,
     * such as running out of memory mid-blur, so callers must accept a null bitmap.
     */
    final Bitmap blurBitmap(Bitmap source, int ratio, int radius) {
        Bitmap result = null;
        try {
            result = BitmapUtils.blur(this.host.getActivity(), source, ratio, radius);
            return result;
        } catch (Exception e) {
            return result;
        } catch (Error e2) {
            return result;
        }
    }
}

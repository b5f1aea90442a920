package com.zaltatro.fanxing.modul.mobilelive.user.adapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatTextSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ChatSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.SysMsgListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.span.IconSpanListener;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import java.util.List;

public class ChatAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    protected int displayMode;
    protected int layoutMode;
    private boolean darkTheme = false;
    private int nickNameColor;
    private int contentTextColor;
    private int highlightColor;
    private int extraTextColor;
    private Context context;
    private int itemSpacing;

    public static interface ChatActionListener{
		public void onAction(String msg);

        void onActionWithData(String action, Object payload);
    }

	public static class AlbumMsgViewHolder extends BaseMsgHolder{

		public AlbumMsgViewHolder(View itemView) {
			super(itemView);

			// The cast needs the parent to hand out margin params. Params can be null before the
			// view is attached, which is why they are checked.
			ViewGroup.MarginLayoutParams itemViewParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
			if(itemViewParams != null) {
				// Only the horizontal margins are cleared, so album items span the full width
				// while vertical margins stay.
				itemViewParams.leftMargin = 0;
				itemViewParams.rightMargin = 0;
			}
			textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
		}

		@Override
		public void applyTheme(boolean isDark) {
			// Dark mode uses the pc resources and light mode the mobile ones. The holders below
			// follow the same split.
			if (isDark) {
				itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
				textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
			} else {
				itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
				textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
			}
		}
	}

    public static class LabelViewHolder extends BaseMsgHolder {


        protected TextView sysMsgView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            sysMsgView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }


    public static class SysMsgViewHolder extends BaseMsgHolder {

        SysMsgListener listener;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public SysMsgViewHolder(View itemView, SysMsgListener listener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isDark) {
            if (isDark) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class PlainMsgHolder extends BaseMsgHolder {


        SpannableStringBuilder builder = new SpannableStringBuilder();

        public PlainMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }


        @Override
        public void applyTheme(boolean isDark) {
            if (isDark) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                // In light mode this text is black, while ChatItemHolder2 uses white.
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class ChatItemHolder2 extends BaseMsgHolder {


        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        
        public ChatItemHolder2(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isDark) {
            if (isDark) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SysMsgHolder extends BaseMsgHolder {
        public SysMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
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

    public static class HeadlineHolder extends BaseMsgHolder {
        public HeadlineHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            // The light background is set up front so the item has one even before applyTheme
            // runs.
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isDark) {
            if (isDark) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }
	/**
	 * Shared by every item of this adapter: 0 means no tap is pending, 1 means a first tap is
	 * waiting for the 350 ms window to end.
	 */
	public int clickState = 0;

	//主播PK相关文案
	private void bindPkActionMsg(final PkActionHolder helder, final MobilePKActionMsg msg, boolean isMainPlayer) {
		if (msg == null || msg.content == null || helder == null)
			return;
		// The same mapped size serves as the text size in dip and as the icon height. The
		// rich-level code converts it to pixels with dp2px.
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);

		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));

		final SpannableStringBuilder spannable = helder.textBuilder;
		// The builder belongs to the reused holder, so its spans and text are both dropped before
		// each bind; otherwise old content would pile up.
		spannable.clearSpans();
		spannable.clear();
		final MobilePKActionMsg.Content content = msg.content;

		helder.clickHelper.setUser(content.userId, content.nickName);
		helder.clickHelper.setColor(context.getResources().getColor(R.color.fa_white));
		helder.doubleClickHelper.setUser(content.starKugouId, content.starNickName);
		helder.doubleClickHelper.setColor(context.getResources().getColor(R.color.fa_white));


		if(content.addVotesType == 1){
			spannable.append(ChatSpanHelper.createIconSpan(context,R.drawable.fa_chat_guide_gift, simpleIconHeight)).append(" ");
			spannable.append("主播");
			spannable.append(" ");
			spannable.append(helder.doubleClickHelper.getName());
			spannable.append(" ").append("蓄力加票");
			spannable.append(" ").append(String.format("%s票",content.votes));
			spannable.append(" ").append("了解蓄力加票规则>>");
			helder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context == null) return;
					//双击检测
					if(!AbilityHelper.isEnabled() && clickState == 1){
						getHandler().removeCallbacksAndMessages(null);
						applyLargeText();
						return;
					}
					// The first tap only arms the state. The rules page opens 350 ms later unless
					// a second tap cancels it first.
					clickState = 1;
					getHandler().postDelayed(() -> {
						openRules();
					}, 350);
				}
				private void openRules(){
					// Resetting to 0 here lets the next tap start a fresh double-tap window.
					clickState = 0;
					AppActivityManager.openUrl(context, AppConstants.getRulesUrl());
				}
			});
		} else {
			final String imgUrl = ImageUtils.getImageUrl(context, content.image);
			spannable.append(helder.clickHelper.getName()).append(" ").append("送给").append(" ").append(helder.doubleClickHelper.getName());
			spannable.append(" ").append(msg.content.giftName).append(" ").append(ChatSpanHelper.createIconSpan(context, R.drawable.fa_gift_default, simpleIconHeight)).append(" ");
			spannable.append("X").append(String.valueOf(content.giftNum)).append("，").append("价值").append(String.valueOf(content.coin)).append("星币");
			ImageLoader.with(context).load(imgUrl).callback(new ImageLoadCallback() {
				@Override
				public void onResult(Object result) {
					showBitmap((Bitmap) result);
				}

				public void showBitmap(Bitmap srcBitmap) {
					updateGiftText(srcBitmap);
				}

				@Override
				public void onError(boolean firstTime) {
					super.onError(firstTime);
					// A failure with firstTime true changes nothing here. Only a later failure
					// rebuilds the text, and then without any gift icon.
					if (!firstTime) {
						updateGiftText(null);
					}
				}

				// This repeats the sender, receiver, count and value text from the synchronous
				// pass. Keep both in step when changing the wording.
				private void updateGiftText(Bitmap bitmap) {
					SpannableStringBuilder spannable = helder.textBuilder;
					spannable.clear();
					spannable.append(helder.clickHelper.getName()).append(" ").append("送给").append(" ").append(helder.doubleClickHelper.getName());
					if (bitmap != null) {
						spannable.append(" ").append(content.giftName).append(" ").append(ChatSpanHelper.createIconSpan(context, new BitmapDrawable(context.getResources(), bitmap), simpleIconHeight)).append(" ");
					} else {
						spannable.append(" ").append(content.giftName).append(" ");
					}

					spannable.append("X").append(String.valueOf(content.giftNum)).append("，").append("价值").append(String.valueOf(content.coin)).append("星币");
					helder.textView.setText(spannable);
					helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
				}
			}).start();
		}
		// This shows the text at once with the default gift icon. The image callback later
		// rebuilds the same builder and sets it again when the picture arrives.
		helder.textView.setText(spannable);
		helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
		// The master flag picks the red background; every other message gets the blue one.
		if (content.master) {
			helder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
		} else {
			helder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
		}
		applyTextStyle(helder.textView);
	}

	private void bindSystemMsg(final GameVideoMsgViewHolder helder, final MobileSystemMsg msg, boolean isMainPlayer) {
        if (helder == null || msg == null || TextUtils.isEmpty(msg.content))
            return;

		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));
		CharSequence msgText = msg.content.toString();

		//cmd 为 99 时显示为房间公告
		if(msg.cmd == 99){
			msgText = "房间公告：" + msg.content;
		}
		helder.textView.setText(msgText);
        helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(helder.textView);
    }

	//平台投票
	private void bindBusinessVoteMsg(final GameVideoMsgViewHolder helder, final MobileBusinessVoteMsg msg, boolean isMainPlayer) {
		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));
		if (helder == null || msg == null || msg.content == null)
			return;

		final SpannableStringBuilder spannable = helder.builder;
		spannable.clearSpans();
		spannable.clear();
		final MobileBusinessVoteMsg.Content content = msg.content;
		spannable.append(content.fromNickName)
				.append("为艺人在")
				.append(content.actName)
				.append("活动中投了")
				.append(String.valueOf(content.voteNum))
				.append("票");
		helder.textView.setText(spannable);
		helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
		applyTextStyle(helder.textView);
	}

	//幸运礼物
	private void bindGiftLuckMsg(final GameVideoMsgViewHolder helder, final MobileGiftLuckMsg msg, boolean isMainPlayer) {
		if (helder == null || msg == null || msg.content == null)
			return;
		final MobileGiftLuckMsg.Content content = msg.content;

        renderGiftLuck(helder, msg, isMainPlayer);
    }

    private void renderGiftLuck(final GameVideoMsgViewHolder helder, final MobileGiftLuckMsg msg, boolean isMainPlayer) {
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);

		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));


		final SpannableStringBuilder spannable = helder.builder;
        //每次复用前都需要清空所有内容
        spannable.clearSpans();
        spannable.clear();
        spannable.append("恭喜").append(" ");


        final MobileGiftLuckMsg.Content content = msg.content;
        // If the nickname is empty it returns after clearing the builder, without calling setText
        // on the view.
        if (content == null || TextUtils.isEmpty(msg.content.nickname)) {
            FxLog.debug("SETGIFTLUCK","setGiftLuck", msg == null ? "message为空" : msg.toString());
            return;
        }
		spannable.append(msg.content.nickname).append(" ");

		// With giftname "G" and giftnum 3 this reads "从送出的幸运礼物G里总共获得3个G".
		String giftSourceDetail = "从送出的幸运礼物" + content.giftname + "里总共获得" + content.giftnum + "个" + content.giftname;

		//显示用户的财富等级
		if (content.richlevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
			spannable.append(ChatSpanHelper.createIconSpan(RichLevelUtils.getRichLevelDrawable(context, content.richlevel, helder.textView, DensityUtils.dp2px(context, simpleIconHeight)), (IconSpanListener) null)).append(" ");
		}

		spannable.append(ChatTextSpanHelper.buildSpannable(context, true, helder.textView, giftSourceDetail));
		helder.textView.setText(spannable);
		helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(helder.textView);

    }

	/**
	 * 用户抢到星币的消息
	 */
	private void bindHappyLuckMsg(ChatItemHolder2 holder, MobileHappyLuckMsg happyluckMsg, boolean isMainPlayer) {
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));


		if (holder == null || happyluckMsg == null || happyluckMsg.content == null)
			return;
		final MobileHappyLuckMsg.Content content = happyluckMsg.content;
		int sendNickNameIndex = 0;
		String contentText = content.nickname + "抢到" + happyluckMsg.content.coin + "星币";
		holder.spanBuilder.clearSpans();
		holder.spanBuilder.clear();
		holder.spanBuilder.append("恭喜");
		// This message shows the level icon only above level 10. The other messages here use a
		// threshold of 2.
		if (content.richlevel > 10 && !MobileLiveStaticCache.isRichLevelHidden()) {
			SpannableString levelSpan = ChatSpanHelper.createIconSpan(RichLevelUtils.getRichLevelDrawable(context, content.richlevel, holder.textView, DensityUtils.dp2px(context, simpleIconHeight)), (IconSpanListener) null);
			holder.spanBuilder.append(levelSpan);
		}
		SpannableString span = ChatTextSpanHelper.buildSpannable(context, true, holder.textView, contentText);
		// The indices are taken on the plain contentText and then applied to the span built from
		// it. With nickname "A" and coin 5 the text is "A抢到5星币" and the colour covers 0 to 1.
		sendNickNameIndex = contentText.indexOf(content.nickname);
		int lastSendNickNameIndex = sendNickNameIndex+content.nickname.length();
		// indexOf returns -1 when the name is absent, so the colour span is only set on a real
		// match. 17 is SPAN_INCLUSIVE_EXCLUSIVE.
		if(sendNickNameIndex!=-1){
			span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fx_mobile_live_chat_list_sender_color)), sendNickNameIndex, lastSendNickNameIndex, 17);
		}
		holder.spanBuilder.append(span);
		holder.textView.setText(holder.spanBuilder);
		applyTextStyle(holder.textView);
	}


    protected void bindSongVoteMsg(ChatMessageHolder helder, SongVoteMsg msg, boolean isMainPlayer) {
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);
		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));


		if (helder == null || msg == null || msg.content == null)
            return;
        final SongVoteMsg.Content content = msg.content;

        SpannableStringBuilder spannable = helder.spanBuilder;
        spannable.clearSpans();
        spannable.clear();
        helder.textView.getPaint();

		if (content.voterRichLevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
			spannable.append(ChatSpanHelper.createIconSpan(RichLevelUtils.getRichLevelDrawable(context, content.voterRichLevel, helder.textView, DensityUtils.dp2px(context, simpleIconHeight)), (IconSpanListener) null));
		}

        // The voter name and its " : " separator take the nickname colour, set apart from the
        // highlighted vote text.
        spannable.append(colorText(msg.content.voterName + " : ", nickNameColor)).append(" ");
        List<SongVoteMsg.Options> votes = msg.content.options;
        // With no options the text view is not given new text in this method; only the text style
        // is applied.
        if (!votes.isEmpty()) {
            String text = "我投了 ";
            for (int i = 0; i < votes.size(); i++) {
                // Options with empty content are skipped. Options "a" and "b" give "我投了 《a》《b》".
                if (!TextUtils.isEmpty(votes.get(i).content)) {
                    text += "《" + votes.get(i).content + "》";
                }
            }
            SpannableString tempText = ChatTextSpanHelper.buildSpannable(context, true, helder.textView, text);
            // 18 is SPAN_INCLUSIVE_INCLUSIVE. The highlight colour covers the whole vote text, and
            // not the voter name before it.
            tempText.setSpan(new ForegroundColorSpan(highlightColor), 0, tempText.length(), 18);
            spannable.append(tempText);
            helder.textView.setText(spannable);
            helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        }
        applyTextStyle(helder.textView);
    }

}

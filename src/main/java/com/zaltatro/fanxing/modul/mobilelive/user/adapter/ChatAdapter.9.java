package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.SafeTextUtils;
import com.zaltatro.fanxing.allinone.common.utils.TextCutUtils;
import com.zaltatro.fanxing.allinone.common.widget.ClickableLinkSpan;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomUiEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.IconSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.SysMsgListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.NicknameClickSpan;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
	protected int primaryTextColor;
	protected int secondaryTextColor;
	private Context context;
	private List<MobileSocketEntity> messages;
	private EntityActionListener listener;
	private int systemTextColor;
	private int highlightColor;
	/** 标记上次是否点击 */
	public int clickState = 0;

	private boolean darkTheme;

    /**
     * Callback for named actions raised from chat rows, with or without a payload.
     */
    public interface ChatActionListener {
        void onAction(String action);

        void onActionWithData(String action, Object data);
    }

	/**
	 * 绑定聊天引导消息
	 */
	@SuppressWarnings("all")
	private void bindChatGuide( GuideHolder holder, MobileChatGuideMsg data, boolean longClick){
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14, longClick));
		if(holder == null || data == null) return;
		MobileChatGuideMsg.Content content = data.content;
		if(content == null) return;
		int noticeType = content.noticeType;
		if(2==noticeType){
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_share_remind_show");
			holder.guideImage.setImageResource(R.drawable.fa_chat_guide_share);
			holder.textView.setText(R.string.fa_liveroom_chatguide_share);
		}else if(3==noticeType){
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_sendGift_remind_show");
			holder.guideImage.setImageResource(R.drawable.fa_chat_guide_gift);
			// Screens narrower than 720 px get the shorter gift prompt.
			if(DensityUtils.getScreenWidth(context) < 720){
				holder.textView.setText(R.string.fa_liveroom_chatguide_mini_gift);
			}else{
				holder.textView.setText(R.string.fa_liveroom_chatguide_gift);
			}
		}else if(4 == noticeType){
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_contribution_list_first_remind_show");
			String nickName = content.nickname;
			try {
				// The nickname is shortened more on screens narrower than 720 px so the template
				// fits.
				if(DensityUtils.getScreenWidth(context) < 720){
					nickName = TextCutUtils.ellipsize(nickName, 4,"...");
				}else{
					nickName = TextCutUtils.ellipsize(nickName, 8,"...");
				}
			} catch (UnsupportedEncodingException e) {
				// Fallback when ellipsizing fails: names longer than 5 chars keep their first 4
				// plus "...", e.g. "abcdef" → "abcd...". A 5-char name is kept whole.
				if (nickName.length() > 5) {
					nickName = nickName.substring(0, 4) + "...";
				}
			}
			String firstCash = String.format(context.getResources().getString(R.string.fa_liveroom_chatguide_first), nickName);
			holder.guideImage.setImageResource(R.drawable.fx_icon_chat_offer);
			holder.textView.setText(firstCash);
			if(darkTheme){
				holder.topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
				holder.textView.setTextColor(holder.textView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
			}else{
				holder.topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
				holder.textView.setTextColor(holder.textView.getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
			}
		}else{
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_share_remind_show");
			holder.guideImage.setImageResource(R.drawable.fa_chat_guide_share);
			holder.textView.setText(R.string.fa_liveroom_chatguide_share);
		}
		applyTextStyle(holder.textView);// 统一设置
	}

	/**
	 * 格式化发送夹娃娃礼物
	 */
	@SuppressWarnings("all")
	private void bindClipDoll(ClickableTextViewHolder holder, MobileClipDollMsg data, boolean longClick){
		int defaultSize = 16,clickSize = mapTextSize(defaultSize, longClick);
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14, longClick));
		if(data == null ) return;
		MobileClipDollMsg.Content content = data.content;
		if(content == null) return;
		SpannableStringBuilder builder = holder.spanBuilder;
		// Spans are cleared as well as text, because this builder belongs to the holder and
		// survives rebinding.
		builder.clearSpans();
		builder.clear();
		int isRealGift = content.isRealGift;//是否为真礼物，1为是
		final String senderName = content.senderName+":";
		String giftName = "";
		// Used when the message has no receiver name.
		String receiverName = "艺人";
		if(!TextUtils.isEmpty(senderName)) {
			builder.append(" ");
			// The coin icon is shown only for a rich level above 10, sized with clickSize (16
			// mapped through mapTextSize).
			if(content.richLevel > 10)//富豪等级大于10时显示等级图标
				appendCoinIcon(content.richLevel, builder, clickSize,holder.textView);
			SpannableString sendStr = new SpannableString(senderName);
			long userId = 0;
			try {
				// A missing or non-numeric id leaves 0. The delayed action then skips the listener
				// because it requires getUserId() > 0.
				userId = Long.parseLong(content.userId);
			} catch (Exception e) {}
			sendStr.setSpan(new NicknameClickSpan(userId,senderName, new NicknameClickSpan.OnNicknameClickListener() {

				@Override
				public void onNicknameClick(NicknameClickSpan span) {
					 // Handles single and double taps. A first tap, or any tap when double-click
					 // is disabled, sets clickState to 1 and schedules the nickname action 350 ms
					 // later. A second tap inside that window cancels the action and calls
					 // applyLargeText instead.
					 if(AbilityHelper.isDoubleClickDisabled() || 1 != clickState){
	                      clickState  =  1;
		                  getHandler().postDelayed(new Runnable() {
		                      @Override
		                      public void run() {
		                    	  clickState  =  0;
		                          if(span.getUserId() > 0 && listener != null){
		              		    		// The position is read when the delayed action runs,
		              		    		// because the row may have moved or been removed during
		              		    		// the 350 ms. An out-of-range position does nothing.
		              		    		int position = holder.getAdapterPosition();
		              		    		if(position>=0 && position <messages.size()){
		              		    			MobileClipDollMsg msg = (MobileClipDollMsg)messages.get(position);
		              		    			listener.onEntityClicked(msg);
		              		    		}
		              		    	}
		                      }

	                      }, 350);
	                }else{
	                	// Clears every pending callback on this handler, not only the scheduled
	                	// nickname action.
	                	getHandler().removeCallbacksAndMessages(null);
	                	applyLargeText();
	                   }
				}
			}), 0, senderName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// The two trailing spaces are counted when computing startPosition. Changing them
			// means changing the +2 there.
			builder.append(sendStr).append(" ").append(" ");
		}
		if(!TextUtils.isEmpty(content.giftName))
			giftName = content.giftName;
		if(!TextUtils.isEmpty(content.receiverName))
			receiverName = content.receiverName;
		if(isRealGift == 1){
			builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_isRealGift,giftName));
		}else{
			builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_noRealGift,receiverName,giftName));
		}
		final String mobileLink = content.mobileLink;
		int startPosition = 0;
		if(!TextUtils.isEmpty(senderName)) {
			// The clickable text starts after the nickname and the two spaces appended with it.
			// For " Tom:  gift…", indexOf("Tom:") is 1, plus a length of 4, plus 2, gives 7, the
			// first gift character.
			startPosition = builder.toString().indexOf(senderName)+senderName.length()+2;//跳过发送人昵称及其后的两个空格
		}
		int endPosition = builder.toString().length();
		if(startPosition >= 0){//创建文本点击事件
			ClickableLinkSpan linkSpan = holder.linkSpan;
			linkSpan.setClickEnabled(true);
			linkSpan.setLink(mobileLink);
			// The link keeps the view's current text color, so the clickable part looks like the
			// rest of the text.
			linkSpan.setTextColor(holder.textView.getCurrentTextColor());
			builder.setSpan(linkSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.textView.setText(builder);
		holder.textView.setSingleLine(false);
		holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
		applyTextStyle(holder.textView);// 统一设置
	}
	/**
	 * 格式化图片头像昵称文字信息
	 * */
	private void bindChatContent (final GameVideoMsgViewHolder holder, final CommonChatContentMsg data){
		if(holder == null || data == null) return;
		// 文本内容
		try {
			// The tag records which message this holder shows. Image callbacks compare against it
			// and drop results that arrive after the holder has been rebound.
			holder.textView.setTag(data);
			if (!TextUtils.isEmpty(data.template)) {
				String temp = data.template;
				List<String> imgUrls = data.images;
				if( imgUrls != null && imgUrls.size() >0){
					for (int i = 0; i < imgUrls.size(); i++) {
				    	//先用本地默认图占位
				    	data.drawables.put(String.valueOf(i), context.getResources().getDrawable(R.drawable.fa_gift_default));
				    	temp = temp.replace("["+i+"]", "<img src='"+i+"'/> ");
				    }
				}
				// The text is rendered with placeholders first, so it shows at once. Each finished
				// image load renders it again.
				setRichText(holder, data, temp);
				if( imgUrls != null && imgUrls.size() >0){
			    	for (int i = 0; i < imgUrls.size(); i++) {
			    		loadContentImage(imgUrls.get(i), String.valueOf(i), temp, holder, data);
			    	}
			    }
	   			if(context instanceof Activity)
	   				data.checkNeedStatistic(context, true);
			}
			holder.textView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (!AbilityHelper.canClick()) return;
					if(v.getTag() instanceof CommonChatContentMsg){
						CommonChatContentMsg msg = (CommonChatContentMsg)v.getTag();
						if(msg.clickType == 1 && !TextUtils.isEmpty(msg.url)){
							String targetUrl = msg.url;
							if (msg.useCommonParams) {
								// Common params are appended with the correct separator: "a?x=1"
								// becomes "a?x=1&roomId=…&starKugouId=…", and "a" becomes
								// "a?roomId=…&starKugouId=…".
								if (targetUrl.contains("?")) {
									targetUrl = targetUrl + "&";
								} else {
									targetUrl = targetUrl + "?";
								}
								targetUrl = targetUrl + "roomId=" + MobileLiveStaticCache.getRoomId();
								targetUrl = targetUrl + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
							}
							AppActivityManager.openUrl(ChatAdapter.this.context,targetUrl);
						}else if(msg.clickType == 2 && !TextUtils.isEmpty(msg.url)){
							String targetUrl = msg.url;
							if (msg.useCommonParams) {
								if (targetUrl.contains("?")) {
									targetUrl = targetUrl + "&";
								} else {
									targetUrl = targetUrl + "?";
								}
								targetUrl = targetUrl + "roomId=" + MobileLiveStaticCache.getRoomId();
								targetUrl = targetUrl + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
							}
							// Type 2 opens the URL in a web dialog with display set to 1, rather
							// than as a page.
							WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(targetUrl, false);
							webDialogParams.display = 1;
							EventBusHolder.getInstance().post(new GetCommonWebUrlEvent(targetUrl,webDialogParams));
						}else if(msg.clickType == 3 && msg.jumpRoomId > 0){
							// Type 3 shows a toast and does not jump, and only when the context is
							// an Activity.
							if(context instanceof Activity ){
									String tip = "开播中，不可跳转~";
									FxToast.show((Activity) ChatAdapter.this.context, tip);
							}
						}else if(msg.clickType == 4){
							// Type 4 posts UI event 11 with the gift id narrowed to int.
							LiveRoomUiEvent giftEvent = new LiveRoomUiEvent(null,11);
							giftEvent.giftId = (int)msg.giftId;
							EventBusHolder.getInstance().post(giftEvent);
						}
						if(context instanceof Activity)
							data.checkNeedStatistic(context, false);
					}
				}
			});
		} catch (Exception e) {}
	}

	/**
	 * 加载远程图片，成功后替换占位图并刷新文本
	 */
	private void loadContentImage(String url, final String key, final String temp, final GameVideoMsgViewHolder holder, final CommonChatContentMsg data){
		FaImageLoader.with(context)
			.load(url).listener(new ImageCallback(){
				@Override
				public void onResult(Object obj) {
					Bitmap bitmap = (Bitmap) obj;
					// Ignores recycled bitmaps and holders whose tag is no longer a chat-content
					// message.
					if (null != bitmap && !bitmap.isRecycled() && holder.textView.getTag() instanceof CommonChatContentMsg) {
						Object member = holder.textView.getTag();
						// Reference comparison: only the same message object that started the load
						// may update its drawables.
						if(member == data){
							data.drawables.remove(key);
							data.drawables.put(key, new BitmapDrawable(context.getResources(), bitmap));
							setRichText(holder, data, temp);
	                    }
					}
				}
			}).request();
	}
	
	/**
	 * 处理图片解码显示数据
	 * @param holder
	 * @param data
	 * @param temp
	 */
	private void setRichText(final GameVideoMsgViewHolder holder,final CommonChatContentMsg data,final String temp){
		// The holder's builder is reused. Clearing spans and text first stops a previous message
		// from leaking into this one.
		SpannableStringBuilder builder = holder.builder;
		builder.clearSpans();
		builder.clear();
		builder.append(Html.fromHtml(temp, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = data.drawables.get(source);
				if(drawable !=null ){
					// Images are scaled to 14dp high and keep their aspect ratio. At 3x density
					// the height is 42px, so a 100x50 image becomes 84px wide.
					int height = DensityUtils.dip2px(context, 14.0F);
					int width = (int) ((double) height * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
					int top = 0;
					try {
						Rect bounds = new Rect();
						Paint textPaint = holder.textView.getPaint();
						String text = temp;
						textPaint.getTextBounds(text, 0, text.length(), bounds); // 获得文字的宽高
						// The offset is half the difference between the text's measured height and
						// the font's line spacing. It is normally negative.
						top = Math.round(((float) bounds.height() - (int) (1.0F * textPaint.getFontMetricsInt(null))) / 2.0F);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only a negative offset is used, which stretches the drawable's top above the
					// baseline. A positive offset is clamped to 0.
					drawable.setBounds(0, top > 0 ? 0 : top, width, height);
				}
				return drawable;
			}
		}, null));
		// 需要时追加箭头图标
		if(data.needShowArrow()){
			// colorStyle 1 picks the orange arrow; any other value picks the blue one.
			int colorInt = data.colorStyle == 1 ? R.drawable.fa_pub_icon_arrow_orange : R.drawable.fx_pub_icon_arrow_blue_light;
			SpannableString prefixIcon = IconSpanHelper.createIconSpan(context, colorInt, 11);
			builder.append(" ").append(prefixIcon).append(" ");
		}
		if(data.colorStyle == 1){
			ForegroundColorSpan prefixInfo = new ForegroundColorSpan(this.highlightColor);
			// Colors the whole builder, including the appended arrow. INCLUSIVE_INCLUSIVE also
			// extends the color to text inserted at either end.
			builder.setSpan(prefixInfo, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
        holder.textView.setText(builder);
	}

	/**
	 * Writes each non-null prize as " name[i] ×n". The "[i]" marker uses the prize's index in
	 * prizeList and is later replaced by an img tag with that src.
	 */
	private void appendPrizeList(FarmLuckyMsg.Content content,StringBuilder sb) {
		if( content == null || ListUtils.isEmpty(content.prizeList) || sb == null) return;
		//礼物列表
	    int prizeSize = content.prizeList.size();
	    for (int i = 0; i < prizeSize; i++) {
	    	if(content.prizeList.get(i) == null) continue;
	    	sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.prizeList.get(i).prizeName));
			sb.append("["+i+"]");
			sb.append(" ");
			sb.append("×");
			sb.append(content.prizeList.get(i).prizeNum);
		}
	}
	/**
	 * 农场施肥幸运消息
	 */
	private void bindFarmLuckyMsg(final GameVideoMsgViewHolder holder, final FarmLuckyMsg data, boolean longClick){
		if(holder == null || data == null) return;
		FarmLuckyMsg.Content content = data.content;
		if(content == null) return;
		StringBuilder sb = new StringBuilder();
		// A message from another room also names the star. A message from the current room says
		// "this room" instead.
		if(content.roomId !=  LiveRoomConfig.getRoomId()){
			sb.append("恭喜");
			sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.userName));
			sb.append(" ");
			sb.append("在");
			sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.starName));
			sb.append(" ");
			sb.append("直播间在 [");
			sb.append(SafeTextUtils.toSafeText(content.gameName));
			sb.append("] 中施肥植物，幸运的获得了");
			appendPrizeList(content, sb);
			sb.append("，价值 ");
			sb.append(content.total);
			sb.append("星币！");
		}else{
			sb.append("恭喜本直播间的");
			sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.userName));
			sb.append(" ");
			sb.append("在 [");
			sb.append(content.gameName);
			sb.append("] 中施肥植物，幸运的获得了");
			appendPrizeList(content, sb);
			sb.append("，价值 ");
			sb.append(content.total);
			sb.append("星币！");
		}
		List<String> imgUrls = new ArrayList<>();
		if( content.prizeList != null ){
			int prizeSize = content.prizeList.size();
			for (int i = 0; i < prizeSize; i++) {
		    	if(content.prizeList.get(i) == null) continue;
		    	imgUrls.add(content.prizeList.get(i).prizePic);
			}
		}
		// Tagged with the content object so image callbacks can check that this holder still shows
		// this message.
		holder.textView.setTag(content);//绑定数据
	    String htmlText = sb.toString();
	    //重新变更图片占位
	    if(imgUrls.size() >0){
	    	for (int i = 0; i < imgUrls.size(); i++) {
		    	//先用本地默认图占位
		    	content.drawables.put(String.valueOf(i), holder.textView.getResources().getDrawable(R.drawable.fa_gift_default));
		    	htmlText = htmlText.replace("["+i+"]", " <img src='"+i+"'/> ");
		    }
	    }
	    final String finalHtmlText = htmlText;
	   setHtmlText(holder, content, finalHtmlText);
	    if(imgUrls.size() > 0) {
			//加载远程奖品图片
			for(int i = 0; i < imgUrls.size(); i++){
				// The index is copied into a final variable so each callback updates its own
				// drawable key.
				final int index = i;
				String url = imgUrls.get(i);
				FaImageLoader.with(context)
					.load(url).listener(new ImageCallback(){
						         @Override
						         public void onResult(Object obj) {
							         Bitmap bitmap = (Bitmap)obj;
								if (null != bitmap && !bitmap.isRecycled() && holder.textView.getTag() instanceof FarmLuckyMsg.Content) {
									 Object member = holder.textView.getTag();
									 if(member == content){
									     content.drawables.remove(String.valueOf(index));
										 content.drawables.put(String.valueOf(index), new BitmapDrawable(holder.textView.getResources(), bitmap));
									     setHtmlText(holder, content, finalHtmlText);
			                         }
								}
							      }
							  }).request();
			}
	    }
	    holder.textView.setText(sb);
	    applyTextStyle(holder.textView);// 统一设置
	    holder.textView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A tap on this row only acts as the second tap of a pending double tap. Otherwise
				// it does nothing.
				if (!AbilityHelper.isDoubleClickDisabled()  && 1 == clickState) {
					getHandler().removeCallbacksAndMessages(null);
					applyLargeText();
				}
			}
		});
	}

	/**
	 * 聊天引导消息holder
	 */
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

	/**
	 * 黑卡信息holder
	 */
	public static class BlackCardHolder extends BaseMsgHolder {
		public BlackCardHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
		}
	}
	/**
	 * 聊天消息holder基类
	 */
	public static class BaseMsgHolder extends RecyclerView.ViewHolder {
		public TextView textView;
		public BaseMsgHolder(View itemView) {
			super(itemView);
		}
		public void applyTheme(boolean dark){}
	}
	/**
	 * 系统消息子项holder
	 */
	public static class SysMsgViewHolder extends BaseMsgHolder {
		SysMsgListener listener;
        View topView;
		SpannableStringBuilder builder = new SpannableStringBuilder();
        public SysMsgViewHolder(View itemView,SysMsgListener listener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }
        @Override
        public void applyTheme(boolean dark){
        	if(dark){
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
        	}else{
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
        		textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
        	}
        }
	}

	/**
	 * 引导类系统消息holder
	 */
	public static class GuideMsgHolder extends BaseMsgHolder {
		SpannableStringBuilder  spanBuilder = new SpannableStringBuilder();
        View topView;
        public GuideMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }
        @Override
        public void applyTheme(boolean dark){
        	Context context = itemView.getContext();
        	if(dark){
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
        		textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
        	}else{
        		topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        		textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
        	}
        }
	}
	
	/**
	 * 相册消息holder，去掉左右外边距
	 * */
	public static class AlbumMsgViewHolder extends BaseMsgHolder {
        public AlbumMsgViewHolder(View itemView) {
            super(itemView);
            // Removes the side margins at construction time. If there are no layout params yet,
            // nothing changes.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
            if(params != null){
            	params.leftMargin = 0;
            	params.rightMargin = 0;
            }
            textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
        }
        @Override
        public void applyTheme(boolean dark){
        	if(dark){
        		 itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
        	}else{
        		itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
        		textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
        	}
        }
	}
	
	/**
	 * 聊天内容holder
	 */
	public static class ChatItemHolder2 extends BaseMsgHolder {
		SpannableStringBuilder  spanBuilder = new SpannableStringBuilder();

		public ChatItemHolder2(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
		}
        @Override
        public void applyTheme(boolean dark){
        	if(dark){
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
        	}else{
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        	}
        }
	}
	
	/**
	 * 可点击的系统消息holder
	 */
	public static class ClickableTextViewHolder extends BaseMsgHolder {
		SpannableStringBuilder  spanBuilder = new SpannableStringBuilder();
		ClickableLinkSpan linkSpan;
		/**
		 * One ClickableLinkSpan is created per holder and reused. Its link and enabled state are
		 * reset on every bind.
		 */
		public ClickableTextViewHolder(View itemView,ClickableLinkSpan.OnLinkClickListener listener) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.fa_content_text);
			linkSpan = new ClickableLinkSpan(listener,"");
		}
        @Override
        public void applyTheme(boolean darkTheme){
        	if(darkTheme){
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
        	}else{
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        	}
        }
	}

}

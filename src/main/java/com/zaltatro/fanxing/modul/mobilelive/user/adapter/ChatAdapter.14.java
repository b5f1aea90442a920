package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.common.widget.LinkSpan;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatTextTouchListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ImageSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.UserClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.listener.SysMsgActionListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatLinkMovementMethod;
import java.util.List;

/**
 * Chat list adapter. Holders below bind message text and recolour it for two themes. Click timing
 * is shared through clickState, so it spans every row and both click helpers.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    private Context context;
    private EntityActionListener listener;
    private List<MobileSocketEntity> messages;
    private boolean darkTheme;
    private int dataSize;
    protected int fansNickColor;
    /**
     * Click gate for PK rows. 0 means no click is pending. 1 means a single click is queued on the
     * handler for 350 ms.
     */
    public int clickState = 0;
    private int maxWidth;
    private int contentColor;
    private int highlightColor;
    protected int baseTextSize;
    private int chatTextSize;
    private int bookTextSize;

    public interface MessageActionListener {
        void onAction(String key);

        void onAction(String key, Object value);
    }

    public static class SysMsgHolder extends BaseMsgHolder {
        public SysMsgHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class LabelViewHolder extends BaseMsgHolder {
        protected TextView sysMsgView;

        public LabelViewHolder(View view) {
            super(view);
            this.sysMsgView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }
    }

    public static class ShadowTextViewHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder;

        protected ShadowTextViewHolder() {
            super(null);
        }

        @Override // com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter.BaseMsgHolder
        public void applyTheme(boolean pcStyle) {
            // A zero radius removes the shadow. It has to be cleared here because a recycled view
            // may still carry the mobile shadow.
            if (pcStyle) {
                textView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                return;
            }
            textView.setShadowLayer(2.0f, 0.0f, 2.0f, textView.getResources().getColor(R.color.fa_default_theme_primary_black_color));
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class ClickableTextViewHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;
        LinkSpan linkSpan;

        public ClickableTextViewHolder(View view, LinkSpan.Callback linkListener) {
            super(view);
            this.spanBuilder = new SpannableStringBuilder();
            textView = (TextView) view.findViewById(R.id.fa_content_text);
            this.linkSpan = new LinkSpan(linkListener, "");
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class PlainMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder builder;

        public PlainMsgHolder(View view) {
            super(view);
            this.builder = new SpannableStringBuilder();
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override // com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter.BaseMsgHolder
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class ContentMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;

        public ContentMsgHolder(View view) {
            super(view);
            this.spanBuilder = new SpannableStringBuilder();
            textView = (TextView) view.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            // The base version is empty, so the text colour set below is what decides the look.
            super.applyTheme(pcStyle);
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class ContentTextHolder extends BaseMsgHolder {
        public ContentTextHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.fa_content_text);
        }
    }

    public static class PlainContentViewHolder extends BaseMsgHolder {
        public PlainContentViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class SysMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder;
        SysMsgActionListener listener;
        View topView;

        public SysMsgViewHolder(View view, SysMsgActionListener sysMsgActionListener) {
            super(view);
            this.builder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            this.topView = view.findViewById(R.id.fa_top);
        }

        @Override // com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter.BaseMsgHolder
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                return;
            }
            topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
        }
    }

    public static class ChatMessageHolder extends BaseMsgHolder {
        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder builder;
        ChatTextTouchListener touchListener;

        public ChatMessageHolder(View view) {
            super(view);
            // The item root must be a BubbleBgLinerLayout, or this cast throws.
            this.bubbleLayout = (BubbleBgLinerLayout) view;
            this.builder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            // Link spans in the text only react to taps once a movement method is set.
            this.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());

            this.touchListener = new ChatTextTouchListener();
            this.textView.setOnTouchListener(touchListener);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }

    public static class ChatItemColorViewHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;

        public ChatItemColorViewHolder(View view) {
            super(view);
            this.spanBuilder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ChatItemHolder2 extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;

        public ChatItemHolder2(View view) {
            super(view);
            this.spanBuilder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    public static class ChatContentHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public ChatContentHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class HeadlineHolder extends BaseMsgHolder {
        public HeadlineHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.fa_headline_chat_item_text);
            // Starts with the mobile background so the item has one even before applyTheme runs.
            this.textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

    public static class AlbumMsgViewHolder extends BaseMsgHolder {
        public AlbumMsgViewHolder(View view) {
            super(view);
            // Layout params may be null when the view was inflated without a parent. If present,
            // they must be MarginLayoutParams. Zeroing both side margins lets the album item use
            // the full row width.
            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layout != null) {
                layout.leftMargin = 0;
                layout.rightMargin = 0;
            }
            this.textView = (TextView) view.findViewById(R.id.fa_album_msg);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                return;
            }
            itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
        }
    }

    public static class GameVideoMsgViewHolder extends BaseMsgHolder {
        SpannableStringBuilder builder;
        View topView;

        public GameVideoMsgViewHolder(View view) {
            super(view);
            this.builder = new SpannableStringBuilder();
            this.topView = view.findViewById(R.id.fa_top);
            this.textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1.0f, 0.0f, 1.0f, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class ConventionMsgHolder extends BaseMsgHolder {
        View topView;

        public ConventionMsgHolder(View view) {
            super(view);
            this.topView = view.findViewById(R.id.fa_top);
            this.textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
                return;
            }
            topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
        }
    }

    public class PkActionHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder;
        UserClickHelper clickHelper;
        UserClickHelper doubleClickHelper;
        View topView;

        public PkActionHolder(View view) {
            super(view);
            this.textBuilder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            // Set once here, and this holder doesn't override applyTheme, so PK text stays white
            // in both themes.
            this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_white));
            this.topView = view.findViewById(R.id.fa_top);
            // Both helpers start with id 0, so their dispatch does nothing until a positive id is
            // set.
            this.clickHelper = new UserClickHelper(0L, "", new UserClickHelper.OnClickListener() {
                // With the switch on, the first click only arms the gate and queues dispatch for
                // 350 ms. If the gate is already armed, this click is a double click.
                // removeCallbacksAndMessages(null) drops every pending callback on the adapter
                // handler, not just this row's.
                @Override
                public void onClick(UserClickHelper clickHelper) {
                    // A second click within 350 ms cancels the pending single click and counts as a double click
                    if (com.zaltatro.fanxing.allinone.common.helper.DoubleClickSwitch.isDisabled() || ChatAdapter.this.clickState != 1) {
                        ChatAdapter.this.clickState = 1;
                        ChatAdapter.this.getHandler().postDelayed(() -> dispatch(clickHelper), 350L);
                    } else {
                        ChatAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatAdapter.this.applyLargeText();
                        return;
                    }
                }

                private void dispatch(UserClickHelper clickHelper) {
                    // The gate is reset before any check, so a click on a row that is gone still
                    // re-arms normally.
                    ChatAdapter.this.clickState = 0;
                    if (clickHelper.getId() > 0 && ChatAdapter.this.listener != null) {
                        int pos = PkActionHolder.this.getAdapterPosition();
                        // getAdapterPosition is -1 while the row is unbound or an update is
                        // pending. The list may also have shrunk during the 350 ms delay, so the
                        // index is checked against the current size.
                        if (pos >= 0 && pos < ChatAdapter.this.messages.size()) {
                            // The row at this position must hold a MobilePKActionMsg, or this cast
                            // throws.
                            MobilePKActionMsg entity = (MobilePKActionMsg) ChatAdapter.this.messages.get(pos);
                            // Hidden star-VIP entries swallow the click and never reach the
                            // listener.
                            if (entity.content.isStarVipHide) {
                                return;
                            }
                            ChatAdapter.this.listener.onEntityClicked(entity);
                        }
                    }
                }
            });
            // Uses the same 350 ms gate as the single-click helper. A delayed dispatch from this
            // helper goes to onEntityLongClicked instead.
            this.doubleClickHelper = new UserClickHelper(0L, "", new UserClickHelper.OnClickListener() {
                @Override
                public void onClick(UserClickHelper clickHelper) {
                    if (com.zaltatro.fanxing.allinone.common.helper.DoubleClickSwitch.isDisabled() || ChatAdapter.this.clickState != 1) {
                        ChatAdapter.this.clickState = 1;
                        ChatAdapter.this.getHandler().postDelayed(() -> dispatch(clickHelper), 350L);
                    } else {
                        ChatAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatAdapter.this.applyLargeText();
                        return;
                    }
                }

                private void dispatch(UserClickHelper clickHelper) {
                    ChatAdapter.this.clickState = 0;
                    if (clickHelper.getId() > 0 && ChatAdapter.this.listener != null) {
                        int pos = PkActionHolder.this.getAdapterPosition();
                        if (pos >= 0 && pos < ChatAdapter.this.messages.size()) {
                            MobileSocketEntity entity = (MobileSocketEntity) ChatAdapter.this.messages.get(pos);
                            ChatAdapter.this.listener.onEntityLongClicked(entity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one prize line by loading each prize icon in turn. Each callback handles exactly one
     * entry, index, then hands off to appendPrizes for the next. Precondition: 0 <= index <
     * prizes.size(); an empty list throws on the first get.
     */
    public class GiftPriceCallback extends ImageCallback {
        TextView priceView;
        SpannableStringBuilder priceBuilder;
        List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizes;
        int index;

        public GiftPriceCallback(TextView priceView, SpannableStringBuilder builder, List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizes, int index) {
            this.priceView = priceView;
            this.priceBuilder = builder;
            this.prizes = prizes;
            this.index = index;
        }

        @Override
        public void onError(boolean shouldRetry) {
            super.onError(shouldRetry);
            if (!shouldRetry) {
                ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity entity = prizes.get(index);
                priceBuilder.append(entity.giftName);
                // numType 2 appends the day suffix. For example, giftNum 3 gives "x3天", while
                // other types give "x3".
                if (entity.numType == 2) {
                    priceBuilder.append("x" + entity.giftNum + "天");
                } else {
                    priceBuilder.append("x" + entity.giftNum);
                }
                // Text goes on the view only after the last entry. With 3 prizes, index goes 0, 1,
                // 2; when it reaches 3, which equals the size, setText runs. The separator "，" is
                // added only between entries, never after the last one.
                index++;
                if (index < prizes.size()) {
                    priceBuilder.append("，");
                    appendPrizes(priceView, priceBuilder, prizes, index);
                } else {
                    priceView.setText(priceBuilder);
                }
            }
        }

        @Override
        public void onResult(Object obj) {
            appendPrizeIcon((Bitmap) obj);
        }

        /**
         * Order is name, 14-sized icon, count. The next prize is requested only after this one is
         * appended, so the line keeps list order even though icons load asynchronously.
         */
        public void appendPrizeIcon(Bitmap result) {
            ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity entity = prizes.get(index);
            priceBuilder.append(entity.giftName);
            SpannableString span = ImageSpanHelper.toImageSpan(context, new BitmapDrawable(context.getResources(), result), 14);
            priceBuilder.append(span);
            if (entity.numType == 2) {
                priceBuilder.append("x" + entity.giftNum + "天");
            } else {
                priceBuilder.append("x" + entity.giftNum);
            }
            index++;
            // The index was just incremented, so this test sees the next entry. A single-prize
            // list therefore sets the text right away.
            if (index < prizes.size()) {
                priceBuilder.append("，");
                appendPrizes(priceView, priceBuilder, prizes, index);
            } else {
                priceView.setText(priceBuilder);
            }
        }
    }

    public static class GuideHolder extends BaseMsgHolder {
        ImageView guideImage;
        View topView;

        public GuideHolder(View view) {
            super(view);
            this.guideImage = (ImageView) view.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
            this.textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
            this.topView = view.findViewById(R.id.fa_top);
        }
    }

    public static class SharerViewHolder extends BaseMsgHolder {
        public SharerViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }

    /**
     * Every holder exposes textView, which subclasses assign from their own layout ids. applyTheme
     * does nothing by default, so holders that don't override it keep the colours from their
     * layout.
     */
    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseMsgHolder(View view) {
            super(view);
        }

        /**
         * pcStyle true selects the PC chat-list colours and false the mobile ones. Holders are
         * recycled, so an override that sets something in one branch has to set it in the other
         * too, or the last theme leaks onto the next bind.
         */
        public void applyTheme(boolean pcStyle) {
        }
    }
}

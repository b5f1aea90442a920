package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.list.ListHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.StarGameCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool.EntityPool;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.AttachableSpan;
import java.util.Arrays;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<MobileSocketEntity> messages;

    private ListHelper helper;

    private Handler handler;

    private int baseTextSize;

    protected int nickColorForChat;

    protected int fansNickColor;

    protected int contentColorForChat;

    protected int contentVipColorForChat;

    private int highlightColor;

    private EntityActionListener listener;

    public int clickState = 0;

    private final List<Integer> specialTypes = Arrays.asList(new Integer[]{0, 12, 20});

    private boolean isMuted;

    private EntityPool<MobileSocketEntity> entityPool;

    private ActionCallback actionListener;

    private ChatActionListener chatActionListener;

    private boolean darkTheme;

    private int nickColor;

    private int nickVipColor;

    private int contentColor;

    private int contentVipColor;

    private int contentBgColor;

    private int maskColor;

    private int systemTextColor;

    private int systemBgColor;

    private int atTextColor;

    private int atBgVipColor;

    private int atBgColor;

    private StarGameCallback starGameCallback;

    private ProgramInfoEntity programInfo;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates must extend BaseHolder, or this cast throws
        // ClassCastException. The same holds for the attach and detach callbacks below.
        bindMessage((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseHolder) holder);
    }

    /**
     * Starts in the mobile palette while darkTheme is false, so the colors and the theme flag
     * agree until setPcStyle is called.
     */
    public ChatAdapter(Context context, List<MobileSocketEntity> messages) {
        this.context = context;
        this.messages = messages;
        // new Handler() binds to the Looper of the constructing thread, so the adapter must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
        Resources resources = context.getResources();
        baseTextSize = 14;
        applyMobileColors(resources);
    }

    public void setItemClickListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 切换主题样式
     *
     * @param pcStyle
     */
    public void setPcStyle(boolean pcStyle) {
        // Every color field is reread from resources on each call. Both palettes assign the same
        // set of fields, so switching theme leaves no color from the other palette behind.
        Resources resource = context.getResources();
        this.darkTheme = pcStyle;
        if (pcStyle) {
            applyPcColors(resource);
        } else {
            applyMobileColors(resource);
        }
    }

    /**
     * highlightColor and maskColor use the same resources here and in applyMobileColors, so they
     * do not change with the theme.
     */
    private void applyPcColors(Resources res) {
        nickColor = res.getColor(R.color.fa_pc_live_room_chat_user_name);
        nickVipColor = res.getColor(R.color.fa_pc_live_room_chat_user_name_vip);
        contentColor = res.getColor(R.color.fa_pc_live_room_chat_content);
        contentVipColor = res.getColor(R.color.fa_pc_live_room_chat_content_vip);
        contentBgColor = res.getColor(R.color.fa_pc_live_room_chat_content_bg);
        systemTextColor = res.getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor);
        systemBgColor = res.getColor(R.color.fa_pc_liveroom_chatlist_system_bg);
        highlightColor = res.getColor(R.color.fa_liveroom_chat_headline_msg);
        atBgColor = res.getColor(R.color.fa_pc_liveroom_chatlist_at_bg);
        atTextColor = res.getColor(R.color.fa_pc_liveroom_chatlist_at_textcolor);
        atBgVipColor = res.getColor(R.color.fa_pc_liveroom_chatlist_at_bg_vip);
        nickColorForChat = res.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat);
        fansNickColor = res.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat_vip);
        contentColorForChat = res.getColor(R.color.fa_pc_live_room_chat_content_for_chat);
        contentVipColorForChat = res.getColor(R.color.fa_pc_live_room_chat_content_for_chat_vip);
        maskColor = res.getColor(R.color.fa_black_50);
    }

    private void applyMobileColors(Resources res) {
        nickColor = res.getColor(R.color.fa_mobile_live_room_chat_user_name);
        nickVipColor = res.getColor(R.color.fa_mobile_live_room_chat_user_name_vip);
        contentColor = res.getColor(R.color.fa_mobile_live_room_chat_content);
        contentVipColor = res.getColor(R.color.fa_mobile_live_room_chat_content_vip);
        contentBgColor = res.getColor(R.color.fa_mobile_live_room_chat_content_bg);
        systemTextColor = res.getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor);
        systemBgColor = res.getColor(R.color.fa_mobile_liveroom_chatlist_system_bg);
        highlightColor = res.getColor(R.color.fa_liveroom_chat_headline_msg);
        atBgColor = res.getColor(R.color.fa_mobile_live_room_chat_at_bg);
        atTextColor = res.getColor(R.color.fa_mobile_live_room_chat_at_textcolor);
        atBgVipColor = res.getColor(R.color.fa_mobile_live_room_chat_at_bg_vip);
        nickColorForChat = res.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat);
        fansNickColor = res.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat_vip);
        contentColorForChat = res.getColor(R.color.fa_mobile_live_room_chat_content_for_chat);
        contentVipColorForChat = res.getColor(R.color.fa_mobile_live_room_chat_content_for_chat_vip);
        maskColor = res.getColor(R.color.fa_black_50);
    }

    /**
     * Only the holder types matched below have their AttachableSpans told they are attached. A new
     * holder type that carries spans must be added here and in onHolderDetached, in the same way,
     * so every onAttached is paired with an onDetached.
     */
    public void onHolderAttached(BaseHolder holder) {
        if (holder == null) {
            return;
        }
        SpannableStringBuilder builder = null;
        if (holder instanceof ChatMessageHolder) {
            builder = ((ChatMessageHolder) holder).builder;
        } else if (holder instanceof ShadowTextViewHolder) {
            builder = ((ShadowTextViewHolder) holder).builder;
        } else if (holder instanceof ChatItemHolder2) {
            builder = ((ChatItemHolder2) holder).spanBuilder;
        } else if (holder instanceof PlainMsgHolder) {
            builder = ((PlainMsgHolder) holder).builder;
        } else if (holder instanceof ChatItemHolder) {
            builder = ((ChatItemHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextHolder) {
            ContentTextHolder contentTextHolder = (ContentTextHolder) holder;
            // A ContentTextHolder keeps no builder of its own, so its spans are reached only when
            // the TextView currently holds a SpannableStringBuilder. Any other text type is
            // skipped without notifying.
            if (contentTextHolder.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) contentTextHolder.textView.getText();
            }
        } else if (holder instanceof ContentMsgHolder) {
            builder = ((ContentMsgHolder) holder).spanBuilder;
        }
        if (builder != null) {
            // Spans over the whole text are notified; an empty builder yields no spans, so nothing
            // is called.
            AttachableSpan[] spans = builder.getSpans(0, builder.length(), AttachableSpan.class);
            if (spans != null && spans.length > 0) {
                for (AttachableSpan span : spans) {
                    span.onAttached();
                }
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * This must match the type checks in onHolderAttached, or spans attached there are never
     * detached.
     */
    public void onHolderDetached(BaseHolder holder) {
        if (holder == null) {
            return;
        }

        SpannableStringBuilder builder = null;
        if (holder instanceof ChatMessageHolder) {
            builder = ((ChatMessageHolder) holder).builder;
        } else if (holder instanceof ShadowTextViewHolder) {
            builder = ((ShadowTextViewHolder) holder).builder;
        } else if (holder instanceof ChatItemHolder2) {
            builder = ((ChatItemHolder2) holder).spanBuilder;
        } else if (holder instanceof PlainMsgHolder) {
            builder = ((PlainMsgHolder) holder).builder;
        } else if (holder instanceof ChatItemHolder) {
            builder = ((ChatItemHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextHolder) {
            ContentTextHolder contentTextHolder = (ContentTextHolder) holder;
            if (contentTextHolder.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) contentTextHolder.textView.getText();
            }
        } else if (holder instanceof ContentMsgHolder) {
            builder = ((ContentMsgHolder) holder).spanBuilder;
        }

        if (builder != null) {
            AttachableSpan[] spans = builder.getSpans(0, builder.length(), AttachableSpan.class);
            if (spans != null && spans.length > 0) {
                for (AttachableSpan span : spans) {
                    span.onDetached();
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    public static class LabelViewHolder extends BaseHolder {
        protected TextView sysMsgView;

        public LabelViewHolder(View v) {
            super(v);
            sysMsgView = (TextView) v.findViewById(R.id.fa_sys_msg);
        }
    }

    /**
     * textView is filled in by each subclass. LabelViewHolder never sets it and uses sysMsgView
     * instead, so textView stays null there.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BaseHolder(View v) {
            super(v);
        }

        /**
         * Does nothing by default. Holders that do not override it keep whatever styling their
         * layout or constructor gave them in both themes.
         */
        public void applyTheme(boolean isDarkTheme) {

        }
    }

    public static class HeadlineHolder extends BaseHolder {
        public HeadlineHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.fa_headline_chat_item_text);
            // Sets the mobile background at construction so a fresh holder already matches the
            // light theme before applyTheme is called.
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }

    }

    public static class ContentTextHolder extends BaseHolder {
        public ContentTextHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.fa_content_text);
        }
    }

    public static class ChatItemHolder2 extends BaseHolder {
        /**
         * Each holder keeps one builder and reuses it across binds. The attach and detach
         * callbacks read the spans from this same instance.
         */
        SpannableStringBuilder spanBuilder;

        public ChatItemHolder2(View v) {
            super(v);
            spanBuilder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    /**
     * 普通的黑色字体信息
     */
    public static class PlainMsgHolder extends BaseHolder {
        SpannableStringBuilder builder;

        public PlainMsgHolder(View v) {
            super(v);
            builder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean darkMod) {
            if (darkMod) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

    public static class ContentMsgHolder extends BaseHolder {
        SpannableStringBuilder spanBuilder;

        public ContentMsgHolder(View v) {
            super(v);
            spanBuilder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            // Calls the BaseHolder default, which is empty. Only the text color differs by theme
            // here.
            super.applyTheme(isDarkTheme);
            if (isDarkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public static class ChatItemHolder extends BaseHolder {
        SpannableStringBuilder contentBuilder;

        public ChatItemHolder(View v) {
            super(v);
            contentBuilder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }
    }

    public static class ArtPkRealVoteHolder extends BaseHolder {
        View topView;
        SpannableStringBuilder builder;

        public ArtPkRealVoteHolder(View v) {
            super(v);
            builder = new SpannableStringBuilder();
            topView = v.findViewById(R.id.fa_top);
            textView = (TextView) v.findViewById(R.id.fa_sys_msg);
            // The text color is set once here. No applyTheme override exists, so the text stays
            // white in both themes.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    public static class SysMsgHolder extends BaseHolder {
        public SysMsgHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.fa_sys_msg);
        }
    }

    /**
     * 带阴影背景的系统消息
     */
    public static class ShadowMsgHolder extends BaseHolder {
        View topView;
        SpannableStringBuilder builder;

        public ShadowMsgHolder(View v) {
            super(v);
            builder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_sys_msg);
            topView = v.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            // The dark theme clears the text shadow, since a radius of 0 removes it. The light
            // theme restores a black shadow with radius 1, shifted 1 pixel down and 0 sideways.
            // Both branches set the background, shadow and color, so a recycled holder never keeps
            // the other theme's look.
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setShadowLayer(0, 0, 0, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface ChatActionListener {

        void onAction(String entity);

        void onActionWithData(String entity, Object data);
    }

    public interface EntityActionListener {
        void onEntityClicked(MobileSocketEntity entity);

        void onEntityLongClicked(MobileSocketEntity entity);

        void onEntityAction(MobileSocketEntity entity);

        boolean onMessageLongClick(MobileSocketEntity entity);
    }

}

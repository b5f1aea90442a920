package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.AlbumHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursRankHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.PcChatHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.PlainHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.StarChatHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysBarHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysGuideHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysMsgTextHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysTextHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SysTipHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.SystemHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.TowerMonsterHolder;
import java.util.List;

/**
 * Adapter that picks a holder and layout for each chat view type. Every tap handler shares the one
 * clickState field and the adapter's getHandler(). A tap on one row and a tap on a different row
 * within 350 ms therefore count as a single double tap. The second tap also clears whatever the
 * first row had queued.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position in every delayed dispatch. The bounds checks compare against its
     * size when each task runs, not when the tap happened.
     */
    private List<MobileSocketEntity> messages;
    /**
     * Every dispatch checks this for null. Without it, single taps only reset clickState.
     */
    private ChatCallback listener;
    /**
     * Called by type 37's delayed single-tap task, after a null check.
     */
    private ActionCallback actionListener;
    /**
     * Handed to each type 9 holder when it is created.
     */
    private com.zaltatro.fanxing.allinone.common.widget.link.LinkHelper helper;
    /**
     * Receives single taps on type 8 guide rows, after a null check.
     */
    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.delegate.ChatListDelegate.OnItemClickListener<MobileSocketEntity> entityPool;
    private Context context;
    private int maxWidth;
    private int avatarSize;
    private int bookTextSize;
    private int chatTextSize;
    protected int baseTextSize;
    private int highlightColor;
    private int contentColor;
    private int contentBgColor;
    /**
     * Handed to each type 79 holder when it is created.
     */
    private com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.delegate.StarGameCallback starGameCallback;
    private int dataSize;
    private boolean darkTheme;
    // 0：无待处理的点击，1：已点击一次，等待 350ms 内的第二次点击
    public int clickState = 0;

    public interface EventListener {
        void onEvent(String type);

        void onEventWithData(String type, Object data);
    }

    /**
     * rootView refers to the same view as itemView.
     */
    public static class StarDiamondHolder extends BaseMsgHolder {
        View rootView;

        public StarDiamondHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }
    }

    private static class ProgramInfoHolder extends BaseMsgHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView bookNumText;
        public TextView bookStatusText;
        ImageView logoImg;
        public TextView tagText;

        public ProgramInfoHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.fa_program_info_tag);
            logoImg = (ImageView) itemView.findViewById(R.id.fa_program_info_logo);
            titleText = (TextView) itemView.findViewById(R.id.fa_program_info_title);
            timeText = (TextView) itemView.findViewById(R.id.fa_program_info_time);
            bookNumText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_num);
            bookStatusText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_status);
        }
    }

    public static class ContentTextHolder extends BaseMsgHolder {

        public ContentTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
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
        public void applyTheme(boolean darkTheme) {
            Context context = itemView.getContext();
            if (darkTheme) {
                // Each branch sets both the background and the text colour. A second call with the
                // other theme therefore overwrites everything the first call set.
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    public static class ArtPkRealVoteHolder extends BaseMsgHolder {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        View topView;

        public ArtPkRealVoteHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            // The text colour is fixed to white at construction. This holder does not override
            // applyTheme, so the theme branches in this file never touch it.
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }

    }

    public static class SysMsgHolder extends BaseMsgHolder {

        public SysMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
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
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                // A zero radius removes the shadow. Without it, a holder first styled for the
                // light theme would keep its black shadow after switching to dark.
                textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                // Radius 1, offset 0 horizontally and 1 vertically, all in pixels: a soft black
                // shadow one pixel below the text.
                textView.setShadowLayer(1f, 0, 1f, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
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
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                // Each branch sets both properties, so switching theme leaves nothing from the
                // other one. The light branch uses the user-name colour rather than a system text
                // colour.
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }
    }

    public static class BlackCardHolder extends BaseMsgHolder {

        public BlackCardHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
        }

    }

    // 按消息类型创建 ViewHolder；单击延迟 350ms 处理，350ms 内再次点击则取消延迟任务并调用 applyLargeText()
    public BaseMsgHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Every branch compares viewType for equality, and each number appears in only one branch,
        // so the order of the branches does not matter.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            final ChatMessageHolder holder = new ChatMessageHolder(view);
            // Type 0 listens on the whole row, and its delayed task only resets clickState. A
            // single tap here does nothing except open the double-tap window.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap takes the double-tap path only while clickState is 1, meaning within
                    // 350 ms of an earlier tap. When double tap is disabled, every tap takes the
                    // single-tap path. Two quick taps then post two delayed tasks, and a
                    // dispatching row reports twice.
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        // A null token removes every runnable and message queued on this handler,
                        // not just this row's. The first tap's delayed reset or dispatch is
                        // dropped, so a double tap never reaches a listener. This must run before
                        // applyLargeText(), or the first tap's single-tap action could still fire
                        // afterwards.
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    // The 350 ms delay is the double-tap window. A second tap at 200 ms finds
                    // clickState at 1 and calls applyLargeText(). A second tap at 400 ms finds it
                    // back at 0 and opens a new window. Changing 350L here alone gives this type a
                    // different window from the others.
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 69) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            final ChatMessageHolder holder = new ChatMessageHolder(view);
            // Same layout as type 0, but the listener is on textView, and a single tap reaches
            // onEntityClick after the window.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    // The single tap is dispatched only after the window closes, so listener
                    // always hears it 350 ms late. The lambda captures the holder rather than a
                    // position, so the row's position is looked up when the task runs.
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(ChatMessageHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        // Read when the delayed task runs, so inserts and removals during the 350
                        // ms wait are taken into account. getAdapterPosition() returns -1
                        // (NO_POSITION) once the item is removed. The range check then drops the
                        // tap instead of throwing.
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            listener.onEntityClick(messages.get(pos));
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            final ChatItemHolder2 holder = new ChatItemHolder2(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(ChatItemHolder2 holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            // Assumes every message shown with view type 10 is a
                            // MobileHappyLuckMsg. There is no instanceof check here, so any other
                            // entity at this position throws ClassCastException.
                            MobileHappyLuckMsg contentItem = (MobileHappyLuckMsg) messages.get(pos);
                            listener.onHappyLuckClick(contentItem);
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            final ChatItemColorViewHolder holder = new ChatItemColorViewHolder(view);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(ChatItemColorViewHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        // The instanceof check means a non-follow message at this position
                        // silently drops the tap instead of throwing.
                        if (pos >= 0 && pos < messages.size() && messages.get(pos) instanceof MobileFollowMsg) {
                            MobileFollowMsg contentItem = (MobileFollowMsg) messages.get(pos);
                            listener.onFollowClick(contentItem);
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_share, parent, false);
            final SharerViewHolder holder = new SharerViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(SharerViewHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            // Same precondition as type 10: the message at this position must be a
                            // MobileShareMsg, or the cast throws.
                            MobileShareMsg contentItem = (MobileShareMsg) messages.get(pos);
                            listener.onShareClick(contentItem);
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            final PlainContentViewHolder holder = new PlainContentViewHolder(view);
            // Like most types below, this listener only resets clickState when the window closes.
            // A single tap has no effect, and only a double tap does something (applyLargeText()).
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            final ContentMsgHolder holder = new ContentMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_star_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            PlainMsgHolder holder = new PlainMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        // 包含可点击部分的系统消息
        else if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            // helper is handed over when the holder is created. It must be set before the first
            // type 9 row is built for that holder to receive it.
            ClickableTextViewHolder holder = new ClickableTextViewHolder(view, helper);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_star_mobile_live_chat_list_item_guide, parent, false);
            GuideHolder holder = new GuideHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(GuideHolder holder) {
                    clickState = 0;
                    // Guide rows report through entityPool, not listener. Setting only listener
                    // leaves type 8 taps with no effect beyond the double-tap window.
                    if (entityPool != null) {
                        // getPosition() gives the layout position, not the adapter position. While
                        // a layout is pending it can differ from the message's index in messages.
                        // The range check only guards against out-of-range values.
                        int pos = holder.getPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            if (messages.get(pos) instanceof MobileChatGuideMsg) {
                                final MobileChatGuideMsg chatGuideMsg = (MobileChatGuideMsg) messages.get(pos);
                                // Both conditions must hold to swallow the tap. A row with
                                // starvipType 0, or with mysticStatus other than 1, still reaches
                                // entityPool. Assumes content is non-null.
                                if (chatGuideMsg.content.starvipType > 0 && chatGuideMsg.content.mysticStatus == 1) {
                                    // 神秘人不响应点击
                                    return;
                                }

                                // The index is stored on the message before onItemClick so the
                                // receiver can tell which row was tapped.
                                chatGuideMsg.setPosition(pos);
                                entityPool.onItemClick(chatGuideMsg);
                            }
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 12 || viewType == 16 || viewType == 20 || viewType == 91 || viewType == 95 || viewType == 98
                || viewType == 17 || viewType == 11 || viewType == 18 || viewType == 28 || viewType == 29 || viewType == 19
                || viewType == 39 || viewType == 70 || viewType == 87 || viewType == 71 || viewType == 78 || viewType == 94
                || viewType == 82 || viewType == 88 || viewType == 83 || viewType == 93 || viewType == 100 || viewType == 103) {
            // Twenty-four view types share GameVideoMsgViewHolder and this layout. Types 27, 36
            // and 84 build the same holder and layout in their own branches. Type 37 uses the same
            // holder with a different layout and an extra action. Adding a number to this list
            // gives that type this holder.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 14) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            final ConventionMsgHolder holder = new ConventionMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 13) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            final SysMsgHolder holder = new SysMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 15) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            final ContentTextHolder holder = new ContentTextHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 21) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_liveroom_headline_chat_item, parent, false);
            final HeadlineHolder holder = new HeadlineHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 24) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            PkActionHolder holder = new PkActionHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 30) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            ArtPkRealVoteHolder holder = new ArtPkRealVoteHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 50) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysTextHolder holder = new SysTextHolder(view);
            // No click listener is attached here for types 50, 101, 53, 40, 89, 90, 97 and 99.
            // Taps on them neither dispatch nor count towards a double tap.
            return holder;
        }

        else if (viewType == 101) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SysGuideHolder holder = new SysGuideHolder(view);
            return holder;
        }

        else if (viewType == 53) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_starroom_chat_list_item_tower_monster_msg, parent, false);
            TowerMonsterHolder holder = new TowerMonsterHolder(view);
            return holder;
        }

        else if (viewType == 25) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            ShadowMsgHolder holder = new ShadowMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 27) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 26) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SystemMsgHolder holder = new SystemMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 32) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_list_item_album_sales_msg, parent, false);
            AlbumMsgViewHolder holder = new AlbumMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 33) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_star_diamond_msg, parent, false);
            StarDiamondHolder holder = new StarDiamondHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 36) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 37) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                    // Type 37's single tap also calls onAction once the 350 ms window passes. A
                    // double tap removes this task, so onAction and applyLargeText() never both
                    // run for the same pair of taps.
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                }
            });
            return holder;
        }

        else if (viewType == 34) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GuideMsgHolder holder = new GuideMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 35) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_guild_pk_result_msg, parent, false);
            GuildPkResultHolder holder = new GuildPkResultHolder(view);
            // The listener sits on the whole row, not on textView, so a tap anywhere in it counts
            // towards the double tap. Types 0, 1, 8, 41 and 77 do the same.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 38) {
            // AlbumHolder.create receives this adapter along with the parent.
            AlbumHolder holder = AlbumHolder.create(parent, this);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 40) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_program_info_msg, parent, false);
            return new ProgramInfoHolder(view);
        }

        else if (viewType == 41) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_sing_rank_msg, parent, false);
            // The room id, Kugou id and user id are read here once, when the holder is created,
            // not each time a row is bound.
            SingRankHolder holder = new SingRankHolder(view, true, MobileLiveStaticCache.getRoomId(), CommonDeviceInfo.getKugouId(), CommonDeviceInfo.getUserId(), this);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 42) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            // Dispatches like type 69: a single tap on the text reaches onEntityClick 350 ms
            // later, with the same position check.
            StarChatHolder holder = new StarChatHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(StarChatHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            listener.onEntityClick(messages.get(pos));
                        }
                    }
                }
            });
            return holder;
        }
        else if (viewType == 43) {
            // PlainHolder builds its own view from parent, so no layout is inflated here.
            PlainHolder holder = PlainHolder.create(parent);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 72) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_black_card_msg, parent, false);
            if (view != null) {
                // Inflating with parent and attachToRoot false gives the view RecyclerView layout
                // params. The left margin is then zeroed, so this row has no left margin whatever
                // the layout file sets.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && params instanceof RecyclerView.LayoutParams) {
                    ((RecyclerView.LayoutParams) params).leftMargin = 0;
                }
            }
            BlackCardHolder holder = new BlackCardHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 77) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_star_liveroom_chat_list_item_hours_top_rank_msg, parent, false);
            HoursRankHolder holder = new HoursRankHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }


                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 79) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_star_game_msg, parent, false);
            // starGameCallback is handed over at creation, the same way as helper for type 9.
            SysMsgViewHolder holder = new SysMsgViewHolder(view, starGameCallback);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 80) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item, parent, false);
            PcChatHolder holder = new PcChatHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 84) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 86) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            SysBarHolder holder = new SysBarHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 89) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            return new SysTipHolder(view);
        }
        else if (viewType == 90) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            return new SysMsgTextHolder(view);
        }
        else if (viewType == 97) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            return new SystemHolder(view);
        }
        else if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.fa_star_pc_liveroom_chat_list_item_kucy_spark_msg, parent,
                    false);
            return new LabelViewHolder(view);
        }

        // 其他类型：普通聊天文字
        View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
        // Any view type not matched above, including new or unknown ones, falls back to
        // ChatItemHolder. A new type needs its own branch above to get a different holder.
        final ChatItemHolder holder = new ChatItemHolder(view);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same double-tap rule as every other type: a second tap within 350 ms of any
                // earlier tap, on any row, calls applyLargeText().
                if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(this::resetClickState, 350L);
            }

            private void resetClickState() {
                clickState = 0;
            }
        });
        return holder;
    }
}

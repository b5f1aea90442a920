/*
 * Shows one conversation and keeps it current. onViewCreated loads the stored rows for the pair
 * tag from MsgDbHelper and, when a target is set, registers a listener under that tag. Every
 * engine callback is posted to the main thread, merged into the row list by put, and the list is
 * redrawn. Sending only hands the text to ChatMessageManager; the row comes back through onMsgSend
 * and then onMsgSendResult, and both fold into one row. onDestroyView unregisters and clears
 * listView so that runnables already posted do nothing.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.ChatMsgListener;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one user (extra_target_kugou_id): the stored messages, those that arrive, and a
 * text box that sends through ChatMessageManager. Each row shows its send state from the engine's listener.
 */
public class ChatFragment extends FocusAwareFragment {
    /**
     * Rows behind MsgAdapter, in display order; after the initial load, only put changes it, and
     * put runs on the main looper.
     */
    private final List<MsgEntityBaseForUI> messages = new ArrayList<MsgEntityBaseForUI>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MsgAdapter adapter = new MsgAdapter();
    private long myUid;
    private long targetUid;
    /**
     * Pair tag for both ids; it keys the listener registration, and put drops messages whose tag
     * differs.
     */
    private String tag;
    /**
     * Nulled in onDestroyView so that runnables show posted earlier return without touching the
     * list.
     */
    private RecyclerView listView;
    private EditText inputView;

    private final ChatMsgListener listener = new ChatMsgListener() {
        @Override
        public void onSendResult(boolean resultSuccess, boolean isFxChatMsg, int status, String tips) {
        }

        @Override
        public int onEntitiesCheck(MsgEntity[] arrayOfData, boolean reged, int max) {
            show(arrayOfData, true);
            return 0;
        }

        @Override
        public int onMsgSend(long msgid, MsgEntity msg, boolean notify, int flag) {
            show(new MsgEntity[]{msg}, false);
            return 0;
        }

        @Override
        public int onMsgSendResult(long msgid, MsgEntity msg, boolean success, int error, String errMsg, int flag,
                String extra) {
            // A result arrives as the same message with a new state; put matches it by request or
            // msg id and replaces the sending row, so that row's label changes instead of a second
            // row appearing.
            show(new MsgEntity[]{msg}, false);
            return 0;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        myUid = ServiceFacade.getKugouId();
        targetUid = args == null ? 0 : args.getLong("extra_target_kugou_id");
        // Built before the target check, so onDestroyView always has a tag to unregister with.
        tag = MsgTypeHelper.buildTag(myUid, targetUid);
        listView = view.findViewById(R.id.fa_recyclerview);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        inputView = view.findViewById(R.id.fx_chat_input);
        view.findViewById(R.id.fx_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        if (targetUid > 0) {
            // Cleared first because the list lives in the fragment and survives a recreated view;
            // without this, the stored rows would be added twice.
            messages.clear();
            messages.addAll(MsgDbHelper.getInstance(AppConfig.getContext()).getMessages(tag, myUid));
            MsgSender.registerListener(tag, listener);
            markRead();
        }
    }

    @Override
    public void onDestroyView() {
        MsgSender.unregisterListener(tag, listener);
        listView = null;
        super.onDestroyView();
    }

    private void send() {
        String text = inputView.getText().toString();
        // The text is checked trimmed but sent as typed; whitespace-only input or a 0 target sends
        // nothing and leaves the box as it is.
        if (TextUtils.isEmpty(text.trim()) || targetUid <= 0) {
            return;
        }
        // No row is added here; the engine's onMsgSend callback brings the message back through
        // show.
        inputView.setText("");
        ChatMessageManager.getInstance().sendChatText(myUid, targetUid, text, 0);
    }

    /** Listeners may run on a worker thread (pushes); the list changes on the main thread. */
    private void show(final MsgEntity[] msgs, final boolean received) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listView == null || msgs == null) {
                    return;
                }
                for (MsgEntity msg : msgs) {
                    put(MsgEntityBaseForUI.transformMsg(msg));
                }
                adapter.notifyDataSetChanged();
                // Scrolls to the last row; an empty list gives max(0, -1) = 0.
                listView.scrollToPosition(Math.max(0, messages.size() - 1));
                if (received) {
                    markRead();
                }
            }
        });
    }

    /** A message of this conversation replaces the row of the same request or id, else it is added. */
    private void put(MsgEntityBaseForUI msg) {
        if (msg == null || !tag.equals(msg.tag)) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            MsgEntityBaseForUI row = messages.get(i);
            // The first match wins. Example: a sending row at index 4 and its result with the same
            // request replace each other, so the list stays at 5 rows.
            if (row == msg || row.isSameRequest(msg) || row.isSameMsgId(msg)) {
                messages.set(i, msg);
                return;
            }
        }
        messages.add(msg);
    }

    /** Marks what the other user sent up to the newest such message as read. */
    private void markRead() {
        // Example: incoming ids 5 and 7 with own id 9 give latest 7.
        long latest = 0;
        for (MsgEntityBaseForUI msg : messages) {
            if (!msg.isMySend()) {
                latest = Math.max(latest, msg.msgid);
            }
        }
        // An empty list, or one with only own messages, leaves latest at 0, so no read call is
        // made.
        if (latest > 0) {
            ChatMessageManager.getInstance().markMessageRead(myUid, tag, latest, true, false);
        }
    }

    /**
     * Status 1 shows a fixed sending text, and status 3 shows the error message or a fixed failure
     * text when that is empty; any other state shows send tips, and only for own messages.
     */
    private static String stateOf(MsgEntityBaseForUI msg) {
        if (msg.getSendStatus() == 1) {
            return "发送中";
        } else if (msg.getSendStatus() == 3) {
            return TextUtils.isEmpty(msg.getErrorMsg()) ? "发送失败" : msg.getErrorMsg();
        }
        return msg.isMySend() && !TextUtils.isEmpty(msg.getSendTips()) ? msg.getSendTips() : "";
    }

    private final class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_chat_msg_item, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item root is cast to LinearLayout, so the row layout's root must be one; own
            // messages align to the end, others to the start.
            MsgEntityBaseForUI msg = messages.get(position);
            ((LinearLayout) holder.itemView).setGravity(msg.isMySend() ? Gravity.END : Gravity.START);
            ((TextView) holder.itemView.findViewById(R.id.fx_chat_msg_content)).setText(msg.getTextContent());
            ((TextView) holder.itemView.findViewById(R.id.fx_chat_msg_state)).setText(stateOf(msg));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}

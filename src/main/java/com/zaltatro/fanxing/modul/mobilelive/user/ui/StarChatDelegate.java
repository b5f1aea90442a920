/*
 * attachView builds the list and its ChatAdapter and sends every click, action, pool and card-game
 * callback through one tapped method. registerSocketListener subscribes three push commands.
 * onReceiveMessage turns each push into one entity through toEntity, appends it and scrolls to the
 * end. The adapter exists only after attachView, and pushes that arrive before it are dropped.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.StarGameCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool.EntityPool;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The chat list of the star's live screen: the room's chat pushes (chat 501, room notice 99,
 * headline HeadlineMsg.CMD) become ChatAdapter rows; the star's taps on rows and on their labels
 * go to the screen as message MESSAGE_CHAT_TAP with the tapped entity or key.
 */
public class StarChatDelegate extends BaseDelegate implements SocketMessageListener {
    /**
     * Push command numbers this delegate subscribes to; CMD_NOTICE is also written onto every
     * parsed notice.
     */
    public static final int CMD_CHAT = 501;
    public static final int CMD_NOTICE = 99;
    /**
     * The what-code of every tap message; obj carries the entity, the message or the action name.
     */
    public static final int MESSAGE_CHAT_TAP = 700;

    private ChatAdapter adapter;
    private RecyclerView listView;

    public StarChatDelegate(Activity activity, LiveMediaController controller) {
        super(activity, controller);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        listView = (RecyclerView) view.findViewById(R.id.fx_star_live_chat_list);
        // LinearLayoutManager is vertical by default, so the last index is the bottom row that
        // each push scrolls to.
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts empty; rows arrive as pushes through onReceiveMessage.
        adapter = new ChatAdapter(getActivity(), new ArrayList<MobileSocketEntity>());
        // All nine entity callbacks forward the same way, so the screen can tell them apart only
        // by the object's type, not by the kind of click.
        adapter.setItemClickListener(new ChatAdapter.EntityActionListener() {
            @Override
            public void onEntityClicked(MobileSocketEntity entity) {
                tapped(entity);
            }

            @Override
            public void onEntityLongClicked(MobileSocketEntity entity) {
                tapped(entity);
            }

            @Override
            public void onEntityAction(MobileSocketEntity entity) {
                tapped(entity);
            }

            @Override
            public boolean onMessageLongClick(MobileSocketEntity entity) {
                // The long-click answer is whatever sendMessage returns for the tap message.
                return tapped(entity);
            }

            @Override
            public void onEntityClick(MobileSocketEntity entity) {
                tapped(entity);
            }

            @Override
            public void onHappyLuckClick(MobileHappyLuckMsg msg) {
                tapped(msg);
            }

            @Override
            public void onFollowClick(MobileFollowMsg msg) {
                tapped(msg);
            }

            @Override
            public void onShareClick(MobileShareMsg msg) {
                tapped(msg);
            }

            @Override
            public void onMessageClick(MobileSocketEntity entity) {
                tapped(entity);
            }
        });
        adapter.setMessageListener(new ChatAdapter.ChatActionListener() {
            @Override
            public void onAction(String name) {
                tapped(name);
            }

            @Override
            public void onActionWithData(String name, Object object) {
                // The data object is dropped; only the action name reaches the screen.
                tapped(name);
            }
        });
        // Entities handed back by the pool are sent on as taps too.
        adapter.setEntryProvider(new EntityPool<MobileSocketEntity>() {
            @Override
            public void onEntity(MobileSocketEntity entity) {
                tapped(entity);
            }
        });
        adapter.setStarGameCallback(new StarGameCallback() {
            @Override
            public void onStarCardGameClick(StarCardGameMsg msg) {
                tapped(msg);
            }
        });
        listView.setAdapter(adapter);
    }

    private boolean tapped(Object what) {
        // Wraps the object in a MESSAGE_CHAT_TAP message from the base delegate and returns
        // sendMessage's result.
        return sendMessage(obtainMessage(MESSAGE_CHAT_TAP, what));
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void registerSocketListener(long roomId) {
        // HeadlineDialogHost also registers HeadlineMsg.CMD for its banner, so headline pushes
        // feed both the chat list and the banner.
        SocketListenerManager.register(roomId, this, new int[]{CMD_CHAT, CMD_NOTICE, HeadlineMsg.CMD});
    }

    @Override
    public void onReceiveMessage(SocketMessage message) {
        MobileSocketEntity entity = toEntity(message);
        // Pushes that do not parse, or that arrive before attachView has created the adapter, are
        // dropped.
        if (entity == null || adapter == null) {
            return;
        }
        adapter.addMessages(Collections.singletonList(entity), true);
        // Scrolls to the last index after appending: with 10 rows it scrolls to position 9.
        listView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private static MobileSocketEntity toEntity(SocketMessage message) {
        // A push with no content makes no row, whatever its command.
        if (message.content == null) {
            return null;
        }
        if (message.cmd == HeadlineMsg.CMD) {
            // Headline pushes use HeadlineMsg's own parser, outside the JSON try block below.
            return HeadlineMsg.parse(message.content);
        }
        try {
            // Command 501 parses as a chat line; any other command, which given the registration
            // can only be 99, becomes a system notice.
            if (message.cmd == CMD_CHAT) {
                return new Gson().fromJson(message.content, MobileChatMsg.class);
            }
            MobileSystemMsg notice = new Gson().fromJson(message.content, MobileSystemMsg.class);
            // The notice's cmd is set to 99 after parsing, whatever the JSON held.
            notice.cmd = CMD_NOTICE;
            return notice;
        } catch (JsonSyntaxException e) {
            DebugLog.log("StarChatDelegate", "push " + message.cmd + " is no chat line: " + e);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before attachView there is no adapter, so the pending booking refresh is skipped on
        // resume.
        if (adapter != null) {
            adapter.refreshBookingIfPending();
        }
    }
}

/*
 * Shows the message center tab. A PrivateMsgPresenter built in initViews owns the list view and
 * receives the lifecycle, tab and refresh calls this fragment gets, while onMsgItemClick routes
 * list taps by entity type to chat, greeting, visitor, video-helper or team pages. The fragment
 * also pulls recent chat history at most once per day per user: syncChatHistory checks a
 * LocalHistoryConf saved in preferences, fetches the contact list and requests history for those
 * chats in batches of ten. chatListener, registered in onViewCreated and removed in onDestroy,
 * saves a fresh conf when that pending sync reports new messages, and historyPending links the
 * two.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListener;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.utils.ParcelUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPage;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateMsgPresenter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.StrangerGreetingFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgJumpHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainFragment;
import com.zaltatro.fanxing.modul.mobilelive.teampk.helper.TeamPkUrlHelper;
import com.zaltatro.fanxing.modul.msgcenter.api.ContactListApi;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心页面
 */
@PageInfoAnnotation(id = 942637497)
public class MessageCenter2Fragment extends BaseMainFragment implements MsgPage, RefreshListener {

    /**
     * Created in initViews, so it is null until onViewCreated has run; every forwarding call below
     * checks it for that reason.
     */
    private PrivateMsgPresenter contentHelper;

    /**
     * Listens on the all-chat tag for history results. A result counts only while a sync started
     * by syncChatHistory is pending, and it records the current id and time only when the history
     * held new messages, so a sync that found nothing is tried again on the next trigger.
     */
    final MsgListener chatListener = new MsgListener() {
        @Override
        public void onHistoryResult(MsgMultiListEntity entity, boolean isHistoryContainNewMsg) throws RemoteException {
            super.onHistoryResult(entity, isHistoryContainNewMsg);
            if (historyPending) {
                if (!isHostInvalid()) {
                    if (isHistoryContainNewMsg) {
                        LocalHistoryConf newConf = new LocalHistoryConf();
                        newConf.kugouId = ServiceFacade.getTimestamp();
                        newConf.lastTime = System.currentTimeMillis();
                        // Saved under the same key that syncChatHistory reads, so later calls on
                        // the same day for the same id return early.
                        PreferenceUtils.put(activity, "key_chat_history_update", ParcelUtils.serialize(newConf));
                    }
                }
                // Cleared even when the host is gone or nothing new came, so a later result is not
                // taken as part of this sync.
                historyPending = false;
            }
        }

        @Override
        public int onNewMsg(MsgEntity[] entities, boolean fromHistory, int count) {
            return 1;
        }
    };

    /**
     * Set before the contact request and cleared by that request's failure paths, by an empty
     * contact list, or by the first history result. It is volatile so that a value written in one
     * callback is seen by whichever thread runs the other.
     */
    private volatile boolean historyPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_message_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The history listener is registered only after the presenter exists; the matching
        // unregister is in onDestroy.
        initViews(view);
        registerListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (contentHelper != null) {
            contentHelper.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentHelper != null) {
            contentHelper.onResume();
        }
        // onShow is forwarded only when this fragment is really on screen, meaning not hidden and
        // marked visible to the user. onPause applies the same check before onHide, so show and
        // hide calls stay paired.
        if (!isHidden() && getUserVisibleHint() && contentHelper != null) {
            contentHelper.onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentHelper != null) {
            contentHelper.onPause();
        }
        if (!isHidden() && getUserVisibleHint() && contentHelper != null) {
            contentHelper.onHide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (contentHelper != null) {
            contentHelper.onStop();
        }
    }

    @Override
    public void onTabFocusChanged(int position) {
        super.onTabFocusChanged(position);
        if (contentHelper != null) {
            contentHelper.onTabFocusChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentHelper != null) {
            contentHelper.onDestroy();
        }
        // Must use the same tag as registerListener, or the listener stays attached.
        MsgSender.unregisterListener("TAG_ALL_FXCHAT", chatListener);
    }

    private void registerListener() {
        MsgSender.registerListener("TAG_ALL_FXCHAT", chatListener);
    }

    private void initViews(View contentView) {
        // Passes this fragment to the presenter as its MsgPage, then gives the presenter the
        // content root to attach to.
        contentHelper = new PrivateMsgPresenter(getActivity(), this);
        contentHelper.attachView(contentView.findViewById(R.id.fa_msg_center_content_root));

        contentView.findViewById(R.id.fa_msg_center_title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title opens the test dialog only in debug builds; in other builds the tap
                // does nothing.
                if (AppConfig.isDebug()) {
                    showTestDialog();
                }
            }
        });
        contentView.findViewById(R.id.fa_msg_center_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come faster than AbilityHelper's long-click interval allows, so
                // a quick double tap does not open a second page.
                if (!AbilityHelper.checkLongClickInterval()) {
                    return;
                } else {
                    Bundle args = new Bundle();
                    args.putString("extra_fragment", ChatFragment.class.getName());
                    // Source 1, from getJumpSource.
                    args.putInt("jump_source", getJumpSource());
                    args.putString("extra_title", "发起聊天");
                    MsgJumpHelper.openFragment(getContext(), args);
                    Statistics.onEvent(getContext(), "fx_message_newchat_entrance_click", String.valueOf(2));
                }
            }
        });
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public void onTabVisibleChanged(boolean isVisibleToUser) {
        super.onTabVisibleChanged(isVisibleToUser);
        // On becoming visible, the presenter may refresh and is shown, then chat history is
        // synced. syncChatHistory runs even when the presenter is null, because it needs only
        // login state and preferences.
        if (isVisibleToUser) {
            if (contentHelper != null) {
                contentHelper.checkRefresh();
                contentHelper.onShow();
                MsgStatisticsHelper.onEvent(getActivity(), "yinyin_makefriends_message_show");
            }
            syncChatHistory();
        } else {
            if (contentHelper != null) {
                contentHelper.onHide();
            }
        }
        // setUserVisible runs last, after onShow or onHide.
        if (contentHelper != null) {
            contentHelper.setUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onRefresh() {
        if (contentHelper != null) {
            contentHelper.refresh();
        }
    }

    /**
     * 测试页面
     */
    private void showTestDialog() {
        // Debug-only page, reached from the title tap. Only the third button acts: it opens a chat
        // with the numeric id typed in.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_message_center_test, null, false);
        final EditText editText = contentView.findViewById(R.id.fx_msg_center_id_input);
        contentView.findViewById(R.id.fx_msg_center_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentView.findViewById(R.id.fx_msg_center_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentView.findViewById(R.id.fx_msg_center_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idStr = editText.getText().toString().trim();
                // Text that is not a number leaves userId at 0, and any value up to 0 is rejected
                // with a toast. For example, "abc" gives 0 and "-5" gives -5, so both stop here,
                // while "123" opens the chat.
                long userId = 0;
                try {
                    userId = Long.parseLong(idStr);
                } catch (NumberFormatException ignore) {
                    ignore.printStackTrace();
                }
                if (userId <= 0) {
                    FxToast.show(v.getContext(), "请输入酷狗id");
                    return;
                }
                MsgJumpHelper.openChat(getContext(), 1, userId,
                        null, null, 0, 0, 0);
            }
        });
        // Both dialog buttons only dismiss it.
        DialogUtils2.showCustomDialog(getActivity(), contentView, 0, 0, new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onMsgItemClick(MsgListItem msgEntity) {
        // Entity types 1 and 6 both open the message itself, 2 opens stranger greetings, 3 opens
        // recent visitors, 4 opens the video helper and 7 opens the team page; other types do
        // nothing. Types 4 and 7 send users who are not logged in to login first.
        switch (msgEntity.getEntityType()) {
            case 1: {
                openMessageEntity(msgEntity);
                break;
            }
            case 2: {
                Bundle args = new Bundle();
                args.putString("extra_fragment", StrangerGreetingFragment.class.getName());
                args.putString("extra_title", "陌生人招呼");
                AppConfig.startContainerActivity(getContext(), args);
                break;
            }
            case 6: {
                openMessageEntity(msgEntity);
                break;
            }
            case 3: {
                AppConfig.startRecentVisitorActivity(activity);
                break;
            }
            case 4: {
                if (msgEntity == null) {
                    return;
                }
                if (!ServiceFacade.isLogin()) {
                    AppConfig.startLoginActivity((Context) getActivity());
                    return;
                }
                Bundle args = new Bundle();
                args.putString("extra_title", "短视频小管家");
                args.putLong("target_kugouid", msgEntity.getTargetId());
                args.putLong("target_msgid", msgEntity.getMsgid());
                AppConfig.startVideoHelperActivity(getContext(), args);
                // The last value reports "1" when the item had unread messages and "2" otherwise.
                Statistics.onEvent(getActivity(),
                        FAStatisticsKey.fx_4976_message_videoNews_click.getKey(),
                        "" + ServiceFacade.getTimestamp(),
                        msgEntity.getUnreadCount() > 0 ? "1" : "2");
                break;
            }
            case 7: {
                if (msgEntity == null) {
                    return;
                }
                if (!ServiceFacade.isLogin()) {
                    AppConfig.startLoginActivity((Context) getActivity());
                    return;
                }
                Statistics.onEvent(AppConfig.getAppContext(),
                        "fx_msgcenter_myteam_entrance_click");
                Intent intent = new Intent();
                intent.putExtra("show_more_button", false);
                intent.putExtra("KEY_FROM_SOURCE", "");
                // The target URL comes from TeamPkUrlHelper. Only the intent's extras are handed
                // to the router, together with the uri.
                Uri uri = Uri.parse(TeamPkUrlHelper.getMyTeamUrl());
                intent.setData(uri);
                FARouterManager.getInstance().startActivity(getContext(), 411415742, intent.getExtras(), uri);
                break;
            }
        }
    }

    private void openMessageEntity(MsgListItem msgEntity) {
        MsgJumpHelper.openMsgEntity(getContext(), msgEntity);
    }

    /**
     * 是否有其他Activity位于本页面之上
     */
    @Override
    public boolean isCoveredByOtherActivity() {
        Activity hideActivity = getActivity();
        // False when there is no host activity or no known top activity; true only when the top
        // activity is a different one.
        return hideActivity != null && AppConfig.getTopActivity() != null && AppConfig.getTopActivity() != hideActivity;
    }

    /**
     * Runs when the tab becomes visible and when login state changes. It returns early when the
     * user is logged out, or when the saved conf holds the same id as ServiceFacade.getTimestamp()
     * and its time is today. A new user or a new day starts a sync.
     */
    private void syncChatHistory() {
        if (!ServiceFacade.isLogin()) {
            return;
        }
        //分两步：
        //1.获取最近聊天用户列表，得到userId
        //2.获取最近的聊天记录（userId）

        //粗略：同一天内最多同步一次
        String historyConf = (String) PreferenceUtils.get(activity, "key_chat_history_update", "");
        // A missing or unreadable record falls back to a new conf with both fields 0, whose time
        // is not today, so a sync follows.
        LocalHistoryConf timerConf;
        if (TextUtils.isEmpty(historyConf)) {
            timerConf = new LocalHistoryConf();
        } else {
            try {
                timerConf = (LocalHistoryConf) ParcelUtils.deserialize(historyConf);
            } catch (Exception e) {
                timerConf = new LocalHistoryConf();
            }
        }
        //更新条件：id变化或者不在同一天
        if (ServiceFacade.getTimestamp() == timerConf.kugouId
                && TimeUtils.isSameDay(timerConf.lastTime, System.currentTimeMillis())) {
            return;
        }
        // Set before the request so that chatListener accepts the history result this sync
        // triggers.
        historyPending = true;
        ContactListApi listApi = new ContactListApi();
        listApi.requestContactList(new ResponseCallback<SenderInfo>() {
            @Override
            public void onSuccess(List<SenderInfo> list) {
                if (isHostInvalid()) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    List<String> nameIds = new ArrayList<>();
                    for (SenderInfo info : list) {
                        // Each chat id is built from the current user value and the contact's
                        // kugouId.
                        String nameStr = MsgExtUtils.buildChatId(ServiceFacade.getTimestamp(),
                                info.kugouId);
                        nameIds.add(nameStr);
                    }
                    int size = nameIds.size();
                    //每批最多10个
                    final int batchCount = 10;
                    // For example, 23 contacts give batchFull = (23 + 9) / 10 = 3 calls, over the
                    // sublists [0,10), [10,20) and [20,23). Ten contacts or fewer go in a single
                    // call.
                    if (size > batchCount) {
                        int batchFull = (size + batchCount - 1) / batchCount;
                        for (int i = 0; i < batchFull; i++) {
                            int start = i * batchCount;
                            int end = Math.min(start + batchCount, size);
                            ChatMessageManager.getInstance().fetchHistory(nameIds.subList(start, end),
                                    null, ServiceFacade.getTimestamp(), new ArrayList<>());
                        }
                    } else {
                        ChatMessageManager.getInstance().fetchHistory(nameIds,
                                null, ServiceFacade.getTimestamp(), new ArrayList<>());
                    }
                } else {
                    // An empty or null contact list ends the sync at once, because no history
                    // result will come to clear the flag.
                    historyPending = false;
                }
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                historyPending = false;
            }

            @Override
            public void onNetworkError() {
                historyPending = false;
            }
        });
    }

    @Override
    public void onLoginStateChanged() {
        super.onLoginStateChanged();
        // A login or account change alters the id, which fails the same-day check and so triggers
        // a new sync.
        syncChatHistory();
    }

    /**
     * Record of the last sync that found new messages: the user value and the wall-clock time.
     * ParcelUtils turns it into a string for preferences, and the Parcel constructor must read the
     * fields in the same order writeToParcel writes them.
     */
    private static class LocalHistoryConf implements Parcelable {

        long kugouId;
        long lastTime;

        public LocalHistoryConf() { }

        protected LocalHistoryConf(Parcel in) {
            kugouId = in.readLong();
            lastTime = in.readLong();
        }

        public static final Creator<LocalHistoryConf> CREATOR = new Creator<LocalHistoryConf>() {
            @Override
            public LocalHistoryConf createFromParcel(Parcel in) {
                return new LocalHistoryConf(in);
            }

            @Override
            public LocalHistoryConf[] newArray(int size) {
                return new LocalHistoryConf[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(kugouId);
            dest.writeLong(lastTime);
        }
    }

    @Override
    public int getJumpSource() {
        return 1;
    }
}

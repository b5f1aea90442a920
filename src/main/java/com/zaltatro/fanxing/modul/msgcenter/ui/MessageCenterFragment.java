/*
 * Hosts the message tab and hands the list work to a PrivateMsgPresenter. onViewCreated creates
 * the presenter, binds it to the content root, loads data and then registers a chat listener.
 * Lifecycle callbacks, tab actions and refreshes are then forwarded to the presenter. Resume,
 * pause and tab focus changes also post a TabFocusEvent on the event bus unless TabStateHelper
 * asks to skip it, and a focus change also sends a websocket request. The presenter calls back
 * onItemClick, which routes each list item by its entity type to a page or chat.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.NewMsgListener;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.TabFocusEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPage;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateMsgPresenter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.StrangerGreetingFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgJumpHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgListenerRegistry;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStateHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainFragment;
import com.zaltatro.fanxing.modul.mobilelive.teampk.helper.TeamPkUrlHelper;
import com.zaltatro.fanxing.push.websocket.WebSocketManager;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * 消息Tab页面
 */
@PageInfoAnnotation(id = 999999999)
public class MessageCenterFragment extends BaseMainFragment implements MsgPage, RefreshListener {

    // 私信联系人列表 Presenter
    private PrivateMsgPresenter chatPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.zaltatro.fanxing.R.layout.fx_message_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it assigns chatPresenter, which every later lifecycle forward
        // checks for null.
        initView(view);
        registerChatListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // chatPresenter is assigned only in initView, so if no view was ever built, forwarding is
        // skipped.
        if (chatPresenter != null) {
            chatPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatPresenter != null) {
            chatPresenter.onResume();
        }

        // A resume counts as the tab becoming visible only when the fragment is neither hidden nor
        // marked invisible to the user; a hidden tab still gets onResume but no focus event.
        if (!isHidden() && getUserVisibleHint()) {
            if (chatPresenter != null) {
                if (!TabStateHelper.shouldSkipFocusEvent()) {
                    EventBusHolder.getInstance().post(new TabFocusEvent(true, getPageId()));
                }
                chatPresenter.onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatPresenter != null) {
            chatPresenter.onPause();
        }

        // This mirrors onResume: focus loss is reported only for a tab that was actually showing,
        // so the focus events stay paired.
        if (!isHidden() && getUserVisibleHint()) {
            if (chatPresenter != null) {
                if (!TabStateHelper.shouldSkipFocusEvent()) {
                    EventBusHolder.getInstance().post(new TabFocusEvent(false, getPageId()));
                }
                chatPresenter.onHidden();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatPresenter != null) {
            chatPresenter.onStop();
        }
    }

    @Override
    public void onTabAction(int count) {
        super.onTabAction(count);
        if (chatPresenter != null) {
            chatPresenter.handleTabAction(count);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatPresenter != null) {
            chatPresenter.onDestroy();
        }
        // The tag and the listener instance must match the ones passed in registerChatListener, or
        // the registry keeps holding this fragment's listener.
        MsgListenerRegistry.unregister("TAG_ALL_FXCHAT", allChatListener);
    }

    private void registerChatListener() {
        MsgListenerRegistry.register("TAG_ALL_FXCHAT", allChatListener);
    }

    private void initView(View view) {
        // The fragment is passed as the MsgPage, so the presenter can call back onItemClick,
        // getJumpSource, isCoveredByOtherActivity and isEmbeddedMode.
        chatPresenter = new PrivateMsgPresenter(getActivity(), this);
        chatPresenter.attachView(view.findViewById(com.zaltatro.fanxing.R.id.fa_msg_center_content_root));
        // Data loads once on view creation, and again in onTabFocusChanged each time the tab gains
        // focus.
        chatPresenter.loadData();

        view.findViewById(com.zaltatro.fanxing.R.id.fa_msg_center_title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.isDebugMode();
            }
        });
        view.findViewById(com.zaltatro.fanxing.R.id.fa_msg_center_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkCanChat returns false, the new-chat page does not open and no
                // statistic is sent.
                if (!AbilityHelper.checkCanChat()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra_fragment", ChatFragment.class.getName());
                // jump_source comes from getJumpSource, which is 1 for this page.
                bundle.putInt("jump_source", getJumpSource());
                bundle.putString("extra_title", "发起聊天");
                MsgJumpHelper.startFragment(getContext(), bundle);
                Statistics.onEvent(getContext(), "fx_message_newchat_entrance_click", String.valueOf(2));
            }
        });
    }

    @Override
    public void onTabFocusChanged(boolean isFirstVisible) {
        // isFirstVisible is true when the tab gains focus and false when it loses it. The focus
        // event is posted before the presenter is told.
        super.onTabFocusChanged(isFirstVisible);

        if (!TabStateHelper.shouldSkipFocusEvent()) {
            EventBusHolder.getInstance().post(new TabFocusEvent(isFirstVisible, getPageId()));
        }

        // On gaining focus the list reloads before the presenter is marked visible. On losing
        // focus the presenter is only hidden.
        if (isFirstVisible) {
            if (chatPresenter != null) {
                chatPresenter.loadData();
                chatPresenter.onVisible();
            }
        } else {
            if (chatPresenter != null) {
                chatPresenter.onHidden();
            }
        }
        if (chatPresenter != null) {
            chatPresenter.setUserVisible(isFirstVisible);
        }
        // The push request is sent on both focus gain and focus loss.
        sendPushRequest();
    }

    @Override
    public void onRefresh() {
        if (chatPresenter != null) {
            chatPresenter.refresh();
        }
    }

    private void sendPushRequest() {
        // The request goes through the shared WebSocketManager singleton. The arguments are passed
        // exactly as given here.
        WebSocketManager.getInstance().sendRequest(7, false, 0L);
    }

    @Override
    public void onItemClick(MsgListItem item) {
        // Entity types with no case below do nothing. For example, an item of type 8 goes to
        // openEntity and then to MsgJumpHelper.openChat, just like type 1.
        switch (item.getEntityType()) {
            case 1:
            case 8:
                openEntity(item);
                break;

            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("extra_fragment", StrangerGreetingFragment.class.getName());
                bundle.putString("extra_title", "陌生人招呼");
                AppConfig.startCommonFragment(getContext(), bundle);
                break;

            case 3:
                AppConfig.openNoticePage(hostActivity);
                break;

            case 4:
                // This check and the login check run only for type 4. When the user is not logged
                // in, the login page starts instead of the video assistant.
                if (item == null) {
                    return;
                }
                if (!ServiceFacade.isLoggedIn()) {
                    AppConfig.startLogin((Context) getActivity());
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("extra_title", "短视频小管家");
                bundle1.putLong("target_kugouid", item.getTargetId());
                bundle1.putLong("target_msgid", item.getMsgid());
                AppConfig.openVideoAssistant(getContext(), bundle1);
                // The last value is "1" when the item has unread messages and "2" otherwise. For
                // example, an unreadCount of 3 sends "1" and 0 sends "2".
                Statistics.onEvent(getActivity(), FAStatisticsKey.fx_4976_message_videoNews_click.getKey(), ServiceFacade.getTimestamp() + "",
                        item.getUnreadCount() > 0 ? "1" : "2");
                break;
            case 7:
                if (item == null) {
                    return;
                }
                if (!ServiceFacade.isLoggedIn()) {
                    AppConfig.startLogin((Context) getActivity());
                    return;
                }
                Statistics.onEvent(AppConfig.getAppContext(), "fx_msgcenter_myteam_entrance_click");
                // The Intent is never started. It only collects the extras and the URI that the
                // router receives.
                Intent intent = new Intent();
                intent.putExtra("show_more_button", false);
                intent.putExtra("KEY_FROM_SOURCE", "");
                Uri uri = Uri.parse(TeamPkUrlHelper.getMyTeamUrl());
                intent.setData(uri);
                FARouterManager.getInstance().startActivity(getContext(), 411415742, intent.getExtras(), uri);
                break;

            case 9:
                AppConfig.openRecentVisitors(getContext(), true);
                Statistics.onEvent(getContext(), "fx_message_recentvisit_entrance_click");
                break;
            case 10:
            case 12:
                // Types 10 and 12 share one helper, which receives the entity type so it can tell
                // the two apart.
                MsgJumpHelper.openSpecialEntry(getContext(), item, getJumpSource(), item.getEntityType());
                break;
        }
    }

    private void openEntity(MsgListItem item) {
        MsgJumpHelper.openChat(getContext(), item);
    }

    @Override
    public boolean isCoveredByOtherActivity() {
        // When either activity is unknown the page reports that it is not covered. Otherwise any
        // other activity on top, such as an opened chat page, makes this return true.
        if (getActivity() == null || AppConfig.getTopActivity() == null) {
            return false;
        }
        return AppConfig.getTopActivity() != getActivity();
    }

    @Override
    public int getJumpSource() {
        return 1;
    }

    @Override
    public boolean isEmbeddedMode() {
        return false;
    }

    /**
     * The listener is registered under "TAG_ALL_FXCHAT". It only logs how many messages arrived
     * and returns 1 to the registry.
     */
    NewMsgListener allChatListener = new NewMsgListener() {
        @Override
        public int onNewMsgs(MsgEntity[] msgs, boolean bSpecialTag, int uncountMsgCount) {
            DebugLog.debug("MessageCenterFragment", "onAllChatNewMsgs, msg = %s", msgs.length);
            return 1;
        }
    };

}

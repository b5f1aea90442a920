/*
 * Builds a message tab on BaseTabFragment that shares the fx_message_center_fragment layout and
 * drives a PrivateMsgPresenter. initView creates the presenter and binds it, but does not load
 * data. The first load happens in onVisibleChanged(true), which also marks the presenter visible
 * and logs a show statistic. Lifecycle callbacks, tab actions and refreshes are forwarded to the
 * presenter. No focus events, websocket requests or chat listeners are involved. In debug mode,
 * tapping the title opens a dialog that starts a chat with a typed numeric id. List item clicks
 * from the presenter are routed by entity type.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseTabFragment;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPage;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PrivateMsgPresenter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.StrangerGreetingFragment;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgJumpHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mobilelive.teampk.helper.TeamPkUrlHelper;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * 消息Tab页面
 */
@PageInfoAnnotation(id = 236480597)
public class MessageCenterTestFragment extends BaseTabFragment implements MsgPage, RefreshListener {

    // 私信联系人列表 Presenter
    private PrivateMsgPresenter chatPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zaltatro.fanxing.R.layout.fx_message_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView assigns chatPresenter, which every later lifecycle forward checks for null.
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When initView never ran, chatPresenter is still null and the call is skipped.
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

        // Resume marks the presenter visible only when the tab is neither hidden nor marked
        // invisible to the user.
        if (!isHidden() && getUserVisibleHint()) {
            if (chatPresenter != null) {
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

        // Pause hides the presenter under the same condition used in onResume, so visible and
        // hidden calls stay paired.
        if (!isHidden() && getUserVisibleHint()) {
            if (chatPresenter != null) {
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
    }

    private void initView(View view) {
        chatPresenter = new PrivateMsgPresenter(getActivity(), this);
        // No loadData call here: the list stays empty until onVisibleChanged reports that the tab
        // is visible.
        chatPresenter.attachView(view.findViewById(com.zaltatro.fanxing.R.id.fa_msg_center_content_root));
        view.findViewById(com.zaltatro.fanxing.R.id.fa_msg_center_title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a non-debug build the title tap does nothing.
                if (AppConfig.isDebugMode()) {
                    showTestDialog();
                }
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
        // The top container is set GONE only after the listeners are attached, so the listeners
        // stay in place but are hidden while it is gone.
        view.findViewById(com.zaltatro.fanxing.R.id.fa_msg_center_top_rl).setVisibility(View.GONE);
    }

    @Override
    public void onVisibleChanged(boolean firstVisibile) {
        // firstVisibile is true when the tab becomes visible and false when it is hidden.
        super.onVisibleChanged(firstVisibile);
        if (firstVisibile) {
            if (chatPresenter != null) {
                chatPresenter.loadData();
                chatPresenter.onVisible();
                // The show statistic is sent only on becoming visible, and only when a presenter
                // exists.
                MsgStatisticsHelper.onEvent(getActivity(), "yinyin_makefriends_message_show");
            }
        } else {
            if (chatPresenter != null) {
                chatPresenter.onHidden();
            }
        }
        if (chatPresenter != null) {
            // setUserVisible is called last, after loading and the visible or hidden call.
            chatPresenter.setUserVisible(firstVisibile);
        }
    }

    @Override
    public void onRefresh() {
        if (chatPresenter != null) {
            chatPresenter.refresh();
        }
    }

    private void showTestDialog() {
        // The layout is inflated with no parent because the dialog helper takes the finished view.
        View content = LayoutInflater.from(getActivity()).inflate(com.zaltatro.fanxing.R.layout.fx_message_center_test, null, false);
        // idInput is final so the button listener below can read it.
        final EditText idInput = (EditText) content.findViewById(com.zaltatro.fanxing.R.id.fx_msg_center_id_input);
        content.findViewById(com.zaltatro.fanxing.R.id.fx_msg_center_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        content.findViewById(com.zaltatro.fanxing.R.id.fx_msg_center_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        content.findViewById(com.zaltatro.fanxing.R.id.fx_msg_center_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and then parsed. Text that does not parse leaves kugouId at
                // 0, so the toast branch below catches it.
                String inputContent = idInput.getText().toString().trim();
                long kugouId = 0;
                try {
                    kugouId = Long.parseLong(inputContent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // For example, "abc" or "-5" shows the toast and returns, while " 123 " trims to
                // "123" and opens a chat with id 123.
                if (kugouId <= 0) {
                    FxToast.show(v.getContext(), "请输入酷狗id");
                    return;
                }
                // Apart from the context and id, the arguments are fixed values, passed as given.
                MsgJumpHelper.openChatWithUser(getContext(), 1, kugouId, null, null, 0, 0, 0);
            }
        });

        // 创建dialog
        DialogUtils2.showCustomDialog(getActivity(), content, 0, 0, new DialogUtils.DialogClickListener() {
            // Both buttons simply close the dialog. The chat is opened only by the third button
            // inside the content.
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
    public void onItemClick(MsgListItem item) {
        // Entity types with no case below do nothing. Types 1 and 6 both open the chat through
        // openEntity.
        switch (item.getEntityType()) {
            case 1:
            case 6:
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
                // example, an unreadCount of 2 sends "1".
                Statistics.onEvent(getActivity(), FAStatisticsKey.fx_4976_message_videoNews_click.getKey(), ServiceFacade.getTimestamp() + "",
                        item.getUnreadCount() > 0 ? "1" : "2");
                break;
            case 7:
                if (item == null) {
                    return;
                }
                // When the user is not logged in, the login page starts and no team-page statistic
                // is sent.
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
        }
    }

    private void openEntity(MsgListItem item) {
        MsgJumpHelper.openChat(getContext(), item);

    }

    @Override
    public boolean isCoveredByOtherActivity() {
        // When either activity is unknown the page reports that it is not covered. Otherwise any
        // other activity on top makes this return true.
        if (getActivity() == null || AppConfig.getTopActivity() == null) {
            return false;
        }
        return AppConfig.getTopActivity() != getActivity();
    }

    @Override
    public int getJumpSource() {
        // This value is put into the new-chat bundle as jump_source.
        return 1;
    }

    @Override
    public boolean isEmbeddedMode() {
        return false;
    }
}

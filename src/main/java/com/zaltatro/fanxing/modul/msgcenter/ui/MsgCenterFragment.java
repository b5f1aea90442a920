/*
 * Hosts a message-center page built from four delegates: a recommendation list, an auth-tag
 * presenter, a pay-confirm dialog and a today-recommend delegate. Each lifecycle and tab event is
 * forwarded to every delegate that is not null. Send results from MsgSender reach msgListener and
 * are posted as code 7002 to a main-looper handler, which dismisses the loading dialog and reports
 * success or failure to the list delegate. Delegates call back through onMessage with integer
 * codes, and handleRemindDialog decides whether a greeting is sent at once or after a pay-confirm
 * dialog. The delegates are built in onViewCreated and nulled in onDestroy, which is why every use
 * checks for null.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.msgcenter.entity.ChatMsgListener;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.base.fragment.BaseFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.user.event.UserUpdateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgUiInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgHandleCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPage;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PayConfirmDialog;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgNavigator;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.ui.RealAuthTagPresenter;
import com.zaltatro.fanxing.modul.msgcenter.event.PickupEvent;
import com.zaltatro.fanxing.modul.msgcenter.entity.BatchPickupEntity;
import com.zaltatro.fanxing.modul.msgcenter.ui.delegate.LocationRecommendDelegate;
import com.zaltatro.fanxing.modul.msgcenter.ui.delegate.TodayRecommendDelegate;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;

import java.util.List;

@PageInfoAnnotation(id = 563480425)
public class MsgCenterFragment extends BaseFragment implements MsgHandleCallback, MsgPage, RefreshListener {
    private LocationRecommendDelegate msgListDelegate;
    private PayConfirmDialog pickupDelegate;
    private TodayRecommendDelegate todayRecommendDelegate;
    private RealAuthTagPresenter floatDelegate;
    /**
     * Loading dialog, created on first use by showLoadingDialog and kept for reuse; code 774616
     * and onDestroy dismiss it.
     */
    private Dialog remindDialog;
    /**
     * Stays true until the end of the first onResume, so the tab-selected refresh runs only when
     * the page comes back, not when it first opens.
     */
    private boolean firstResume = true;

    ChatMsgListener msgListener = new ChatMsgListener() {
        // Packs the result for the handler: on success arg2 is 2 for an FxChat message and 1
        // otherwise; on failure arg2 carries the status, and obj carries the tips text.
        @Override
        public void onSendResult(boolean resultSuccess , boolean isFxChatMsg , int status , String tips) {
            // arg1：1-成功，0-失败
            handler.sendMessage( FocusAwareFragment.buildArgsMessage( 7002 , resultSuccess ? 1 : 0 , resultSuccess ? ((isFxChatMsg ? 2 : 1)) : status , tips ) );
        }

        @Override
        public int onEntitiesCheck(MsgEntity[] arrayOfData , boolean reged , int max) {
            return 0;
        }
    };

    /**
     * Bound to the main looper, so listener results that may arrive from another thread are
     * handled on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the page is gone, so delegates and the activity are
            // not touched once the page is torn down.
            if (isPageGone())
                return;
            // Expects a MsgUiInfo in obj: a selected item goes into the remind-dialog flow (code
            // 774612), otherwise its tag, or the default failure text, is shown as a toast.
            if (msg.what == 7001) {
                MsgCenterFragment.this.onMessage(MsgCenterFragment.buildEmptyMessage(774616));
                MsgUiInfo uiInfo = (MsgUiInfo) msg.obj;
                if (uiInfo.selected) {
                    MsgCenterFragment.this.onMessage(MsgCenterFragment.buildMessage(774612, uiInfo));
                } else {
                    FxToast.show(getActivity(), !TextUtils.isEmpty(uiInfo.tag) ? uiInfo.tag : "搭讪失败", 0, 1);
                }
            } else if (msg.what == 7002) {
                // Any loading dialog is closed first, whatever the outcome of the send.
                MsgCenterFragment.this.onMessage(MsgCenterFragment.buildEmptyMessage(774616));
                if (msg.arg1 == 1) {
                    if (msgListDelegate != null) {
                        // Called resetSendState(), which the delegate names onRecommendHandled().
                        msgListDelegate.onRecommendHandled();
                        msgListDelegate.onSayHiSuccess( msg.arg2 );
                    }
                } else {
                    if (msgListDelegate != null) {
                        msgListDelegate.onSayHiFail( msg.arg2 );
                    }
                    // An empty tips string also falls back to the default failure text, through
                    // the isEmpty check below.
                    String msgTipText = "搭讪失败";
                    if (msg.obj != null) {
                        msgTipText = (String) msg.obj;
                    }
                    FxToast.show(getActivity(), !TextUtils.isEmpty(msgTipText) ? msgTipText : "搭讪失败", 0, 1);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_message_center_fragment , container , false);
    }

    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        initViews(view);
        registerMsgListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (msgListDelegate != null)
            msgListDelegate.onStartPage();
        if (floatDelegate != null)
            floatDelegate.onStartPage();
        if (pickupDelegate != null) {
            pickupDelegate.onStartPage();
        }
        if (todayRecommendDelegate != null) {
            todayRecommendDelegate.onStartPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (msgListDelegate != null)
            msgListDelegate.onResumePage();
        if (floatDelegate != null)
            floatDelegate.onResumePage();
        if (pickupDelegate != null) {
            pickupDelegate.onResumePage();
        }
        if (todayRecommendDelegate != null) {
            todayRecommendDelegate.onResumePage();
        }

        // Repeats the tab-selected handling only when the page is actually showing and this is not
        // the first resume.
        if (!isHidden() && getUserVisibleHint() && msgListDelegate != null && !firstResume){
            msgListDelegate.onTabSelected();
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (msgListDelegate != null)
            msgListDelegate.onPausePage();
        if (floatDelegate != null)
            floatDelegate.onPausePage();
        if (pickupDelegate != null) {
            pickupDelegate.onPausePage();
        }
        if (todayRecommendDelegate != null) {
            todayRecommendDelegate.onPausePage();
        }
        // The hide callback runs only if the page was visible, mirroring the visibility check in
        // onResume.
        if(!isHidden() && getUserVisibleHint() && msgListDelegate != null) {
            msgListDelegate.onHidePage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (msgListDelegate != null)
            msgListDelegate.onStopPage();
        if (floatDelegate != null)
            floatDelegate.onStopPage();
        if (pickupDelegate != null) {
            pickupDelegate.onStopPage();
        }
        if (todayRecommendDelegate != null) {
            todayRecommendDelegate.onStopPage();
        }
    }

    @Override
    public void onTabChanged(int currentTab) {
        super.onTabChanged(currentTab);
        if (msgListDelegate != null)
            msgListDelegate.onPositionChanged(currentTab);
        if (floatDelegate != null)
            floatDelegate.onPositionChanged(currentTab);
        if (pickupDelegate != null) {
            pickupDelegate.onPositionChanged(currentTab);
        }
        if (todayRecommendDelegate != null) {
            todayRecommendDelegate.onPositionChanged(currentTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before the reference is dropped, so a showing window is not left
        // attached to the activity.
        dismissDialog();
        if (remindDialog != null) {
            remindDialog = null;
        }

        if (msgListDelegate != null) {
            msgListDelegate.onDestroyPage();
            msgListDelegate = null;
        }

        if (floatDelegate != null) {
            floatDelegate.onDestroyPage();
            floatDelegate = null;
        }

        if (pickupDelegate != null) {
            pickupDelegate.onDestroyPage();
            pickupDelegate = null;
        }

        if (todayRecommendDelegate != null) {
            todayRecommendDelegate.onDestroyPage();
            todayRecommendDelegate = null;
        }

        // Pending messages are cleared before the handler is nulled, so no queued 7001 or 7002
        // runs after teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Uses the same tag as registerMsgListener; a different tag would leave the listener
        // registered after destroy.
        MsgSender.unregisterListener("TAG_ALL_FXCHAT" , msgListener);

    }

    private void registerMsgListener() {
        MsgSender.registerListener("TAG_ALL_FXCHAT" , msgListener);
    }

    private void initViews(View rootView) {
        // The fragment is passed twice, once as the callback for onMessage and onEntityReceived
        // and once as the page for isOtherActivityShowing and getPageType.
        msgListDelegate = new LocationRecommendDelegate(getActivity() , this , this);
        msgListDelegate.initView(rootView.findViewById(R.id.fa_msg_center_content_root));
        // The top bar inside the layout is always hidden on this page.
        rootView.findViewById(R.id.fa_msg_center_top_rl).setVisibility(View.GONE);
        floatDelegate = new RealAuthTagPresenter(getActivity() , false);
        pickupDelegate = new PayConfirmDialog(getActivity() , this);
        todayRecommendDelegate = new TodayRecommendDelegate(getActivity() , this);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            if (msgListDelegate != null) {
                // Called onShowPage(), which the delegate names onPageShow().
                msgListDelegate.onPageShow();
                // The show statistic is logged only when a list delegate exists to be shown.
                MsgStatisticsHelper.onEvent(getContext() , "yinyin_makefriends_recommend_show");
            }
        } else {
            if (msgListDelegate != null)
                msgListDelegate.onHidePage();
        }
        // The delegate's visible flag is updated after the show or hide callback has run.
        if (msgListDelegate != null)
            msgListDelegate.setPageVisible(visible);
    }

    @Override
    public void onRefresh() {
        if (msgListDelegate != null)
            msgListDelegate.refresh();
    }

    @Override
    public void onEntityReceived(MsgListItem item) {
        int etype = item.getEntityType();
        // Only entity types 1 and 6 open a target page; any other type is ignored.
        switch (etype) {
            case 1:
            case 6: {
                openEntity(item);
                break;
            }
        }
    }

    private void openEntity(MsgListItem item) {
        MsgNavigator.open(getContext() , item);
    }

    @Override
    public boolean isOtherActivityShowing() {
        // Without an attached activity the page reports that nothing else is covering it.
        if (getActivity() == null)
            return false;
        // True when a different activity is on top; false when no top activity is known.
        return AppActivityManager.getTopActivity() != null && AppActivityManager.getTopActivity() != getActivity();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 774616: {
                dismissDialog();
                break;
            }
            case 774619:
            case 774610: {

                if (floatDelegate != null) {
                    // Code 774610 shows the current certification hint and 774619 the older one;
                    // both open the same tips dialog.
                    String content = msg.what == 774610 ? getResources().getString(R.string.fx_chat_certification_hint)
                            : getResources().getString(R.string.fx_chat_old_certification_hint);
                    floatDelegate.showAuthTipsDialog(content , true);
                }
                break;
            }
            case 774611: {
                if (msgListDelegate != null) {
                    // The auth page opens only while the list delegate exists, so nothing happens
                    // after onDestroy.
                    AppActivityManager.openAuthPage(getContext() , true);
                }
                break;
            }
            case 774612: {
                handleRemindDialog((MsgUiInfo) msg.obj);
                break;
            }
            case 774613: {
                // PayConfirmDialog's recharge path: obj is the price the coins fall short of, so the
                // recharge center opens (it entered a room with the price as a star id).
                AppActivityManager.openRechargeCenter(getContext());
                break;
            }
            case 774614: {
                if (msgListDelegate != null) {
                    msgListDelegate.sendGreeting(); // was confirmPickup(), which the delegate names sendGreeting()
                }
                break;
            }
            case 774615: {
                showLoadingDialog();
                break;
            }
            case 774617: {
                // The cast is unchecked; the sender must put a List of BatchPickupEntity in obj.
                handleBatchPickup((List<BatchPickupEntity>) msg.obj);
                break;
            }
            case 774618: {
                if (todayRecommendDelegate != null) {
                    todayRecommendDelegate.checkCertifiedAndRequest();
                }
                break;
            }
        }
    }

    private void handleBatchPickup(List<BatchPickupEntity> list) {
        // A null or empty list is ignored, and the PickupEvent is posted only after the entities
        // have been handed over.
        if (list != null && list.size() > 0) {
            ChatMessageManager.getInstance().handlePickupEntities(list);
            EventBusHolder.getInstance().post(new PickupEvent());
        }
    }

    /**
     * Checks run in this order, and the first match sends the greeting without a dialog: price 0
     * or -1, network type 2, then a non-zero noble icon id. Example: subTitle "30" and title "0"
     * on another network with the preference false and 20 coins gives 20 < 30, so the dialog
     * opens; with 50 coins the greeting is sent directly.
     */
    private void handleRemindDialog(MsgUiInfo uiInfo) {
        if (msgListDelegate == null)
            return;
        int price = 0;
        int nobleIconId = 0;
        try {
            // price is taken as soon as it parses, even if the title does not
            price = Integer.parseInt(uiInfo.subTitle);
            nobleIconId = Integer.parseInt(uiInfo.title);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A subTitle that does not parse leaves price at 0, so the greeting is sent without
        // confirmation.
        if (price == 0 || price == -1) {
            msgListDelegate.sendGreeting(); // was confirmPickup(), which the delegate names sendGreeting()
            return;
        }
        int network = CommonDeviceInfo.getNetworkType();
        if (network == 2) {
            msgListDelegate.sendGreeting(); // was confirmPickup(), which the delegate names sendGreeting()
            return;
        }
        if (nobleIconId != 0) {
            msgListDelegate.sendGreeting(); // was confirmPickup(), which the delegate names sendGreeting()
            return;
        }
        // The preference defaults to true, so the confirm dialog opens every time until that key
        // is stored as false.
        Boolean isShow = (Boolean) PreferenceUtils.get(DeviceInfo.getContext() , "key_show_remind_dialog" , true);
        if (isShow) {
            showPickupDialog(uiInfo);
        } else {
            int gold = CommonDeviceInfo.getCoin();
            // With the reminder turned off, the dialog still opens when the coin balance is below
            // the price.
            if (gold < price) {
                showPickupDialog(uiInfo);
            } else {
                msgListDelegate.sendGreeting(); // was confirmPickup(), which the delegate names sendGreeting()
            }

        }

    }

    private void showPickupDialog(MsgUiInfo uiInfo) {
        // Does nothing after onDestroy, when the pay-confirm delegate has been cleared.
        if (pickupDelegate != null) {
            pickupDelegate.show(uiInfo);
        }
    }


    private void dismissDialog() {
        // The dialog is only hidden and not released, so showLoadingDialog can show it again.
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
    }

    @Override
    public void onTabReselected(int currentTab) {
        super.onTabReselected(currentTab);
        if (msgListDelegate != null) {
            msgListDelegate.onTabSelected();
        }
    }

    private void showLoadingDialog() {
        if (remindDialog == null) {
            // Non-cancelable so the user cannot dismiss it by hand; it closes through code 774616
            // or onDestroy.
            remindDialog = new DialogBuilder(getContext() , 0).setCancelable(false).setFullScreen(true).create();
        }
        if (!remindDialog.isShowing()) {
            remindDialog.show();
        }
    }

    public void onEventMainThread(UserUpdateEvent duration) {
        if (duration == null || isPageGone()) {
            return;
        }

        // User data is reloaded only for a positive count and only while the fragment is resumed;
        // otherwise the event is ignored.
        if (duration.count > 0 && msgListDelegate != null && isResumed) {
            // Called onUserUpdated(), which the delegate lacks; loadUserInfo() reloads the user's data.
            msgListDelegate.loadUserInfo();
        }
    }


    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // Results go to the auth-tag presenter, which handles the returned photo.
        if (floatDelegate != null) {
            floatDelegate.handleCapturedPhoto(requestCode , resultCode , data);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public boolean isLazyLoad() {
        // False, so the page is not lazy-loaded.
        return false;
    }


}

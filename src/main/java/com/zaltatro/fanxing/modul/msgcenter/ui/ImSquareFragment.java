/*
 * Shows the square page: three helpers attached to one content view load the square, show tips and
 * fetch a free gift, and lifecycle and focus calls drive them. Guide steps run as messages in
 * handleMessage. Message 774619 asks the gift helper for a free gift, 774620 leads on to 774617,
 * which shows the tips, 774618 dismisses the tips, and 774616 shows its string as a toast. The
 * gift guide is tried from requestGiftGuide on resume, login, focus and SquareRefreshEvent. A
 * TabSwitchEvent whose sex matches the stored filter clears and reloads the square. isReady ties
 * this page to its parent ImMainFragment having page 0 active.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.helper.TabRefreshable;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgHandlerCallback;
import com.zaltatro.fanxing.modul.msgcenter.event.SquareRefreshEvent;
import com.zaltatro.fanxing.modul.msgcenter.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.msgcenter.manager.MsgCenterManager;
import com.zaltatro.fanxing.modul.msgcenter.square.GiftHelper;
import com.zaltatro.fanxing.modul.msgcenter.square.ImTipDelegate;
import com.zaltatro.fanxing.modul.msgcenter.square.SquareDelegate;
import com.zaltatro.fanxing.modul.msgcenter.square.SquareTipsDelegate;

@PageInfoAnnotation(id = 658659943)
public class ImSquareFragment extends BaseTabFragment implements TabRefreshable, MsgHandlerCallback {
    /**
     * Set to null in onDestroy, so messages and events that arrive later skip it.
     */
    private SquareDelegate squareHelper;
    private SquareTipsDelegate tipsHelper;
    private GiftHelper giftHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_im_square_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * All three helpers share contentView, and the square helper starts its first load with
     * refresh(true) right after being attached.
     */
    private void initViews(View view) {
        FxLog.debug("REQ-12196_square", "ImSquareFragment");
        this.squareHelper = new SquareDelegate(getActivity(), this);
        View contentView = view.findViewById(R.id.fa_paychat_content_fl);
        this.squareHelper.attachView(contentView);
        this.tipsHelper = new SquareTipsDelegate(getActivity());
        this.tipsHelper.attachView(contentView);
        this.giftHelper = new GiftHelper(getActivity(), this);
        this.giftHelper.attachView(contentView);
        if (this.squareHelper != null) {
            this.squareHelper.refresh(true);
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Checks the gift guide again now that isLogin is true, then refreshes the gift helper.
        requestGiftGuide();
        this.giftHelper.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.squareHelper != null) {
            this.squareHelper.resume();
        }
        // The visibility report is made only for a shown, user-visible page.
        if (!isHidden() && getUserVisibleHint() && this.squareHelper != null) {
            this.squareHelper.reportVisibleIfLoaded();
        }
        requestGiftGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.squareHelper != null) {
            this.squareHelper.pause();
        }
        if (!isHidden() && getUserVisibleHint() && this.squareHelper != null) {
            this.squareHelper.onPageVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.squareHelper != null) {
            this.squareHelper.release();
            this.squareHelper = null;
        }
        if (this.tipsHelper != null) {
            this.tipsHelper.release();
        }
        if (this.giftHelper != null) {
            this.giftHelper.release();
        }
    }

    // Starts the free gift guide once both earlier guides were shown and the square tab is active
    private void requestGiftGuide() {
        // Every condition must hold: both guide flags, isReady (the parent on page 0 and visible),
        // resumed, and logged in. Otherwise nothing happens until the next trigger.
        if (ImTipDelegate.isNewsGuideShown(getContext()) && ImTipDelegate.isSquareGuideShown(getContext()) && isReady() && isResumed() && CommonDeviceInfo.isLogin()) {
            // Passed straight to handleMessage, so the gift request runs at once instead of being
            // queued.
            handleMessage(obtainMessage(774619));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 774616:
                // A null or empty string, or a host that is gone, shows nothing.
                String content = (String) msg.obj;
                if (!TextUtils.isEmpty(content) && !isHostInvalid()) {
                    FxToast.show(getActivity(), content);
                    return;
                }
                return;
            case 774617:
                // Tips are shown only while isReady holds, that is, while the parent's page 0 is
                // active.
                boolean isReady = isReady();
                FxLog.debug("REQ-12196_guide", "显示Tips引导开始");
                if (isReady && this.tipsHelper != null) {
                    this.tipsHelper.showTips();
                    return;
                }
                return;
            case 774618:
                FxLog.debug("REQ-12196_guide", "显示Tips引导结束");
                if (this.tipsHelper != null) {
                    this.tipsHelper.dismissTips();
                    return;
                }
                return;
            case 774619:
                FxLog.debug("REQ-12196_guide", "获取免费礼物开始");
                if (this.giftHelper != null) {
                    this.giftHelper.requestFreeGift();
                    return;
                }
                return;
            case 774620:
                FxLog.debug("REQ-12196_guide", "获取免费礼物结束");
                // Moves on to the tips step (774617) only when the square helper is ready to
                // refresh and the user is logged in.
                if (this.squareHelper != null && this.squareHelper.isReadyForRefresh() && CommonDeviceInfo.isLogin()) {
                    handleMessage(obtainMessage(774617));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onTabFocusChange(boolean isFocused) {
        super.onTabFocusChange(isFocused);
        // The square helper gets every focus change. Gaining focus may start the gift guide, and
        // losing it dismisses the gift helper.
        if (this.squareHelper != null) {
            this.squareHelper.onTabFocusChanged(isFocused);
        }
        if (isFocused) {
            requestGiftGuide();
        } else if (this.giftHelper != null) {
            this.giftHelper.dismiss();
        }
    }

    @Override
    public void onRefresh() {
    }

    public void onEventMainThread(TabSwitchEvent event) {
        // The sex comparison passes only for the event that matches the stored filter.
        // ImMainFragment stores the filter before posting, so a fresh choice passes and the square
        // is reloaded for it.
        if (event != null && !isHostInvalid() && event.sex == MsgCenterManager.getInstance().getSexFilter() && this.squareHelper != null) {
            this.squareHelper.clearAndReset();
            this.squareHelper.refresh(true);
        }
    }

    public void onEventMainThread(SquareRefreshEvent event) {
        if (event != null && !isHostInvalid()) {
            requestGiftGuide();
        }
    }

    @Override
    public boolean isReady() {
        // False when the page is hosted by anything other than ImMainFragment.
        return (getParentFragment() instanceof ImMainFragment) && ((ImMainFragment) getParentFragment()).isSquareTabActive();
    }
}

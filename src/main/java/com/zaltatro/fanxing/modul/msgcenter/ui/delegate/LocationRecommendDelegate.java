/*
 * Drives the location-based recommendation tab of the message center. It builds a
 * RecommendPresenter, adds a GPS-off reject panel to the list UI, and forwards page lifecycle
 * events to that presenter. GPS state is read and pushed to the presenter by syncLocationState
 * when the page is visible and is shown, restarted or made visible, or is re-selected with expired
 * data. Greeting a stranger takes two steps. onItemAction stores the row in pendingRecommend and
 * posts a message to the MsgHandleCallback. Then sendGreeting, the say-hi result callbacks and
 * onRecommendHandled act on that stored row. Most listPresenter casts assume the presenter is a
 * RecommendPresenter.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.MsgListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgUiInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgHandleCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.BaseMsgListDelegate;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.MsgPage;
import com.zaltatro.fanxing.core.protocol.user.UserInfoProtocol;
import com.zaltatro.fanxing.modul.doublestream.helper.RealLogoHelper;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecommendMsgEntity;
import com.zaltatro.fanxing.modul.msgcenter.ui.recommend.RecommendPresenter;

import java.util.List;

import org.json.JSONObject;

/**
 * 定位推荐
 */
public class LocationRecommendDelegate extends BaseMsgListDelegate {
    /**
     * Filled from the login_mobile field of the user-info response in loadUserInfo; stays null
     * until that request succeeds with a non-null response.
     */
    private String phoneNumber = null;

    /**
     * Restored from the key_req_location_recommend preference in the constructor;
     * markLocationRequested changes only this in-memory copy.
     */
    private boolean locationRequested;

    private View rejectView;
    private TextView rejectText;
    private Button authButton;

    /**
     * The row whose greeting is in progress. onItemAction sets it, and the success and fail
     * callbacks clear it, so each result is logged at most once per pending row.
     */
    private RecommendMsgEntity pendingRecommend;
    /**
     * Adapter position of pendingRecommend, used by onRecommendHandled to redraw that row before
     * resetting it to -1.
     */
    private int recommendPosition;
    private MsgHandleCallback messageHelper;

    public LocationRecommendDelegate(Activity activity, MsgPage msgPage, MsgHandleCallback messageHelper) {
        super(activity, msgPage);
        this.messageHelper = messageHelper;
        locationRequested = PreferenceUtils.getBoolean(AppConfig.getAppContext(), "key_req_location_recommend", false);
    }

    @Override
    public MsgListContract.Presenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public void setPresenter(MsgListContract.Presenter callback) {
        listPresenter = callback;
    }

    @Override
    public void release() {
        super.release();
        messageHelper = null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The reject layout is a ViewStub inflated once here. showGpsDisabled and showErrorState
        // dereference the views it yields, so they assume the stub exists in the page layout.
        ViewStub rejectViewStub = (ViewStub) view.findViewById(R.id.fa_msg_center_locate_reject);
        if (rejectViewStub != null) {
            rejectView = rejectViewStub.inflate();
            rejectText = (TextView) rejectView.findViewById(R.id.fx_locate_reject_tx2);
            authButton = (Button) rejectView.findViewById(R.id.fx_locate_open_authorization);
        }

        // Display mode 1 gives the list a 50dp bottom padding while keeping its existing left, top
        // and right padding.
        if (getDisplayMode() == 1) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    activity.getResources().getDimensionPixelOffset(R.dimen.fa_common_50dp));
        }

        if (emptyTextView != null) {
            emptyTextView.setText("暂无推荐");
        }
    }

    /**
     * Posts a bare status code to the host callback; after release() has nulled messageHelper this
     * does nothing.
     */
    private void reportStatus(int msgSayHiFail) {
        if (messageHelper != null) {
            messageHelper.onMessage(obtainMessage(msgSayHiFail));
        }
    }

    /** A recommended stranger's row offers a greeting. */
    @Override
    protected String getActionText(MsgListItem item) {
        // Any row with isStrange other than 1, or any item that is not a RecommendMsgEntity, gets
        // null and so no action button.
        return item instanceof RecommendMsgEntity && ((RecommendMsgEntity) item).isStrange == 1 ? "打招呼" : null;
    }

    /**
     * The greeting waits here while the page checks its price (774612); the recommend list carries
     * none, so it goes out free unless the page's remind rules say otherwise.
     */
    @Override
    protected void onItemAction(MsgListItem item, int position) {
        // Stored so that sendGreeting, the result callbacks and onRecommendHandled all act on this
        // same row; a second tap before a result arrives replaces it.
        pendingRecommend = (RecommendMsgEntity) item;
        recommendPosition = position;
        MsgUiInfo info = new MsgUiInfo();
        info.title = "0";
        info.subTitle = "0";
        if (messageHelper != null) {
            messageHelper.onMessage(obtainMessage(774612, info));
        }
    }

    public void sendGreeting() {
        if (pendingRecommend != null) {
            // With no pending row nothing is sent. Otherwise status 774615 goes to the host first,
            // then the greeting is sent from the signed-in user to the stored row's kugouId.
            reportStatus(774615);
            MsgSender.sayHi(ServiceFacade.getKugouId(), pendingRecommend.kugouId);
        }
    }

    /**
     * Logs the success event with the target id and showId, then clears the pending row so a later
     * fail callback for the same send logs nothing.
     */
    public void onSayHiSuccess(int showId) {
        if (pendingRecommend != null) {
            MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_recommend_sayhi_success",
                    pendingRecommend.kugouId,
                    showId);
            pendingRecommend = null;
        }
    }

    public void onSayHiFail(int showId) {
        if (pendingRecommend != null) {

            // The logged type defaults to 3; showId 100035051 selects 2.
            int favoriteType = 3;
            if (showId == 100035051) {
                favoriteType = 2;
            } else if (showId == 100035051) {
                favoriteType = 1;
            }

            MsgStatisticsHelper.onEvent(getContext(), "yinyin_makefriends_recommend_sayhi_fail",
                    pendingRecommend.kugouId,
                    favoriteType);
            pendingRecommend = null;
        }
    }

    /**
     * Tells recommendHelper the row is handled. If the row was still flagged as a stranger, it
     * clears isStrange so getActionText stops offering the greeting, and it passes the stored
     * position to refreshItem. pendingRecommend itself stays set.
     */
    public void onRecommendHandled() {
        if (pendingRecommend != null) {

            recommendHelper.onItemHandled(pendingRecommend);

            if (pendingRecommend.isStrange == 1) {
                pendingRecommend.isStrange = 0;
                refreshItem(recommendPosition);
            }
            recommendPosition = -1;
        }
    }

    @Override
    public void refreshItem(int position) {

    }

    /**
     * Changed only through setPageVisible; onPageShow, onPageRestart and onTabSelected skip the
     * GPS sync while it is false.
     */
    private boolean visible;

    @Override
    public void onPageShow() {
        if (visible) {
            com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getContext(), "fx_message_center_show");
            syncLocationState();
        }

        ((RecommendPresenter) listPresenter).onViewShown();

        // 滚动到顶部
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPageRestart() {
        if (visible) {
            syncLocationState();
        }
    }

    /**
     * Acts only while visible. Expired data triggers a GPS sync and a fresh fetch; otherwise the
     * presenter redisplays the data it already holds.
     */
    public void onTabSelected() {
        if (visible) {
            RecommendPresenter presenter = (RecommendPresenter) listPresenter;
            if (presenter.isDataExpired()) {
                syncLocationState();

                // Called reload(), which the presenter names refreshRecommend().
                presenter.refreshRecommend();
            } else {
                presenter.showCachedData();
            }
        }
    }

    /**
     * Acts only on a real change, so repeated calls with the same value don't re-sync; becoming
     * visible syncs GPS state at once.
     */
    public void setPageVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (visible) {
                syncLocationState();
            }
        }
    }

    @Override
    public void loadUserInfo() {
        // The presenter hears back either way unless the host has become invalid. Success passes
        // the birthday (null for a null response, and optString gives an empty string when the key
        // is absent); failure passes null.
        if (isHostInvalid()) {
            return;
        }
        // 从服务器获取出生日期
        new UserInfoProtocol(getHostActivity()).request(ServiceFacade.getKugouId(), 1, ServiceFacade.getToken(),
                new UserInfoProtocol.Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isHostInvalid()) {
                            return;
                        }
                        String birthday = null;
                        if (response != null) {
                            birthday = response.optString("birthday");
                            phoneNumber = response.optString("login_mobile");
                        }
                        // Called onBirthdayLoaded(), which the presenter names setBirthday().
                        ((RecommendPresenter) listPresenter).setBirthday(birthday);
                    }

                    @Override
                    public void onFail(int errorCode, String error_msg) {
                        if (isHostInvalid()) {
                            return;
                        }
                        ((RecommendPresenter) listPresenter).setBirthday((String) null);
                    }
                });
    }

    /**
     * for 真人认证
     */
    @Override
    public void updateRealLogo() {
        if (isHostInvalid())
            return;
        // The string form of this class serves as the tag for this update request.
        RealLogoHelper.getInstance().updateUserLogo(LocationRecommendDelegate.class.toString());
    }

    @Override
    public void scrollToTopOrRefresh() {
        if (recyclerView != null) {
            // 如果已经滑动到第一项，则做一次刷新
            FixLinearLayoutManager layougtManager = (FixLinearLayoutManager) recyclerView.getLayoutManager();
            if (layougtManager.findFirstVisibleItemPosition() != 0) {
                recyclerView.scrollToPosition(0);
            } else {
                refreshController.refresh();
            }
        }
    }

    /**
     * 把 GPS 开关状态同步给 presenter
     */
    private void syncLocationState() {
        // Returns without doing anything when there is no activity or the presenter is not a
        // RecommendPresenter.
        if (activity == null) {
            return;
        }
        if(!(this.listPresenter instanceof RecommendPresenter)){
            return;
        }

        boolean locationOpen = isGpsEnabled();
        final RecommendPresenter presenter = (RecommendPresenter) this.listPresenter;

        // 已具备定位权限且 GPS 已开启时才通知定位可用
        if (presenter.hasLocationPermission() && locationOpen) {
            // Enabling is posted 1000 ms later on the root view when one exists, and happens at
            // once otherwise. Disabling below is immediate and also stops location updates.
            if (rootView != null) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.setLocationEnabled(true);
                    }
                }, 1000);
            } else {
                presenter.setLocationEnabled(true);
            }
        } else {
            presenter.setLocationEnabled(false);
            presenter.stopLocation();
        }
        // Called updateLocationState(), which the presenter names recordPermission().
        presenter.recordPermission(false, locationOpen);
    }

    private void markLocationRequested() {
        if (locationRequested) {
            return;
        }
        locationRequested = true;
    }

    @Override
    public void checkAndLoad() {
        // Loads only when GPS is on; otherwise the reject panel is shown and loadData is not
        // called.
        if (isHostInvalid())
            return;

        if (!isGpsEnabled()) {  // GPS 未开启
            showGpsDisabled();
            return;
        }
        loadData();
    }

    /**
     * 显示定位没有打开
     */
    protected void showGpsDisabled() {
        // Needs initView to have inflated the reject stub, since rejectText and authButton are
        // used without null checks. Error state 4 is what makes showErrorState reveal rejectView.
        rejectText.setText("您未开启GPS开关");
        authButton.setText("开启GPS开关");
        hideLoading();
        showErrorState(4);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location-source settings screen. The new GPS state is picked up
                // by the next sync on page show or restart.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void showErrorState(int error) {
        super.showErrorState(error);
        // Only error 4, the GPS-off case, shows the reject panel; any other error hides it so it
        // doesn't sit over a different error state.
        if (error == 4) {
            rejectView.setVisibility(View.VISIBLE);
        } else {
            rejectView.setVisibility(View.GONE);
        }
    }

    public boolean isGpsEnabled() {
        // Checks only the GPS provider; network-based location being on does not count as enabled.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enable;
    }

    @Override
    public boolean supportsDelete() {
        return false;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void onDataLoaded(List<MsgListItem> list) {
        super.onDataLoaded(list);
        // Runs after the base class has handled the list, and posts 774618 to the host only for a
        // non-null, non-empty result.
        if (messageHelper != null && list != null && !list.isEmpty()) {
            messageHelper.onMessage(obtainMessage(774618));
        }
    }

    /**
     * Deletion, per-item updates, appending and clearing are all no-ops on this page.
     */
    @Override
    public void setDeleteMode(boolean isDelete) {

    }

    @Override
    public void onItemDeleted(MsgListItem bean) {

    }

    @Override
    public void appendData(List<? extends MsgListItem> list) {

    }

    @Override
    public void onItemUpdated(MsgListItem bean) {

    }

    @Override
    public void clearData() {

    }


    /**
     * 真人认证 状态更新通知
     * @param event 通知
     */
    public void onEventMainThread(RealLogoHelper.RealLogoUpdateEvent event) {
        if (isHostInvalid())
            return;

        // Only auth status 1 counts as certified; any other status passes false to the presenter.
        boolean isLook = RealLogoHelper.getInstance().getAuthStatus() == 1;
        // Called setRealLogoStatus(), which the presenter names setCertified().
        ((RecommendPresenter) listPresenter).setCertified(isLook);
    }

    /**
     * Paging is off: loadMore does nothing and canLoadMore always returns false.
     */
    @Override
    public void loadMore() {
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

}

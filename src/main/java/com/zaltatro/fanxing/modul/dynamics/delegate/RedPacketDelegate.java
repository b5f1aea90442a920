/*
 * Handles red packets on dynamics posts. It can claim a packet, check whether the user may receive
 * one, and show the open/result dialog and the detail dialog. receivePacket shows the open
 * dialog's loading state and calls the fetch endpoint. On success it shows the result and posts
 * DynamicsLikeEvents; on known error codes it posts the matching state event and may open the
 * detail dialog. checkIsReceiver numbers each call through requestSeq so only the newest response
 * reaches its callback. The open dialog's detail listener and the error paths both go through
 * showRedPacketDialog, which reuses one detail dialog.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RedPacketSource;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedIsReceiverEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.ReceiveRedPacketEntity;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsLikeEvent;
import com.zaltatro.fanxing.modul.dynamics.ui.RedPacketDetailDialog;
import com.zaltatro.fanxing.modul.dynamics.ui.RedPacketOpenDialog;

public class RedPacketDelegate extends BaseActivityTracker {
    private RedPacketOpenDialog packetDialog;
    private RedPacketDetailDialog redPacketDialog;
    /**
     * Set while a fetch is in flight, so a second receivePacket call only shows loading. Every
     * callback outcome clears it.
     */
    private boolean isRequesting = false;
    /**
     * Counts checkIsReceiver calls. Each request captures the value it set, and any response whose
     * captured value is no longer current is treated as stale.
     */
    int requestSeq = 0;

    public RedPacketDelegate(Activity activity) {
        super(activity);
        this.packetDialog = new RedPacketOpenDialog(getContext());
        // Tapping for details in the open dialog opens the detail dialog in FROM_OPEN mode with
        // the same packet data.
        this.packetDialog.setOnShowDetailListener(new RedPacketOpenDialog.OnShowDetailListener() {
            @Override
            public void onShowDetail(String feedId, String packetId, long money, String toxic, String userLogo, boolean isGroup) {
                RedPacketDelegate.this.showRedPacketDialog(RedPacketSource.FROM_OPEN, feedId, packetId, money, toxic, userLogo, isGroup);
            }
        });
    }

    private void showPacketLoading() {
        this.packetDialog.showLoading();
    }

    /**
     * Dismisses the whole open dialog, not just its loading state.
     */
    private void dismissPacketLoading() {
        this.packetDialog.dismiss();
    }

    private void showPacketDialog(String feedId, String packetId, long money, String toxic, String userLogo, boolean isGroup, int tip) {
        this.packetDialog.showResult(feedId, packetId, money, toxic, userLogo, isGroup, tip);
    }

    /**
     * Not logged in starts login and returns before any dialog is shown. The loading state is
     * shown before the in-flight check. money, toxic and userLogo are display values from the
     * caller; the server's amount arrives in the response.
     */
    public void receivePacket(final String feedId, final String packetId, String pwd, final long money, final String toxic, final String userLogo, final boolean isGroup) {
        if (!ServiceFacade.isLoggedIn()) {
            AppConfig.startLogin((Context) this.getActivity());
            return;
        }
        showPacketLoading();
        if (this.isRequesting) {
            return;
        }
        this.isRequesting = true;
        HttpRequestBuilder.create().setUrl("https://api-two.example/fxservice/fx_activity_service/red_packet/fetch")
                .setConfigKey(HttpUrlKeys.RED_PACKET_FETCH).addParam("packetId", packetId).addParam("pwd", pwd).addParam("mid", AppConfig.getMid())
                .setRequestTag(getActivity().getClass()).useGet().execute(new ApiDataCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleEntity((ReceiveRedPacketEntity) obj);
                    }

                    public void handleEntity(ReceiveRedPacketEntity entity) {
                        // A null body is treated as a failure with code -1 and no message, so it
                        // gets the default toast.
                        if (entity == null) {
                            onFail(-1, null);
                            return;
                        }
                        isRequesting = false;
                        Statistics.onEvent(getContext(), "fx_dynamics_redpacket_accept_success", String.valueOf(entity.money));
                        // Skips all UI and events once the activity is finishing. The statistic is
                        // still sent.
                        if (!isFinishing()) {
                            // The packet amount from the caller and the received amount from the
                            // server are shown together. Two events follow: one marks this user as
                            // having received, with count 1, and one carries the server's
                            // fetchCnt.
                            showPacketDialog(feedId, packetId, money, toxic, userLogo, isGroup, entity.money);
                            EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_RECEIVED, feedId, 1, false, isGroup));
                            EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_FETCHED, feedId, entity.fetchCnt, true, isGroup));
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        isRequesting = false;
                        Statistics.onEvent(AppConfig.getAppContext(), "fx_dynamics_redpacket_warn_show", String.valueOf(errorCode));
                        if (!isFinishing()) {
                            dismissPacketLoading();
                            if (TextUtils.isEmpty(message)) {
                                message = "领取失败";
                            }
                            FxToast.show(getContext(), message, 0, 1);
                            // Finished and already-received codes post their state and open the
                            // detail dialog in FROM_RESULT mode. The permission and expired codes
                            // only post a state event, with count 0 for permission and 1 for
                            // expired.
                            if (errorCode.intValue() == ReceiveRedPacketEntity.ERROR_HAS_FINISHED) {
                                EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_FINISHED, feedId, 1, true, isGroup));
                                showRedPacketDialog(RedPacketSource.FROM_RESULT, feedId, packetId, money, toxic, userLogo, isGroup);
                            } else if (errorCode.intValue() == ReceiveRedPacketEntity.ERROR_HAS_RECEIVED) {
                                EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_RECEIVED, feedId, 1, true, isGroup));
                                showRedPacketDialog(RedPacketSource.FROM_RESULT, feedId, packetId, money, toxic, userLogo, isGroup);
                            } else if (errorCode.intValue() == ReceiveRedPacketEntity.ERROR_PERMITTED) {
                                EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_PERMISSION, feedId, 0, true, isGroup));
                            } else if (errorCode.intValue() == ReceiveRedPacketEntity.ERROR_EXPIRED) {
                                EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_EXPIRED, feedId, 1, true, isGroup));
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        isRequesting = false;
                        if (!isFinishing()) {
                            dismissPacketLoading();
                            FxToast.show(getContext(), "网络异常", 0, 1);
                        }
                    }
                }, ReceiveRedPacketEntity.class);
    }

    /**
     * Has no in-flight guard; a new call supersedes the old one instead. For example, calls A and
     * B set requestSeq to 1 and 2, so A's late response sees 2 and is dropped. Loading is
     * dismissed only for the current request.
     */
    public void checkIsReceiver(final String feedId, final String packetId, final RedPacketCallback callback) {
        showPacketLoading();
        final int requestId;
        requestSeq++;
        requestId = requestSeq;
        HttpRequestBuilder.create().setUrl("https://api-two.example/fxservice/fx_activity_service/red_packet/isReceiver")
                .setConfigKey(HttpUrlKeys.RED_PACKET_IS_RECEIVER).addParam("packetId", packetId).useGet().execute(new ApiDataCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleResult((DynamicRedIsReceiverEntity) obj);
                    }

                    public void handleResult(DynamicRedIsReceiverEntity entity) {
                        // Responses of superseded requests are ignored
                        if (requestId != requestSeq || callback == null) {
                            return;
                        }
                        if (entity == null) {
                            onFail(-1, null);
                            return;
                        }
                        // An isReceiver value of 1 means the user may receive. The callback is
                        // told and a permission event with count 1 and group flag true is posted.
                        // Any other value passes the server's errorToast to onCheckFail.
                        if (entity.isReceiver == 1) {
                            callback.onAlreadyReceived();
                            EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_PERMISSION, feedId, 1, true, true));
                        } else {
                            Statistics.onEvent(AppConfig.getAppContext(), "fx_dynamics_redpacket_warn_show", String.valueOf(ReceiveRedPacketEntity.ERROR_PERMITTED));
                            callback.onCheckFail(entity.errorToast);
                        }
                        dismissPacketLoading();
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        // The warning statistic is logged even for a superseded request. Only the
                        // current one reaches the callback.
                        Statistics.onEvent(AppConfig.getAppContext(), "fx_dynamics_redpacket_warn_show", String.valueOf(ReceiveRedPacketEntity.ERROR_PERMITTED));
                        if (requestId == requestSeq && callback != null) {
                            callback.onCheckFail(message);
                            dismissPacketLoading();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (requestId == requestSeq && callback != null) {
                            callback.onCheckFail(null);
                            dismissPacketLoading();
                        }
                    }
                }, DynamicRedIsReceiverEntity.class);
    }

    /**
     * The detail dialog is created on first use and reused. sourceType tells it whether the call
     * came from opening a packet or from a fetch result.
     */
    public void showRedPacketDialog(int sourceType, String feedId, String packetId, long packetAmount, String toxic, String userLogo, boolean isGroup) {
        if (this.redPacketDialog == null) {
            this.redPacketDialog = new RedPacketDetailDialog(getContext());
        }
        this.redPacketDialog.show(sourceType, feedId, packetId, packetAmount, toxic, userLogo, isGroup);
    }

    @Override
    public void onDestroy() {
        // The open dialog is dismissed before super.onDestroy. The detail dialog is released only
        // if it was ever created.
        dismissPacketLoading();
        super.onDestroy();
        RedPacketDetailDialog detailDialog = this.redPacketDialog;
        if (detailDialog != null) {
            detailDialog.release();
        }
    }

    /**
     * For the current check, exactly one method is called. onCheckFail gets the server toast, the
     * failure message, or null after a network error.
     */
    public interface RedPacketCallback {
        void onAlreadyReceived();

        void onCheckFail(String errorStr);
    }
}

/*
 * Sends a fly-screen chat message for the current user after checking login, content length and
 * either balance or free count, and shows a loading dialog while the request runs. send does the
 * checks and calls dispatchSend, which picks one of three transports. It uses the game protocol
 * when a quota is set, an HTTP POST with one retry when UserHelper.useHttpFlyScreen is true, and
 * FlyScreenProtocol otherwise. Every transport handles results the same way: toasts, the
 * SendCallback result, a FlyScreenSentEvent and a statistics event on success, and dialog
 * dismissal in onFinish.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.FlyScreenProtocol;
import com.zaltatro.fanxing.allinone.watch.game.protocol.GameFlyScreenProtocol;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FlyScreenSentEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;
import com.zaltatro.fanxing.allinone.watch.recharge.RechargeHelper;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * 飞屏发送：校验登录、内容和余额后发起请求
 */
public class FlyScreenSender {
    /**
     * Receives true after a successful send and false on a server or network failure. It is not
     * called when send stops at a local check.
     */
    public interface SendCallback {
        void onResult(boolean success);
    }

    /**
     * When a quota is set, sending goes through GameFlyScreenProtocol with this product id and the
     * price for the current server timestamp. Its minimum balance also replaces the default
     * threshold of 1000.
     */
    public interface FlyScreenQuota {
        int getProductId();

        int getPriceFor(long timestamp);

        int getMinBalance();
    }

    private Context context;
    private SendCallback callback;
    private FlyScreenQuota quota;
    /**
     * A new dialog is created on each send after the content checks pass, and dismissDialog closes
     * the most recent one.
     */
    private Dialog loadingDialog;
    /**
     * Retry counter for the HTTP path. dispatchSend resets it to 0 before each new HTTP send, and
     * the first -1 failure raises it to 1.
     */
    private int httpRetryCount;

    public FlyScreenSender(Context context, SendCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setQuota(FlyScreenQuota quota) {
        this.quota = quota;
    }

    /**
     * Checks run in order, and the first failure stops with a tip: not logged in opens login, then
     * empty content, then more than 40 characters. The dialog is shown only after these, so every
     * later exit must dismiss it. A null entity and a paid entity both need enough balance;
     * otherwise the recharge page opens with source 5. A free entity needs availableFreeCount
     * above 0.
     */
    public void send(String content, final int roomId, final long amount, int itemId, ChatFlyScreenEntity entity) {
        if (!ServiceFacade.isLoggedIn()) {
            AppConfig.startLogin(context);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            FxToast.showTip(context, R.string.fx_fly_screen_content_empty);
            return;
        }
        if (content.length() > 40) {
            FxToast.showTip(context, R.string.fx_fly_screen_content_too_long);
            return;
        }
        loadingDialog = new DialogBuilder(context, 0).setMessage(R.string.fx_fly_screen_sending).setCancelable(true)
                .setCanceledOnTouchOutside(true).show();
        if (entity == null) {
            if (hasEnoughBalance()) {
                dispatchSend(content, roomId, amount, itemId, entity);
            } else {
                FxToast.showTip(context, R.string.fx_coin_not_enough);
                RechargeHelper.with(context).setSource(5).open();
                dismissDialog();
            }
        } else if (entity.isPayType()) {
            if (hasEnoughBalance()) {
                dispatchSend(content, roomId, amount, itemId, entity);
            } else {
                FxToast.showTip(context, R.string.fx_coin_not_enough);
                RechargeHelper.with(context).setSource(5).open();
                dismissDialog();
            }
        } else {
            if (!entity.isPayType()) {
                if (entity.availableFreeCount <= 0) {
                    FxToast.showTip(context, "免费飞屏条数不足");
                    dismissDialog();
                    return;
                }
                dispatchSend(content, roomId, amount, itemId, entity);
            }
        }
        // Runs after a dispatch or a balance refusal, but not after the free-count exit, which
        // returns early.
        AppConfig.refresh();
    }

    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * @return true if user has enough balance
     */
    private boolean hasEnoughBalance() {
        // Default threshold when no quota is set. The check passes when ServiceFacade.getRatio is
        // at least the threshold: 1000 against 1000 passes, and 999 fails.
        int minBalance = 1000;
        if (quota != null) minBalance = quota.getMinBalance();
        long ratio = ServiceFacade.getRatio();
        return !(ratio < minBalance);
    }

    /**
     * Only the game and FlyScreenProtocol transports use mCallBack. The HTTP path builds its own
     * callback in sendByHttp, with the same success and failure handling plus a retry.
     */
    private void dispatchSend(String content, final int roomId, final long amount, final int itemId, final ChatFlyScreenEntity entity) {
        ApiCallback mCallBack = new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                AppConfig.refresh();
                FxToast.showMessage(context, R.string.fx_fly_screen_send_success);
                // This click statistic is sent only here, not from the HTTP success handler.
                ImStatistics.onEvent(context, FAStatisticsKey.fx2_liveroom_more_tab_success_fly_screen_click.getKey());
                if (callback != null) callback.onResult(true);
                EventBusHolder.get().post(new FlyScreenSentEvent());
                // Reports itemId, the server timestamp and amount.
                Statistics.onEvent(context, FAStatisticsKey.fx_4970_room_chat_flyingchat_delivers.getKey(), String.valueOf(itemId),
                        String.valueOf(ServiceFacade.getTimestamp()), String.valueOf(amount));
            }

            @Override
            public void onNetworkError() {
                // Network errors go through onFail with a null code and message, so the generic
                // failure handling runs without server text.
                onFail(null, null);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (callback != null) callback.onResult(false);
                // When isShowServerErrorMessage accepts the code, the server text is shown as it
                // is and the fallback text below is skipped.
                if (isShowServerErrorMessage(errorCode)) {
                    FxToast.showMessage(context, errorMsg);
                    return;
                }

                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.fx_fly_screen_send_failed);
                }
                FxToast.showMessage(context, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissal is tied to onFinish rather than to the success or failure branches.
                dismissDialog();
            }
        };

        if (quota != null) {
            // The price is read at dispatch time using the server timestamp. itemId and entity are
            // not passed on this path.
            new GameFlyScreenProtocol(context).send(content, roomId, amount, quota.getProductId(), quota.getPriceFor(ServiceFacade.getTimestamp()), mCallBack);
        } else {
            if (UserHelper.useHttpFlyScreen()) {
                // Reset here so each new send gets one retry. The recursive retry in sendByHttp
                // does not reset it.
                httpRetryCount = 0;
                // The generated request id is passed to the retry unchanged, so both attempts
                // carry the same requestId.
                sendByHttp(content, roomId, amount, itemId, entity, MD5Utils.generateSessionId(getClass()));
            } else {
                new FlyScreenProtocol(context).send(roomId, amount, content, mCallBack);
            }
        }
    }

    /**
     * payStatus receives dispatchSend's itemId and is used only in the success statistic.
     * flyScreenId is the entity id, or 0 without an entity. requestTime uses the device clock,
     * unlike the server timestamp used in statistics.
     */
    private void sendByHttp(final String content, final int roomId, final long amount, int payStatus, final ChatFlyScreenEntity entity, String requestId) {
        HttpRequestBuilder.create()
                .url("https://fx.service.example/Guard/GuardService/flyScreen/sendFlyScreen")
                .configKey(HttpUrlKeys.SEND_FLY_SCREEN)
                .param("starKgId", UserHelper.getKugouId())
                .param("roomId", roomId)
                .param("content", content)
                .param("requestId", requestId)
                .param("flyScreenId", entity != null ? entity.id : 0)
                .param("requestTime", System.currentTimeMillis())
                .post()
                .request(new ApiCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AppConfig.refresh();
                        FxToast.showMessage(context, R.string.fx_fly_screen_send_success);
                        if (callback != null) callback.onResult(true);
                        EventBusHolder.get().post(new FlyScreenSentEvent());
                        Statistics.onEvent(context, FAStatisticsKey.fx_4970_room_chat_flyingchat_delivers.getKey(), String.valueOf(payStatus),
                                String.valueOf(ServiceFacade.getTimestamp()), String.valueOf(amount));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // Error code -1 resends once with identical arguments and does not notify
                        // callback. A further -1 is reported as a failure.
                        if (errorCode != null && errorCode == -1 && httpRetryCount < 1) {
                            // 重试
                            httpRetryCount++;
                            sendByHttp(content, roomId, amount, payStatus, entity, requestId);
                        } else {
                            if (callback != null) callback.onResult(false);
                            if (isShowServerErrorMessage(errorCode)) {
                                FxToast.showMessage(context, errorMsg);
                                return;
                            }
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = context.getString(R.string.fx_fly_screen_send_failed);
                            }
                            FxToast.showMessage(context, errorMsg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A null code fails the -1 test, so network errors are never retried.
                        onFail(null, null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}

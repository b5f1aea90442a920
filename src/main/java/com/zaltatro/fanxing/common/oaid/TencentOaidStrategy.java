/*
 * Implements the oaid strategy on top of TuringFdService. init configures the SDK with channel and
 * version values. getOaid fetches a device ID object on the io scheduler, then on the main thread
 * turns it into a string, saves it under OaidHelper.FX_OAID_KEY and reports it through the
 * optional callback.
 */
package com.zaltatro.fanxing.common.oaid;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.tencent.turingfd.sdk.base.TuringFdConfig;
import com.tencent.turingfd.sdk.base.TuringFdService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TencentOaidStrategy extends IOaidStrategy {
    private static final String TAG = "TencentOaidStrategy";

    @Override
    public boolean init() {
        try {
            TuringFdService.init(
                    TuringFdConfig.newBuilder(DeviceInfo.getContext(), "")
                            .clientChannel(DeviceInfo.getChannelId() + "")
                            .channel(com.zaltatro.fanxing.allinone.common.config.GlobalConfig.getChannel())
                            .clientVersion(DeviceInfo.getVersionCode() + "")
                            .build()
            );
        } catch (Exception e) {
            DebugLog.d(TAG, "Error = " + (e != null ? e.getMessage() : "oaid初始化异常"));
        }
        return true;
    }

    @Override
    public String getOaid(final ResultCallback resultCallback) {
        Observable.create(new Observable.OnSubscribe<TuringFdService.ITuringDID>() {
            @Override
            public void call(Subscriber<? super TuringFdService.ITuringDID> subscriber) {
                // If getTuringDID throws here, RxJava routes the exception to onError, which
                // reports the same error an empty id would.
                subscriber.onNext(TuringFdService.getTuringDID(DeviceInfo.getContext()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TuringFdService.ITuringDID>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (resultCallback != null) {
                    resultCallback.error("获取失败", 2);
                }
            }

            @Override
            public void onNext(TuringFdService.ITuringDID did) {
                try {
                    String strOaid = "";
                    DebugLog.d(TAG, "ErrorCode = " + did.getErrorCode());
                    DebugLog.d(TAG, "openid ticket : " + did.getOpenIdTicket());
                    DebugLog.d(TAG, "aidCode : " + did.getAIDCode());
                    DebugLog.d(TAG, "expiredTimestamp : " + did.getExpiredTimestamp());
                    // Only error code 0 counts; any other code leaves strOaid empty, and the
                    // lookup is reported as an error even if an aid code is present.
                    if (did.getErrorCode() == 0) {
                        strOaid = did.getAIDCode();
                    }
                    if (TextUtils.isEmpty(strOaid)) {
                        if (resultCallback != null) {
                            resultCallback.error("获取失败", 2);
                        }
                    } else {
                        // Saving here overwrites the THIRD_GET_CRASH marker that OaidHelper wrote
                        // before the lookup.
                        PreferenceUtils.put(com.zaltatro.fanxing.allinone.common.base.
                                AppConfig.getContext(), OaidHelper.FX_OAID_KEY, strOaid);
                        if (resultCallback != null) {
                            resultCallback.success(strOaid);
                        }
                    }
                } catch (Exception e) {
                    // This path also catches a null did or a failing getter, so the callback still
                    // receives an error.
                    DebugLog.d(TAG, "Error = " + (e != null ? e.getMessage() : "获取oaid异常"));
                    if (resultCallback != null) {
                        resultCallback.error("获取失败", 2);
                    }
                }
            }
        });
        // The id arrives only through the callback; the synchronous return is always empty.
        return "";
    }
}

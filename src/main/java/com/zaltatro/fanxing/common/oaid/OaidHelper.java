/*
 * Resolves the device oaid from a static in-memory copy, then from preferences under FX_OAID_KEY,
 * and only then from the IOaidStrategy that the lazily built singleton creates and initialises
 * once. Before the strategy runs, getOaidASync stores THIRD_GET_CRASH under the same key, so if
 * the process dies during the lookup, later reads find that marker and return it as the result.
 * getMultiOaidASync zips this lookup with the OaidSDKModel lookup into a two-slot array, and the
 * static helpers read its slots while filtering out the crash markers.
 */
package com.zaltatro.fanxing.common.oaid;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class OaidHelper {
    private static final String TAG = "OaidHelper";
    public static final String KG_OAID_KEY = "KG_OAID_KEY";//oaid存储的Key
    public static final String FX_OAID_KEY = "FX_OAID_KEY";//oaid存储的Key
    /**
     * Stored under FX_OAID_KEY in place of an id, and it can reach callers as slot 1 of the multi
     * array.
     */
    public static final String THIRD_GET_CRASH = "THIRD_GET_CRASH";//第三方oaid获取失败的标记
    public static final String KG_GET_CRASH = "KG_GET_CRASH";//OaidSDKModel获取oaid失败的标记
    /**
     * Assigned once, by the private constructor, so it is ready before any instance method can
     * run.
     */
    private static IOaidStrategy mIOaidStrategy;

    private OaidHelper() {
        mIOaidStrategy = new TencentOaidStrategy();
        mIOaidStrategy.init();
    }
    /**
     * Holder loads on the first getInstance call, and class initialisation guarantees one
     * OaidHelper even when several threads call it at once.
     */
    private static class Holder {
        private static final OaidHelper sInstance = new OaidHelper();
    }

    public static OaidHelper getInstance() {
        return Holder.sInstance;
    }

    /**
     * Empty means not loaded yet or nothing stored; the THIRD_GET_CRASH marker is never copied
     * into it.
     */
    private static String strOaid = "";

    public void getOaidASync(final IOaidStrategy.ResultCallback resultCallback) {
        String cachedOaid = strOaid;
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = (String) PreferenceUtils.get(com.zaltatro.fanxing.core.common.channel.
                    AppActivityManager.getContext(), FX_OAID_KEY, "");
            // The marker stays out of the static copy so that each call reads preferences again,
            // where a later successful lookup may have replaced it.
            if (!TextUtils.equals(cachedOaid, THIRD_GET_CRASH)) {
                strOaid = cachedOaid;
            }
        }
        DebugLog.d(TAG, "third party from cache = " + cachedOaid);
        // A stored THIRD_GET_CRASH is non-empty too, so after a crashed lookup the marker itself
        // is reported as success, and the strategy is not asked again while it stays stored.
        if (!TextUtils.isEmpty(cachedOaid)) {
            if (resultCallback != null) {
                resultCallback.success(cachedOaid);
            }
            return;
        }
        // 先写入失败标记，获取过程中崩溃时下次启动可识别出来
        PreferenceUtils.putSync(com.zaltatro.fanxing.core.common.channel.
                AppActivityManager.getContext(), FX_OAID_KEY, THIRD_GET_CRASH, true);
        // Nothing here stores the id on success: TencentOaidStrategy writes it to FX_OAID_KEY
        // itself, replacing the marker, and the static copy picks it up on a later call.
        mIOaidStrategy.getOaid(new IOaidStrategy.ResultCallback() {
            @Override
            public void success(String oaid) {
                if (resultCallback != null) {
                    resultCallback.success(oaid);
                }
            }

            @Override
            public void error(String msg, int errorCode) {
                // A reported failure is not a crash, so the marker is cleared back to empty and
                // the next call tries the strategy again.
                PreferenceUtils.put(com.zaltatro.fanxing.core.common.channel.
                        AppActivityManager.getContext(), FX_OAID_KEY, "");
                if (resultCallback != null) {
                    resultCallback.error(msg, errorCode);
                }
            }
        });
    }

    /**
     * Each subscription starts a new getOaidASync, which emits one id and completes, or errors
     * with the message only, dropping errorCode.
     */
    public Observable<String> getThirdPartyOaidObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                getOaidASync(new IOaidStrategy.ResultCallback() {
                    @Override
                    public void success(String oaid) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(oaid);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void error(String msg, int errorCode) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new Throwable(msg));
                        }
                    }
                });
            }
        });
    }

    /**
     * Same shape as getThirdPartyOaidObservable, but each subscription calls
     * OaidSDKModel.init().getOaid, with no caching here.
     */
    public Observable<String> getKGOaidObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                OaidSDKModel.init().getOaid(new IOaidStrategy.ResultCallback() {
                    @Override
                    public void success(String oaid) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(oaid);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void error(String msg, int errorCode) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new Throwable(msg));
                        }
                    }
                });
            }
        });
    }

    /**
     * zip needs one id from each source, so an error from either lookup goes to callback.error
     * with code 2, even when the other lookup produced an id. Subscription runs on the io
     * scheduler and both callbacks arrive on the main thread.
     */
    public void getMultiOaidASync(final IOaidStrategy.MultiResultCallback callback) {
        Observable.zip(getThirdPartyOaidObservable(), getKGOaidObservable(),
                new Func2<String, String, String[]>() {
                    @Override
                    public String[] call(String thirdOaid, String kgOaid) {
                        // Slot 0 holds the OaidSDKModel id and slot 1 the strategy id, the reverse
                        // of the zip argument order; every array helper below depends on this
                        // layout.
                        return new String[]{kgOaid, thirdOaid};
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Action1<String[]>() {
                            @Override
                            public void call(String[] oaidArray) {
                                // Passes when at least one slot is non-empty, so success can carry
                                // an array with one empty slot or one marker slot.
                                if (isOaidArrayInvalid(oaidArray)) {
                                    callback.error("获取失败", 2);
                                } else {
                                    DebugLog.d(TAG, "oaidArray[0] = " + getKGOaidFromArray(oaidArray));
                                    DebugLog.d(TAG, "oaidArray[1] = " + getThirdPartyOaidFromArray(oaidArray));
                                    callback.success(oaidArray);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callback.error(throwable.getMessage(), 2);
                            }
                        });
    }

    /**
     * For example {"", "abc"} is valid, {"", ""} is not, and any array shorter than two is
     * invalid; marker strings count as non-empty.
     */
    public static boolean isOaidArrayInvalid(String[] oaidArray) {
        return oaidArray == null || oaidArray.length < 2 || (TextUtils.isEmpty(oaidArray[0]) &&
                TextUtils.isEmpty(oaidArray[1]));
    }

    /**
     * Returns "" for a null or empty array or a KG_GET_CRASH slot, and slot 0 otherwise.
     */
    public static String getKGOaidFromArray(String[] oaidArray) {
        return oaidArray == null || oaidArray.length <= 0 || TextUtils.equals(oaidArray[0],
                KG_GET_CRASH) ? "" : oaidArray[0];
    }

    public static boolean isKGGetCrash(String[] oaidArray) {
        if (oaidArray != null && oaidArray.length > 0) {
            return TextUtils.equals(oaidArray[0], KG_GET_CRASH);
        }
        return false;
    }

    public static boolean isThirdGetCrash(String[] oaidArray) {
        if (oaidArray != null && oaidArray.length > 1) {
            return TextUtils.equals(oaidArray[1], THIRD_GET_CRASH);
        }
        return false;
    }

    /**
     * Mirrors getKGOaidFromArray for slot 1 and THIRD_GET_CRASH; a one-element array gives "".
     */
    public static String getThirdPartyOaidFromArray(String[] oaidArray) {
        return oaidArray == null || oaidArray.length <= 1 || TextUtils.equals(oaidArray[1],
                THIRD_GET_CRASH) ? "" : oaidArray[1];
    }

    /**
     * Synchronous form: it returns the cached or stored value, which can be THIRD_GET_CRASH, and
     * otherwise whatever the strategy returns. TencentOaidStrategy returns "" at once and stores
     * the id in the background, so a first call usually gets "" and a later call can read the
     * stored id. No crash marker is written here.
     */
    public String getOaid() {
        String cachedOaid = strOaid;
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = (String) PreferenceUtils.get(com.zaltatro.fanxing.core.common.channel.
                    AppActivityManager.getContext(), FX_OAID_KEY, "");
            if (!TextUtils.equals(cachedOaid, THIRD_GET_CRASH)) {
                strOaid = cachedOaid;
            }
        }
        if (TextUtils.isEmpty(cachedOaid)){
            return mIOaidStrategy.getOaid(null);
        }
        return cachedOaid;
    }
}

/*
 * Drives Huawei ID explicit sign-in and turns its outcome into ThirdPartyAuthEvent posts on the
 * default EventBus. startSignIn must run first: it builds the auth service from the params
 * prepared once in the constructor and launches the sign-in screen with request code 1002.
 * handleAuthResult later matches that code when the result comes back. On success it stores the
 * nickname and avatar URL in preferences before posting. Failures post an event with a leading -1
 * and cancellations one with a leading 0, both with login type 42.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;

import de.greenrobot.event.EventBus;

/**
 * 华为帐号登录控制的管理类
 */
public class HuaweiLoginManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile HuaweiLoginManager sInstance;

    /**
     * 华为帐号登录参数
     */
    private HuaweiIdAuthParams mAuthParams;

    /**
     * 华为帐号登录服务
     */
    private HuaweiIdAuthService mAuthService;

    private HuaweiLoginManager() {
        // Requests ID token, access token and profile, which is what handleAuthResult reads from a
        // successful result.
        mAuthParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .setProfile()
                .createParams();
    }

    public static HuaweiLoginManager getInstance() {
        // Only the first calls take the lock; the inner check stops two threads that both saw null
        // from building two instances.
        if (sInstance == null) {
            synchronized (HuaweiLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new HuaweiLoginManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 华为帐号显式登录
     *
     * @param activity 请求登录的Activity实例
     */
    public void startSignIn(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The service is rebuilt on every call from the application context rather than the
        // activity itself.
        mAuthService = HuaweiIdAuthManager.getService(activity.getApplicationContext(), mAuthParams);
        Intent intent = mAuthService.getSignInIntent();
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * 处理显式登录的返回结果
     *
     * @param requestCode 请求码
     * @param data        数据
     */
    public void handleAuthResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so delegates can forward every activity
        // result here unfiltered.
        if (requestCode == 1002) {
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            // A null parse result is reported as a failure with a message, unlike the null message
            // used for other failures.
            if (authHuaweiIdTask == null) {
                postLoginFailed(42, "登陆失败");
            } else if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId authHuaweiId = authHuaweiIdTask.getResult();

                KugouLog.d("HuaweiLoginActivity", authHuaweiId.getDisplayName() + " signIn success ");
                KugouLog.d("HuaweiLoginActivity", "signIn successful=========");
                KugouLog.d("HuaweiLoginActivity", "Nickname:" + authHuaweiId.getDisplayName());
                KugouLog.d("HuaweiLoginActivity", "openid:" + authHuaweiId.getOpenId());
                KugouLog.d("HuaweiLoginActivity", "photo:" + authHuaweiId.getAvatarUriString());
                PreferenceUtils.put(activity.getApplicationContext(), "KEY_HUAWEI_NICKNAME", authHuaweiId.getDisplayName());
                PreferenceUtils.put(activity.getApplicationContext(), "KEY_HUAWEI_HEAD_IMG_URL", authHuaweiId.getAvatarUriString());
                postLoginSuccess(42, authHuaweiId.getIdToken(), authHuaweiId.getOpenId(), authHuaweiId.getAccessToken(), null);

            } else {
                // On the failure path the task exception is cast to ApiException to read its
                // status code.
                int statusCode = ((ApiException) authHuaweiIdTask.getException()).getStatusCode();
                KugouLog.d("HuaweiLoginActivity", "signIn failed: " + statusCode);
                // Status codes 2012 and 7004 are reported as a cancellation; every other code is
                // reported as a failure with a null message.
                if (2012 == statusCode || 7004 == statusCode) {// 按取消登录处理
                    postLoginCancelled(42);
                } else {
                    postLoginFailed(42, null);
                }
            }
        }
    }

    /**
     * 登陆成功
     *
     * @param loginType   登录类型
     */
    public static void postLoginSuccess(int loginType, String code, String accessToken, String refreshToken, String openId) {
        // Static, so it can be called without the singleton; subscribers receive the event through
        // the default EventBus.
        EventBus.getDefault().post(new ThirdPartyAuthEvent(loginType, code, accessToken, refreshToken, openId));
    }

    /**
     * 登陆失败
     *
     * @param loginType 登录类型
     * @param message   登录错误信息
     */
    public static void postLoginFailed(int loginType, String message) {
        EventBus.getDefault().post(new ThirdPartyAuthEvent(-1, loginType, message));
    }

    /**
     * 登陆已取消
     *
     * @param loginType 登录类型
     */
    public static void postLoginCancelled(int loginType) {
        EventBus.getDefault().post(new ThirdPartyAuthEvent(0, loginType, null));
    }
}

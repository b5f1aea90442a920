/*
 * Login results pass down a chain: onLoginSuccess calls onSuccess, and onLoginFailed calls
 * onLoginFail, which calls onFail. A subclass may override any link, but overriding one without
 * calling super stops the calls further down.
 */
package com.zaltatro.fanxing.allinone.common.user.callback;

import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;

public abstract class LoginCallback {
    public void onLoginSuccess(LoginUserInfo userInfo) {
        onSuccess(userInfo);
    }

    public void onLoginFailed(int errorCode, String errorMsg, String errorType) {
        onLoginFail(errorCode, errorMsg, errorType);
    }

    public void onLoginFail(int errorCode, String errorMsg, String errorType) {
        onFail(errorCode, errorMsg, errorType);
    }

    public void onSuccess(LoginUserInfo userInfo) {
    }

    public void onFail(int errorCode, String errorMsg, String errorType) {
    }
}

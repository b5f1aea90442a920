/*
 * Lets callers set a LoginRequest's extra id and extra token, which are stored as its union id and
 * code.
 */
package com.zaltatro.fanxing.core.modul.user.login.request;

public class LoginParams extends LoginRequest {

    public LoginParams(int loginType, String userId, String token) {
        super(loginType, userId, token);
    }

    public void setExtraId(String extraId) {
        setUnionId(extraId);
    }

    public void setExtraToken(String extraToken) {
        setCode(extraToken);
    }
}

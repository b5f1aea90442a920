/*
 * Event carrying a third-party login's result code, login type, user id and token, plus a second
 * id and token. The constructor copies each argument into the public field of the same name.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class ThirdLoginEvent {
    public int resultCode;
    public int loginType;
    public String userId;
    public String token;
    public String extraId;
    public String extraToken;

    public ThirdLoginEvent(int resultCode, int loginType, String userId, String token, String extraId, String extraToken) {
        this.resultCode = resultCode;
        this.loginType = loginType;
        this.userId = userId;
        this.token = token;
        this.extraId = extraId;
        this.extraToken = extraToken;
    }
}

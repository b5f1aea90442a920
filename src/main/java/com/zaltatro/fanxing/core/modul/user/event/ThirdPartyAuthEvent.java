/*
 * Event for a third-party authorization result. It fills several alias fields from one value, so
 * readers can use any of them.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class ThirdPartyAuthEvent {
    public int status;
    public int resultCode;
    public int result;
    public int loginType;
    public int type;
    public String errorMessage;
    public String message;
    public String errMsg;
    public String partnerId;
    public String appId;
    public String openId;
    public String accessToken;
    public String unionId;
    public String code;

    public ThirdPartyAuthEvent(int type, String openId, String accessToken, String code) {
        // The parameters come in a different order than in the five-argument constructor: code
        // moves from last to second, and unionId is left null.
        this(type, code, openId, accessToken, null);
    }

    public ThirdPartyAuthEvent(int type, String code, String openId, String accessToken, String unionId) {
        // Both success constructors end up here, so they all set status 1.
        setStatus(1);
        setType(type);
        this.code = code;
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
    }

    public ThirdPartyAuthEvent(int status, int type, String message) {
        setStatus(status);
        setType(type);
        // The one message is copied into all three message fields.
        this.errorMessage = message;
        this.message = message;
        this.errMsg = message;
    }

    private void setStatus(int status) {
        this.status = status;
        this.resultCode = status;
        this.result = status;
    }

    private void setType(int type) {
        this.loginType = type;
        this.type = type;
        // For example, type 3 gives both partnerId and appId the value "3".
        this.partnerId = String.valueOf(type);
        this.appId = this.partnerId;
    }
}

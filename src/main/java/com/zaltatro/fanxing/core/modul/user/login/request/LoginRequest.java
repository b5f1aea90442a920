/*
 * Collects the fields of a third-party sign-in and turns them into JSON with toJson. The login
 * type, open id and access token are fixed at construction; the other values are optional and set
 * afterwards. Several setters are aliases: setPartnerId writes appId, setGiftLogin writes the
 * option flag and setGiftId writes the option value.
 */
package com.zaltatro.fanxing.core.modul.user.login.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest {
    private final int loginType;
    private final String openId;
    private final String accessToken;
    private String code;
    private String unionId;
    private String appId;
    private String idToken;
    private String phone;
    private String smsCode;
    private boolean optionFlag;
    private int optionValue;

    public LoginRequest(int loginType, String openId, String accessToken) {
        this.loginType = loginType;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        setAppId(partnerId);
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setOptionFlag(boolean optionFlag) {
        this.optionFlag = optionFlag;
    }

    public void setGiftLogin(boolean giftLogin) {
        setOptionFlag(giftLogin);
    }

    public void setOptionValue(int optionValue) {
        this.optionValue = optionValue;
    }

    public void setGiftId(int giftId) {
        setOptionValue(giftId);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The login type goes out under the key partnerid; setPartnerId fills appid instead.
        json.put("partnerid", loginType);
        json.put("openid", openId);
        json.put("access_token", accessToken);
        // putOpt leaves out any optional field that is still null.
        json.putOpt("code", code);
        json.putOpt("unionid", unionId);
        json.putOpt("appid", appId);
        json.putOpt("id_token", idToken);
        json.putOpt("mobile", phone);
        json.putOpt("verifycode", smsCode);
        // The option value is written as giftId only while the flag is on, so setGiftId(7) without
        // setGiftLogin(true) sends nothing, and a set flag with no value sends giftId 0.
        if (optionFlag) {
            json.put("giftId", optionValue);
        }
        return json;
    }
}

// Stand-in for the Huawei ID sign-in SDK: the signed-in account (never produced here, sign-in answers cancel).
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    public String displayName, openId, avatarUri, idToken, accessToken;

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAvatarUriString() {
        return avatarUri;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

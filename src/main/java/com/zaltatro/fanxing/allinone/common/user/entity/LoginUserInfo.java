/*
 * Serializable result of a successful login: ids, token, nickname and avatar. The fields are
 * public, so they can be set directly, while the getters only read them.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    public long kugouId;
    public long userId;
    public String token;
    public String nickName;
    public String userLogo;

    public long getKugouId() {
        return kugouId;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }
}

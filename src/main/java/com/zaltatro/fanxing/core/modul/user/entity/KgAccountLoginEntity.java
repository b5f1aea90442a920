/*
 * Holds the account, head image URL and nickname of one login account. Each value is set through
 * its own setter.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

public class KgAccountLoginEntity {
    private String kgLoginAccount;
    private String kgLoginHeadUrl;
    private String kgLoginNickName;

    public void setKgLoginAccount(String kgLoginAccount) {
        this.kgLoginAccount = kgLoginAccount;
    }

    public String getKgLoginHeadUrl() {
        return kgLoginHeadUrl;
    }

    public void setKgLoginHeadUrl(String kgLoginHeadUrl) {
        this.kgLoginHeadUrl = kgLoginHeadUrl;
    }

    public String getKgLoginNickName() {
        return kgLoginNickName;
    }

    public void setKgLoginNickName(String kgLoginNickName) {
        this.kgLoginNickName = kgLoginNickName;
    }
}

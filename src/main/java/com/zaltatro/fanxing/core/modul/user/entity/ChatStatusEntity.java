/*
 * Pairs a login-type visibility value with the quick-login number; LoginInfoReporter.report logs
 * both.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

public class ChatStatusEntity {
    public int loginTypeVisibility;
    public String quickNumber;

    public ChatStatusEntity(int loginTypeVisibility, String quickNumber) {
        this.loginTypeVisibility = loginTypeVisibility;
        this.quickNumber = quickNumber;
    }
}

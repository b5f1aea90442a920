/*
 * Carries the changed profile by reference: the constructor stores the given UserEntity itself,
 * not a copy.
 */
package com.zaltatro.fanxing.allinone.common.user.event;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;

/** The signed-in user's profile changed. */
public class UserChangeEvent {
    public UserEntity user;

    public UserChangeEvent(UserEntity user) {
        this.user = user;
    }
}

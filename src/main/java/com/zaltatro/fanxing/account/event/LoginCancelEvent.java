package com.zaltatro.fanxing.account.event;

/** The user left a sign-in without signing in. */
public class LoginCancelEvent {
}

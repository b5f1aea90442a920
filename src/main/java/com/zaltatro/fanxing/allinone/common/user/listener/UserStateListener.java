/*
 * Declares no members; it serves only as a type to extend or pass.
 */
package com.zaltatro.fanxing.allinone.common.user.listener;

public class UserStateListener {
}

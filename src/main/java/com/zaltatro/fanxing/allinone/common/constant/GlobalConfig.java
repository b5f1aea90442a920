package com.zaltatro.fanxing.allinone.common.constant;

/** Online switches of the account screens. */
public class GlobalConfig {

  /** Whether the recent-account list may keep passwords (off unless the online config turns it on). */
  public static boolean isSavePasswordEnabled() {
    return AppConstants.getBool("save_password_enabled", false);
  }
}

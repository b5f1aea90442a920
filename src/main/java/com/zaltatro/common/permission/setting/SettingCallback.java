/*
 * Told when the user comes back from the settings screen that PermissionRequester opened.
 */
package com.zaltatro.common.permission.setting;

public interface SettingCallback {
    void onSettingReturned();
}

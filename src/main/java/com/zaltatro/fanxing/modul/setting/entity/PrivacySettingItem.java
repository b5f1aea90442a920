package com.zaltatro.fanxing.modul.setting.entity;

/** A device permission row of the privacy page: what it is for, a link telling more, and whether it is granted. */
public class PrivacySettingItem {
    private final int type;
    private final String title;
    private final String content;
    private final String information;
    private final boolean permissionEnabled;

    public PrivacySettingItem(int type, String title, String content, String information, boolean permissionEnabled) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.information = information;
        this.permissionEnabled = permissionEnabled;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInformation() {
        return information;
    }

    public boolean isPermissionEnabled() {
        return permissionEnabled;
    }
}

/*
 * Public fields of a popup: a flag, a title, body text, a redirect URL, and the texts of its
 * confirm and cancel buttons.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ShowCertificationEntity implements BaseEntity {
    public int popupFlag;
    public String title;
    public String content;
    public String redirectUrl;
    public String confirmBtnText;
    public String cancelBtnText;
}

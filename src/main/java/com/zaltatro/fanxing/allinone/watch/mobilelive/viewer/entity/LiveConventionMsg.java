/*
 * MobileSocketEntity whose content is a plain string with no getter.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class LiveConventionMsg extends MobileSocketEntity {
    public String content;
}

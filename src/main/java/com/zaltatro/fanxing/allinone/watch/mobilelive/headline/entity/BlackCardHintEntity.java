/*
 * The black-card headline, built from kind "blackCard"; it adds user, anchor, text and card-image
 * fields.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class BlackCardHintEntity extends HeadlineEntity {
    public String userName;
    public String userLogo;
    public String anchorName;
    public String appModelText;
    public String blackCardImg;
}

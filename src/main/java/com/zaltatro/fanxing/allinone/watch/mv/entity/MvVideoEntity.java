/*
 * Plain data holder for one MV video's fields, with no logic or validation.
 */
package com.zaltatro.fanxing.allinone.watch.mv.entity;

import java.util.List;

public class MvVideoEntity {
    public String videoId;
    public String title;
    public String nickName;
    public String cover;
    public float scale;
    public List<String> tags;
}

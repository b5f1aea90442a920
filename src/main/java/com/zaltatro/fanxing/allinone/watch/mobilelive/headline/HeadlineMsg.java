package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/** A change of the headline: next takes it from current (null when nobody held it). */
public class HeadlineMsg extends MobileSocketEntity {
  public HeadlineEntity next;
  public HeadlineEntity current;
}

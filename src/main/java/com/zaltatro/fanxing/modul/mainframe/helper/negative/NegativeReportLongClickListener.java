package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;

public class NegativeReportLongClickListener implements View.OnLongClickListener {
  private final Activity activity;
  private final NegativeReportConfigEntity config;
  private final NegativeReportBiEntity bi;

  public NegativeReportLongClickListener(Activity activity, NegativeReportConfigEntity config, NegativeReportBiEntity bi) {
    this.activity = activity;
    this.config = config;
    this.bi = bi;
  }

  @Override
  public boolean onLongClick(View v) {
    return NegativeReportHelper.isEnabled() && NegativeReportHelper.show(activity, config, bi);
  }
}

/*
 * Click handler that opens the not-interested panel for one cell through NegativeReportHelper,
 * using the config and statistics values given at construction.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;

public class NegativeReportClickListener implements View.OnClickListener {
    private final Activity activity;
    private final NegativeReportConfigEntity config;
    private final NegativeReportBiEntity bi;

    public NegativeReportClickListener(Activity activity, NegativeReportConfigEntity config, NegativeReportBiEntity bi) {
        this.activity = activity;
        this.config = config;
        this.bi = bi;
    }

    @Override
    public void onClick(View v) {
        show();
    }

    /**
     * Returns false when the panel is not opened, for example when checkFollow is set and the star
     * is followed; onClick drops this result.
     */
    boolean show() {
        return NegativeReportHelper.show(activity, config, bi);
    }
}

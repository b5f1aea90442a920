/*
 * Turns a long press into the report action inherited from NegativeReportClickListener, and runs
 * it only while NegativeReportHelper says the feature is on.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;

public class NegativeReportLongClickListener extends NegativeReportClickListener implements View.OnLongClickListener {

    public NegativeReportLongClickListener(Activity activity, NegativeReportConfigEntity config, NegativeReportBiEntity bi) {
        super(activity, config, bi);
    }

    @Override
    public boolean onLongClick(View v) {
        // The && stops early, so show() is not called while the feature is off, and the long press
        // then goes unconsumed. Otherwise show()'s result becomes the consumed flag returned to
        // Android.
        return NegativeReportHelper.isEnabled() && show();
    }
}

/*
 * A tab tip delegate with no behaviour of its own; the activity and root layout passed in are not
 * kept.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

public class BonusDelegate extends TabTipDelegate {

    public BonusDelegate(Activity activity, View rootLayout) {
    }

    public void onSplashFinished() {
    }
}

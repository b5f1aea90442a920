/*
 * A tab tip delegate that adds nothing; its constructor keeps neither argument.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

public class MessageTipDelegate extends TabTipDelegate {

    public MessageTipDelegate(Activity activity, View rootLayout) {
    }
}

/*
 * Hosts a one-button alert dialog in its own activity: show starts the activity, onCreate builds
 * the dialog, and dismissing the dialog finishes the activity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

public class StarOcDialogAcitivty extends Activity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, StarOcDialogAcitivty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dismiss listener ties the activity's life to the dialog, so closing it by the button
        // or by back leaves no empty screen behind.
        new AlertDialog.Builder(this)
                .setMessage("\u5b98\u65b9\u76f4\u64ad\u5373\u5c06\u5f00\u59cb")
                .setPositiveButton("\u77e5\u9053\u4e86", (d, which) -> d.dismiss())
                .setOnDismissListener(d -> finish())
                .show();
    }
}

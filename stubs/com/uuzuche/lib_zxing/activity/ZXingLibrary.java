// Stand-in for the zxing scanner library's start-up call (not served by any registry): the scanner keeps
// the application context it is given.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Context;

public class ZXingLibrary {
    public static Context context;

    public static void initDisplayOpinion(Activity activity) {
        context = activity.getApplicationContext();
    }
}

/*
 * Turns on MiniProgramManager's initialized flag. The context is not used, and calling this again
 * changes nothing.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramManager;

public class MiniProgramInitializer {

    public static void init(Context context) {
        MiniProgramManager.getInstance().init();
    }
}

/*
 * One shared instance owns a "liveroom_res" directory under the app's private files dir. init must
 * run before the directory is set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import java.io.File;

public class LiveRoomResourceHelper {
    private static final LiveRoomResourceHelper INSTANCE = new LiveRoomResourceHelper();
    private File resourceDir;

    public static LiveRoomResourceHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        resourceDir = new File(context.getFilesDir(), "liveroom_res");
        // An existing directory is left as it is.
        resourceDir.mkdirs();
    }
}

/*
 * Maps a star level to a badge drawable; every level gets the same one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.R;

public class LevelIconHelper {

    /** The star level's badge. */
    public static int getLevelIconRes(int level) {
        return R.drawable.fa_star_level_icon;
    }
}

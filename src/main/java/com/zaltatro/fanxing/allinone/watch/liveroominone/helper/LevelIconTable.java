/*
 * Maps a collection id and position to a drawable in a fixed 5 by 10 table, and maps a badge index
 * to one of five medal drawables. Both lookups turn one-based ids into zero-based indices, clamp
 * ids past the end to the last entry, and return 0 for anything below the start.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.R;

public class LevelIconTable {

    /**
     * Five rows of ten drawables each. Row r is chosen by collectId r+1, and the column by
     * collectPos.
     */
    public static final int[][] iconTable = {
        {R.drawable.fanxing_icon_collect_anchor_one_level, R.drawable.fanxing_icon_collect_anchor_two_level, R.drawable.fanxing_icon_collect_anchor_three_level, R.drawable.fanxing_icon_collect_anchor_four_level, R.drawable.fanxing_icon_collect_anchor_five_level, R.drawable.fanxing_icon_collect_anchor_six_level, R.drawable.fanxing_icon_collect_anchor_seven_level, R.drawable.fanxing_icon_collect_anchor_eight_level, R.drawable.fanxing_icon_collect_anchor_nine_level, R.drawable.fanxing_icon_collect_anchor_ten_level },
        {R.drawable.fanxing_icon_collect_viewer_one_level, R.drawable.fanxing_icon_collect_viewer_two_level, R.drawable.fanxing_icon_collect_viewer_three_level, R.drawable.fanxing_icon_collect_viewer_four_level, R.drawable.fanxing_icon_collect_viewer_five_level, R.drawable.fanxing_icon_collect_viewer_six_level, R.drawable.fanxing_icon_collect_viewer_seven_level, R.drawable.fanxing_icon_collect_viewer_eight_level, R.drawable.fanxing_icon_collect_viewer_nine_level, R.drawable.fanxing_icon_collect_viewer_ten_level },
        {R.drawable.fanxing_icon_collect_recharge_one_level, R.drawable.fanxing_icon_collect_recharge_two_level, R.drawable.fanxing_icon_collect_recharge_three_level, R.drawable.fanxing_icon_collect_recharge_four_level, R.drawable.fanxing_icon_collect_recharge_five_level, R.drawable.fanxing_icon_collect_recharge_six_level, R.drawable.fanxing_icon_collect_recharge_seven_level, R.drawable.fanxing_icon_collect_recharge_eight_level, R.drawable.fanxing_icon_collect_recharge_nine_level, R.drawable.fanxing_icon_collect_recharge_ten_level},
        {R.drawable.fanxing_icon_collect_fans_one_level, R.drawable.fanxing_icon_collect_fans_two_level, R.drawable.fanxing_icon_collect_fans_three_level, R.drawable.fanxing_icon_collect_fans_four_level, R.drawable.fanxing_icon_collect_fans_five_level, R.drawable.fanxing_icon_collect_fans_six_level, R.drawable.fanxing_icon_collect_fans_seven_level, R.drawable.fanxing_icon_collect_fans_eight_level, R.drawable.fanxing_icon_collect_fans_nine_level, R.drawable.fanxing_icon_collect_fans_ten_level},
        {R.drawable.fanxing_icon_collect_chengying_one_level, R.drawable.fanxing_icon_collect_chengying_two_level, R.drawable.fanxing_icon_collect_chengying_three_level, R.drawable.fanxing_icon_collect_chengying_four_level, R.drawable.fanxing_icon_collect_chengying_five_level, R.drawable.fanxing_icon_collect_chengying_six_level, R.drawable.fanxing_icon_collect_chengying_seven_level, R.drawable.fanxing_icon_collect_chengying_eight_level, R.drawable.fanxing_icon_collect_chengying_nine_level, R.drawable.fanxing_icon_collect_chengying_ten_level},
    };

    /**
     * Index 1 maps to the first entry, and getBadgeRes clamps larger indices to the fifth.
     */
    public static final int[] badgeIds = {
            R.drawable.fanxing_medal_one_achievement, R.drawable.fanxing_medal_two_achievement, R.drawable.fanxing_medal_three_achievement, R.drawable.fanxing_medal_four_achievement, R.drawable.fanxing_medal_five_achievement,
    };

    /**
     * Example: collectId 3 with collectPos 4 returns row 2, column 4. collectId 9 is clamped to
     * row 4, and a collectId of 0 or less gives a negative row and returns 0. collectPos is not
     * clamped, so any value outside 0 to 9 returns 0.
     */
    public static int getLevelIconRes(int collectId, int collectPos) {
        int row = collectId - 1;
        if (row >= iconTable.length) {
            row = iconTable.length - 1;
        }
        if (row >= 0 && row < iconTable.length) {
            int[] tableItem = iconTable[row];
            if (tableItem == null || collectPos < 0 || collectPos >= tableItem.length) return 0;
            return tableItem[collectPos];
        }
        return 0;
    }

    /**
     * Example: index 1 returns the first badge, and index 8 is clamped to the fifth. An index of 0
     * or less returns 0.
     */
    public static int getBadgeRes(int index) {
        int col = index - 1;
        if (col >= badgeIds.length) {
            col = badgeIds.length - 1;
        }
        if (col >= 0 && col < badgeIds.length) {
            return badgeIds[col];
        }
        return 0;
    }

}

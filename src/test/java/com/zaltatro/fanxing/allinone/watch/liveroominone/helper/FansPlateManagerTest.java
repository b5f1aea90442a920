/*
 * Tests FansPlateManager's lookups against a config with a single plate, and the static tables of
 * LevelIconTable. The manager comes from getInstance, so the config given here is the one any
 * later caller in the process sees.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fans plates' colours and icons by plate and level, and the level icon tables. */
@RunWith(RobolectricTestRunner.class)
public class FansPlateManagerTest {
    @Test
    public void levelsTakeTheSmallestBandOverThemTheTopBandAboveAllAndDefaultsWithoutAPlate() {
        FansPlateManager plates = FansPlateManager.getInstance();
        // Plate 3 lists its two level bands out of order, 30 before 25, and gives colours both
        // with and without a leading #. Plate 9 is not configured.
        plates.updateConfig("[{\"plateId\":3,\"nameColor\":\"FF6880\",\"iconYearGuard\":\"y.png\",\"list\":["
                + "{\"levelMax\":30,\"levelNumColor\":\"#303030\"},{\"levelMax\":25,\"levelNumColor\":\"252525\"}]}]");
        assertEquals("#FF6880", plates.getNameColor(3));
        assertEquals("#FFFFFFFF", plates.getNameColor(9));
        // Each level takes the smallest band whose levelMax is at or above it. Level 20 falls in
        // band 25 and level 28 in band 30. Level 40 is above both bands and gets the top one, 30.
        assertEquals("#252525", plates.getLevelStyle(3, 20).levelNumColor);
        assertEquals("#303030", plates.getLevelStyle(3, 28).levelNumColor);
        assertEquals("#303030", plates.getLevelStyle(3, 40).levelNumColor);
        // Plate 9 is not configured, so built-in colours apply, and they still differ between
        // level 15 and level 99.
        assertEquals("#F45599", plates.getLevelStyle(9, 15).levelNumColor);
        assertEquals("#8233EE", plates.getLevelStyle(9, 99).levelNumColor);
        // The icon comes back for a second argument of 3 but not 1. An unknown plate gives an
        // empty string, not null.
        assertEquals("y.png", plates.getPlateIcon(3, 3));
        assertEquals("", plates.getPlateIcon(3, 1));
        assertEquals("", plates.getPlateIcon(9, 3));
    }

    @Test
    public void levelIconsTakeTheirRowAndColumnClampedAboveOnly() {
        // Row 0 and column 10 are outside the table and give 0, while row 2 with column 0 still
        // maps to an icon. Badge 0 also gives 0.
        assertEquals(R.drawable.fanxing_icon_collect_viewer_one_level, LevelIconTable.getLevelIconRes(2, 0));
        assertEquals(R.drawable.fanxing_icon_collect_chengying_ten_level, LevelIconTable.getLevelIconRes(9, 9));
        assertEquals(0, LevelIconTable.getLevelIconRes(0, 0));
        assertEquals(0, LevelIconTable.getLevelIconRes(1, 10));
        assertEquals(R.drawable.fanxing_medal_five_achievement, LevelIconTable.getBadgeRes(9));
        assertEquals(0, LevelIconTable.getBadgeRes(0));
    }
}

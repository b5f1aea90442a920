/*
 * Tests ConferenceRecommendHelper: whether its feature is on, given the app's version code, the
 * online switch and the user's own switch, and how updateTabs keeps, inserts or removes the tab
 * with cId 1044. run sets the version code through the package manager's shadow, refreshes
 * AppConfig and writes the conference_open switch into the config prefs. It then releases
 * AppConstants and turns the user's switch on, so each case starts with the feature left only to
 * version and online switch. The helpers build tab lists from cIds and read the cIds back after
 * updateTabs.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ConferenceRecommendHelperTest {

    /** Sets the app's version code and the online switch as the server's config would. */
    private static void run(int versionCode, boolean switchOpen) {
        Context context = AppConfig.getContext();
        // Changes the version code the package manager reports; AppConfig.refresh picks it up.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = versionCode;
        AppConfig.refresh();
        // commit writes the switch right away, before the helper reads it.
        context.getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().putString("conference_open", switchOpen ? "1" : "0").commit();
        AppConstants.release();
        ConferenceRecommendHelper.setRecommendEnabled(true);
    }

    private static List<ClassifyTabEntity> entities(Integer... cIds) {
        List<ClassifyTabEntity> out = new ArrayList<>();
        for (int cId : cIds) {
            ClassifyTabEntity entity = new ClassifyTabEntity();
            entity.setcId(cId);
            out.add(entity);
        }
        return out;
    }

    /**
     * updateTabs changes the given list in place, so the cIds are read back from the same list.
     */
    private static List<Integer> updated(Integer... cIds) {
        List<ClassifyTabEntity> list = entities(cIds);
        ConferenceRecommendHelper.updateTabs(list);
        List<Integer> out = new ArrayList<>();
        for (ClassifyTabEntity entity : list) {
            out.add(entity.getcId());
        }
        return out;
    }

    /**
     * Releases AppConstants after each test, as run does after writing the switch, so one test's
     * settings do not reach the next.
     */
    @After
    public void releaseConfig() {
        AppConstants.release();
    }

    @Test
    public void anOpenFeatureKeepsTheServerTabOrPutsTheCachedOneThird() {
        run(1850, true);
        assertEquals(Arrays.asList(1, 1044, 2), updated(1, 1044, 2));
        // findConferenceTabIndex gives the tab's index, 1 here, or the passed default -1 when the
        // tab is missing.
        assertEquals(1, ConferenceRecommendHelper.findConferenceTabIndex(entities(1, 1044, 2), -1));
        // Without the server's tab, the 1044 tab remembered from the call before is put third, at
        // index 2.
        assertEquals(Arrays.asList(1, 2, 1044, 3), updated(1, 2, 3));
        assertEquals(-1, ConferenceRecommendHelper.findConferenceTabIndex(entities(1, 2), -1));

        // The user's own switch closes it: the server tab goes and the cached one stays out.
        ConferenceRecommendHelper.setRecommendEnabled(false);
        assertEquals(Arrays.asList(1, 2), updated(1, 1044, 2));
        assertEquals(Arrays.asList(1, 2, 3), updated(1, 2, 3));
        assertEquals(-1, ConferenceRecommendHelper.findConferenceTabIndex(entities(1, 1044), -1));
    }

    @Test
    public void aSingleServerTabTakesTheCachedOneAfterIt() {
        run(1850, true);
        // This call gives the helper a 1044 tab to remember for the next call.
        updated(1, 1044, 2);
        assertEquals(Arrays.asList(1, 1044), updated(1));
    }

    @Test
    public void theFeatureNeedsTheVersionWindowAndTheOnlineSwitch() {
        // Each row is version code, online switch and whether the feature is expected on. Only
        // 1801 and 1900 are on, so 1800 and 1901 fall outside the window, and 1850 with the switch
        // off stays off.
        int[][] settings = {{1800, 1, 0}, {1801, 1, 1}, {1900, 1, 1}, {1901, 1, 0}, {1850, 0, 0}};
        for (int[] setting : settings) {
            run(setting[0], setting[1] == 1);
            assertEquals(setting[0] + "/" + setting[1], setting[2] == 1, ConferenceRecommendHelper.isRecommendEnabled());
        }
    }
}

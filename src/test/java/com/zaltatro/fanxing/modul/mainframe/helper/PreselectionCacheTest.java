/*
 * Checks the singleton cache of preselection entries and its static like-cids value. The first
 * test shows the list can be replaced until it is first read. After that read, sets are refused,
 * even after clear, and get then returns null. The second test shows the like cids go into one
 * JSON body only, and that the category choice is a one-time flag.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreselectionCacheTest {

    @Test
    public void theListIsTakenUntilItIsFirstRead() {
        PreselectionCache cache = PreselectionCache.getInstance();
        // An empty list is accepted, yet it counts as having no preselections.
        assertTrue(cache.setPreselections(new ArrayList<>()));
        assertFalse(cache.hasPreselections());
        List<PreselectionEntity> list = Collections.singletonList(new PreselectionEntity());
        assertTrue(cache.setPreselections(list));
        assertTrue(cache.hasPreselections());

        // The same instance is returned, not a copy.
        assertSame(list, cache.getPreselections());
        // Once read, a set returns false and the held list stays.
        assertFalse(cache.setPreselections(new ArrayList<>()));
        assertSame(list, cache.getPreselections());
        cache.clear();
        assertFalse(cache.hasPreselections());
        assertFalse(cache.setPreselections(list));
        assertNull(cache.getPreselections());
    }

    @Test
    public void likeCidsGoOutOnceAndTheCategoryIsChosenOnce() throws Exception {
        PreselectionCache.setLikeCids("3,7");
        JSONObject first = new JSONObject();
        // The first append writes likeCids as a string field. The second finds nothing to write,
        // so the value is used up by its first body.
        PreselectionCache.appendLikeCids(first);
        JSONObject second = new JSONObject();
        PreselectionCache.appendLikeCids(second);
        assertEquals("{\"likeCids\":\"3,7\"}", first.toString());
        assertEquals(0, second.length());

        PreselectionCache cache = PreselectionCache.getInstance();
        assertTrue(cache.needSelectCategory());
        cache.markCategorySelected();
        assertFalse(cache.needSelectCategory());
    }
}

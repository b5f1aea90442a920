/*
 * Checks the static helpers that pick rooms and videos out of a mixed home list, find items by id,
 * match type strings and drop entries whose ids were already seen. entry builds a UI entry through
 * Gson, then attaches its data. mv and room make bare entities with only the id set. The lists mix
 * types, groups, data classes and nulls, so each assertion shows which of these a helper looks at.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeListFilterTest {
    /**
     * The room's id is read as the key when removeEntitiesWithIds compares HomeRoom entries.
     */
    private static final IdHelper.IdExtractor<HomeRoom, Long> ROOM_ID = room -> room.roomId;

    /** An entry as the server's JSON gives it (the group comes only from there). */
    private static HomeListUiEntity entry(String uiType, int group, Object data) {
        // uiType is spliced into the JSON unescaped, so it must not contain a quote.
        HomeListUiEntity entity = new Gson().fromJson("{\"uiType\":\"" + uiType + "\",\"group\":" + group + "}", HomeListUiEntity.class);
        entity.setData(data);
        return entity;
    }

    private static MvVideoEntity mv(String videoId) {
        MvVideoEntity mv = new MvVideoEntity();
        mv.videoId = videoId;
        return mv;
    }

    private static HomeRoom room(long roomId) {
        HomeRoom room = new HomeRoom();
        room.roomId = roomId;
        return room;
    }

    @Test
    public void groupedLookupsKeepTheirTypeGroupAndData() {
        MvVideoEntity first = mv("a");
        MvVideoEntity otherGroup = mv("b");
        MvVideoEntity underStar = mv("c");
        HomeRoom star = room(7);
        // The null entry must be skipped. Star entries can hold a video and mv_video entries a
        // room, so type and data class can disagree.
        List<HomeListUiEntity> list = Arrays.asList(entry("mv_video", 1, first), null, entry("mv_video", 2, otherGroup),
                entry("star", 1, star), entry("star", 1, underStar), entry("mv_video", 1, room(8)));

        // Only "a" matches, because group 1 alone is not enough: the video under a star entry is
        // left out, so a by-group lookup needs the mv_video type as well.
        assertEquals(Collections.singletonList(first), HomeListFilter.getMvVideosByGroup(list, 1));
        // Room 8 sits under an mv_video entry in group 1 and is left out, so room lookups need the
        // star type.
        assertEquals(Collections.singletonList(star), HomeListFilter.getRoomsByGroup(list, 1));
        // Without a group, video lookup goes by data class alone: "c" under the star entry is
        // included, from any group, in list order.
        assertEquals(Arrays.asList(first, otherGroup, underStar), HomeListFilter.getMvVideos(list));
        // A null list gives an empty list, not null.
        assertTrue(HomeListFilter.getRoomsByGroup(null, 1).isEmpty());
    }

    @Test
    public void indexAndTypeMatchingGoById() {
        List<HomeRoom> rooms = Arrays.asList(null, room(3), room(5));
        // Matched by roomId on a new object. The index counts the null at 0, so room 5 is at 2.
        assertEquals(2, HomeListFilter.indexOfRoom(rooms, room(5)));
        assertEquals(-1, HomeListFilter.indexOfRoom(rooms, room(4)));

        List<MvVideoEntity> videos = Arrays.asList(mv(null), mv(""), mv("v1"));
        assertEquals(2, HomeListFilter.indexOfMvVideo(videos, mv("v1")));
        // A null or empty videoId never matches, even against an entry holding the same null or
        // empty id.
        assertEquals(-1, HomeListFilter.indexOfMvVideo(videos, mv(null)));
        assertEquals(-1, HomeListFilter.indexOfMvVideo(videos, mv("")));

        // The first argument is compared with each of the rest; empty strings and nulls never
        // match, and no candidates gives false.
        assertTrue(HomeListFilter.matchesAny("star", "mv_video", "star"));
        assertFalse(HomeListFilter.matchesAny("star", "mv_video"));
        assertFalse(HomeListFilter.matchesAny("", ""));
        assertFalse(HomeListFilter.matchesAny(null, (String) null));
        assertFalse(HomeListFilter.matchesAny("star"));
    }

    @Test
    public void removeEntitiesWithIdsDropsTheTargetsWhoseIdIsListed() {
        // The seen ids are 1 and 2. The video "x" adds none, because only HomeRoom data is read.
        List<HomeListUiEntity> seen = Arrays.asList(entry("star", 0, room(1)), entry("mv_video", 0, mv("x")), entry("star", 0, room(2)));
        HomeListUiEntity kept = entry("star", 0, room(3));
        HomeListUiEntity mvWithRoomId = entry("mv_video", 0, mv("1"));
        List<HomeListUiEntity> target = new ArrayList<>(Arrays.asList(entry("star", 0, room(2)), kept, null, mvWithRoomId, entry("star", 0, room(1))));

        // Rooms 2 and 1 go, so 2 is returned. The order of what is left is kept: the null stays,
        // and the video whose id is "1" stays because it is not a HomeRoom.
        assertEquals(2, HomeListFilter.removeEntitiesWithIds(seen, target, HomeRoom.class, ROOM_ID));
        assertEquals(Arrays.asList(kept, null, mvWithRoomId), target);

        // Nothing to compare against: no list, no extractor, or no entry of the class.
        List<HomeListUiEntity> again = new ArrayList<>(Collections.singletonList(entry("star", 0, room(3))));
        assertEquals(0, HomeListFilter.removeEntitiesWithIds(Collections.emptyList(), again, HomeRoom.class, ROOM_ID));
        assertEquals(0, HomeListFilter.removeEntitiesWithIds(target, again, HomeRoom.class, null));
        // The video's id "3" equals room 3's id as text, yet it is not a HomeRoom, so nothing is
        // removed.
        assertEquals(0, HomeListFilter.removeEntitiesWithIds(Collections.singletonList(entry("mv_video", 0, mv("3"))), again, HomeRoom.class, ROOM_ID));
        assertEquals(1, again.size());
    }
}

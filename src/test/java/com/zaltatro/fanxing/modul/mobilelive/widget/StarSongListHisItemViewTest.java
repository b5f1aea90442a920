/*
 * Writes a downloads.json into the app's files directory, opens the star's studio and its sung
 * tab, and checks what the list and the disk show. The list has 50 sung entries with singTime 2 to
 * 51, one loading entry with status 2, and one entry named unsung with singTime 0. Only 2.mp3 and
 * unsung.mp3 exist as files. FileManager's cached instance is cleared first so that it reads this
 * file.
 */
package com.zaltatro.fanxing.modul.mobilelive.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.modul.filemanager.FileManager;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.StarStudio;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The star's "already sung" list: the 50 latest downloads, newest sung first, older sung files deleted. */
@RunWith(RobolectricTestRunner.class)
public class StarSongListHisItemViewTest extends WithStubServer {

    /**
     * Builds one download entry; displayName is "song " plus the hash, which is the text the row
     * check reads.
     */
    private static JSONObject song(String hash, int status, long singTime, File file) throws Exception {
        return new JSONObject().put("hash", hash).put("status", status).put("singTime", singTime)
                .put("displayName", "song " + hash).put("singer", "S").put("path", file.getPath());
    }

    @Test
    public void theSungTabShowsTheLatestSungSongsAndDeletesOlderSungOnes() throws Exception {
        ReflectionHelpers.setStaticField(FileManager.class, "instance", null);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        JSONArray list = new JSONArray();
        for (int i = 2; i <= 51; i++) {
            list.put(song(String.valueOf(i), 1, i, new File(dir, i + ".mp3")));
        }
        // status 2 with the highest singTime, 60, marks this entry as loading rather than sung.
        list.put(song("loading", 2, 60, new File(dir, "loading.mp3")));
        File oldest = new File(dir, "2.mp3");
        File unsung = new File(dir, "unsung.mp3");
        // Only these two files are created, so the test can see one file deleted and the other
        // kept.
        assertTrue(oldest.createNewFile() && unsung.createNewFile());
        list.put(song("unsung", 1, 0, unsung));
        try (FileWriter out = new FileWriter(new File(dir, "downloads.json"))) {
            out.write(list.toString());
        }

        ActivityController<MobileLiveStudioActivity> studio = StarStudio.open();
        studio.get().findViewById(R.id.fx_star_live_songs).performClick();
        View tab = studio.get().findViewById(R.id.fx_star_live_song_his);
        assertEquals(View.VISIBLE, tab.getVisibility());
        RecyclerView songs = (RecyclerView) tab.findViewById(R.id.fx_mobilelive_songreqdone_tab_fragment_lv);
        runUntil(() -> songs.getAdapter().getItemCount() > 0);
        // 49 of the 52 entries are listed.
        assertEquals(49, songs.getAdapter().getItemCount());
        StarStudio.layOut(songs);
        // song 51 has the highest singTime among the status 1 entries and is the top row.
        assertEquals("song 51", ((TextView) songs.getChildAt(0).findViewById(R.id.fx_song_item_name)).getText().toString());
        // 2.mp3 is deleted while unsung.mp3, whose singTime is 0, is kept.
        assertFalse(oldest.exists());
        assertTrue(unsung.exists());
        // After the view has loaded, the download list itself holds 51 of its 52 entries.
        assertEquals(51, FileManager.getInstance(studio.get()).getDownloadList().size());
        studio.pause().stop().destroy();
    }
}
